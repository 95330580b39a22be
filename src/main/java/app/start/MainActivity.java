/*
 * The app's start: creates the app's classes and joins them to its channels.
 */
package app.start;

import android.app.Activity;
import android.os.Bundle;

public final class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_name);
    }
}
