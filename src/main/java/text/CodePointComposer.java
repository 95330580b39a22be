/*
 * Composes a combining accent with the next character, e.g. an acute accent then "e" gives "é".
 */
package text;

import android.view.KeyCharacterMap;

public final class CodePointComposer {
    public int pendingAccent;

    public Character combine(int codePoint) {
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            pendingAccent = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            return (char) pendingAccent;
        }
        if (codePoint == 0 || pendingAccent == 0) {
            return (char) codePoint;
        }
        int combined = KeyCharacterMap.getDeadChar(pendingAccent, codePoint);
        pendingAccent = 0;
        return (char) (combined > 0 ? combined : codePoint);
    }
}
