/*
 * Opens the background, call-button and profile grids from the launcher and picks an item through
 * its dialog. After each pick it checks the stored key, then opens PreviewPage and compares the
 * centre pixel of the matching view with the expected colour. The settings test taps each switch
 * and checks both the stored value and the drawable shown.
 */
package solbedor.master.solbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

import solbedor.master.solbedor.AdapterFol.PreviewPage;

public class ThemeScreensTest extends AppTest {
    /** Taps the grid item at position in its RoundedImageView, then Yes or No in the dialog. */
    static void pick(Activity screen, int position, int imageId, boolean yes) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Lays the grid out tall enough that the picked position has a view holder; without a
        // layout, findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 9000);
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(item.findViewById(imageId) instanceof RoundedImageView);
        item.findViewById(imageId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(yes ? R.id.yes : R.id.no).performClick();
        // Either button must dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    static void assertAssetFont(TextView... labels) {
        for (TextView label : labels) {
            ShadowLegacyTypeface font = Shadow.extract(label.getTypeface());
            // Every label must use the bundled font file.
            assertEquals("OpenSans-Regular.ttf", font.getFontDescription().getFamilyName());
        }
    }

    static int gridSize(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void backgroundChosenShowsInPreview() throws Exception {
        Activity screen = open(1);
        assertAssetFont(screen.findViewById(R.id.text));
        // One grid item for each file in the bg asset folder.
        assertEquals(app().getAssets().list("bg").length, gridSize(screen));
        pick(screen, 1, R.id.setbg, true);
        assertEquals("w2.png", MyUtils.pref.getString("bg", null));
        assertEquals("Change Background", ShadowToast.getTextOfLatestToast());
        assertEquals(0xff004d40, pixel(preview(PACKAGE + R.raw.video1).findViewById(R.id.setbg)));
    }

    @Test
    public void callButtonThemeChosenShowsInPreviewAndNoKeepsIt() throws Exception {
        Activity screen = open(2);
        assertAssetFont(screen.findViewById(R.id.text));
        for (int i = 0; i < gridSize(screen); i++) {
            // Opening a missing file throws, so every listed theme must have both button images.
            app().getAssets().open("callbtns/c" + i + "/0.png").close();
            app().getAssets().open("callbtns/c" + i + "/1.png").close();
        }
        pick(screen, 1, R.id.setthumb, true);
        // Answering No on theme 0 leaves theme 1 stored.
        pick(screen, 0, R.id.setthumb, false);
        assertEquals(1, MyUtils.pref.getInt("btntheme", -1));
        PreviewPage preview = preview(PACKAGE + R.raw.video1);
        assertEquals(0xff43a047, pixel(preview.findViewById(R.id.imgrec)));
        assertEquals(0xffe53935, pixel(preview.findViewById(R.id.imgend)));
    }

    @Test
    public void profileThemeChosenShowsInPreview() throws Exception {
        Activity screen = open(3);
        assertAssetFont(screen.findViewById(R.id.text));
        // Profile assets start at a1, one for each grid item.
        for (int i = 0; i < gridSize(screen); i++)
            app().getAssets().open("profiletheme/a" + (i + 1) + ".png").close();
        pick(screen, 1, R.id.setthumb, true);
        // Stored zero-based; ServiceAllOn adds one when it builds the file name.
        assertEquals(1, MyUtils.pref.getInt("profiletheme", -1));
        assertEquals(0xff00acc1, pixel(preview(PACKAGE + R.raw.video1).findViewById(R.id.imgprofile)));
    }

    @Test
    public void switchesShowAndFlipTheStoredValues() {
        Activity screen = open(5);
        assertAssetFont(screen.findViewById(R.id.text), screen.findViewById(R.id.servieon), screen.findViewById(R.id.flashonoff),
                screen.findViewById(R.id.Silent), screen.findViewById(R.id.auto));
        int[] ids = {R.id.btnonoff, R.id.btnflash, R.id.btnsilent, R.id.btnautovol};
        String[] keys = {"onoff", "flash", "bsilent", "bauto"};
        for (int i = 0; i < ids.length; i++) {
            ImageView button = screen.findViewById(ids[i]);
            // Only the master switch onoff starts on; the others start off.
            boolean was = i == 0;
            assertEquals(was ? R.drawable.checkbox_press : R.drawable.checkbox_unpress, shadowOf(button.getDrawable()).getCreatedFromResId());
            button.performClick();
            // The old value is passed as the default, so the check fails if the tap wrote nothing.
            assertEquals(!was, MyUtils.pref.getBoolean(keys[i], was));
            assertEquals(was ? R.drawable.checkbox_unpress : R.drawable.checkbox_press, shadowOf(button.getDrawable()).getCreatedFromResId());
        }
    }
}
