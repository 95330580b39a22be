/*
 * Holds a codec and a channel named "flutter/settings", built from the given messenger.
 */
package app.flutter.platform;

import app.flutter.platform.u_2;

public final class SettingsChannelHolder {
    public final b7.a_2 codec = new b7.a_2(6);
    public final u_2 channel;

    public SettingsChannelHolder(y6.b_2 binaryMessenger) {
        this.channel = new u_2(binaryMessenger, "flutter/settings", h7.j_2.a, null);
    }
}
