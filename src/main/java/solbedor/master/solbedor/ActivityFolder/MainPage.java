/*
 * Builds the launcher screen in code, with one button per entry of pages, each labelled with the
 * word at the same index and starting that activity when tapped. Before building it, the code
 * loads the shared preferences through MyUtils and asks for the contact, phone, call log and
 * storage permissions.
 */
package solbedor.master.solbedor.ActivityFolder;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import solbedor.master.solbedor.MyUtils;

/** Launcher: sets up the preferences that every screen reads and opens each screen. */
public class MainPage extends AppCompatActivity {
    String[] words = {"Video Themes", "Backgrounds", "Call Buttons", "Profile Themes", "Block List", "Settings"};
    /**
     * Must stay index-aligned with words; the loop runs over pages, so words needs at least as
     * many entries.
     */
    Class<?>[] pages = {VideoSelect.class, BackgroundPage.class, BtnCallTheme.class, ProfileThemeList.class, ContactBlockPage.class, SettingPage.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made only for its constructor, which assigns the static pref and editor; the instance
        // itself is dropped.
        new MyUtils(this);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < pages.length; i++) {
            // Copied to a final local so each listener holds its own class rather than reading the
            // loop index.
            final Class<?> page = pages[i];
            Button button = new Button(this);
            button.setText(words[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainPage.this, page));
                }
            });
            layout.addView(button);
        }
        setContentView(layout);
    }
}
