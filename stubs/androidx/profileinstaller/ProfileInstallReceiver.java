/*
 * Stand-in for androidx.profileinstaller's receiver (not served as a jar): keeps the last install
 * result code.
 */
package androidx.profileinstaller;

public class ProfileInstallReceiver {
    public int resultCode;

    public void setResultCode(int code) {
        resultCode = code;
    }
}
