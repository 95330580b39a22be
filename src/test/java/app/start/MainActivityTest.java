package app.start;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithItsTitle() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Example device", activity.getTitle().toString());
    }
}
