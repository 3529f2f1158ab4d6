package solbedor.master.solbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import solbedor.master.solbedor.ActivityFolder.MainPage;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
        ViewGroup buttons = (ViewGroup) main.findViewById(android.R.id.content);
        buttons = (ViewGroup) buttons.getChildAt(0);
        assertEquals(6, buttons.getChildCount());
        String[] screens = {"VideoSelect", "BackgroundPage", "BtnCallTheme", "ProfileThemeList", "ContactBlockPage", "SettingPage"};
        for (int i = 0; i < 6; i++) {
            Button button = (Button) buttons.getChildAt(i);
            button.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i], intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            assertNotNull(screen.findViewById(R.id.text));
            assertNotNull(screen.findViewById(R.id.back));
        }
    }
}
