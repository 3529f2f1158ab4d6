/*
 * Taps each launcher button in order and checks both the class of the started screen and that it
 * has the title and back views.
 */
package solbedor.master.solbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;

public class MainPageTest extends AppTest {
    @Test
    public void eachButtonOpensItsScreen() {
        // Must follow the order of MainPage.pages.
        String[] screens = {"VideoSelect", "BackgroundPage", "BtnCallTheme", "ProfileThemeList", "ContactBlockPage", "SettingPage"};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = open(i);
            assertEquals(screens[i], screen.getClass().getSimpleName());
            assertNotNull(screen.findViewById(R.id.text));
            assertNotNull(screen.findViewById(R.id.back));
        }
    }
}
