/*
 * The README's example: does the host's part only. It launches the app's entry point under
 * Robolectric and prints what comes back. Run it with: mvn -q test -Dtest=Example
 */
package app.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("started: " + activity.getTitle());
        System.out.println("profile install result: " + activity.installReceiver.resultCode
                + ", task complete: " + activity.install.task.complete);
    }
}
