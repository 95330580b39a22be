/*
 * Handles a key event and tells the callback whether it was handled.
 */
package input;

import android.view.KeyEvent;

import base.HandledCallback;

public interface KeyResponder {
    void handleEvent(KeyEvent keyEvent, HandledCallback result);
}
