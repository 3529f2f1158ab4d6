/*
 * Exercises the video-theme screens under Robolectric: the grid of bundled themes and its
 * overlay-permission gate, a gallery pick routed to the preview, the preview's gif or video
 * display with its confirm dialog, and per-contact video assignment. Each test opens a screen,
 * acts on its views, then checks the intents it started, its view state or the values it wrote to
 * the shared MyUtils.pref.
 */
package solbedor.master.solbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.VideoView;

import com.android.internal.app.IAppOpsService;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import solbedor.master.solbedor.ActivityFolder.VideoSelect;
import solbedor.master.solbedor.AdapterFol.PreviewPage;
import solbedor.stubs.ContactsStub;

public class VideoThemesTest extends AppTest {
    /** The media provider's row for a picked video. */
    public static class Media extends ContactsStub {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each row has exactly one value, so the query's projection must name exactly one
            // column; MatrixCursor rejects a row whose length differs from its column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/storage/emulated/0/Movies/clip.mp4"});
            return cursor;
        }
    }

    @Test
    public void gridShowsBundledThemesAndOpensPreviewOnceOverlayIsAllowed() {
        VideoSelect screen = open(0);
        assertEquals(ServiceAllOn.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        GridView grid = screen.findViewById(R.id.grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 9000);
        // Exact measure and layout at 1080 by 9000 give the grid room to create a child for every
        // item, so the count must match the six bundled themes.
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++)
            assertTrue(grid.getChildAt(i).findViewById(R.id.setimg) instanceof RoundedImageView);

        // The host's app-ops service allows drawing over other apps.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        // Because drawing over other apps is allowed, the click starts the preview directly,
        // passing the theme at position 3 as PACKAGE plus its raw resource id.
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewPage.class.getName(), preview.getComponent().getClassName());
        assertEquals(PACKAGE + R.raw.gif2, preview.getStringExtra("selvideo"));

        // Any app-ops call that returns an int gets MODE_IGNORED and all others return null, so
        // every overlay check made through this proxy is refused.
        IAppOpsService denying = (IAppOpsService) Proxy.newProxyInstance(IAppOpsService.class.getClassLoader(), new Class<?>[]{IAppOpsService.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? AppOpsManager.MODE_IGNORED : null);
        // Replacing the manager's binder field makes the next click see the denial without
        // rebuilding the activity.
        ReflectionHelpers.setField(app().getSystemService(Context.APP_OPS_SERVICE), "mService", denying);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        // A refused overlay check sends the user to the overlay-permission settings instead of the
        // preview.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void galleryVideoOpensInPreview() {
        VideoSelect screen = open(0);
        // The provider must be registered before the result arrives, since the picked content URI
        // is resolved through it to a file path.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        screen.findViewById(R.id.gallery).performClick();
        Intent pick = pick(screen, Uri.parse("content://media/external/video/media/7"));
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
        PreviewPage page = start(shadowOf(screen).getNextStartedActivity());
        VideoView video = page.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        // The video plays the path from the stub's row, not the content URI that was picked.
        assertEquals("/storage/emulated/0/Movies/clip.mp4", shadowOf(video).getVideoPath());
    }

    @Test
    public void previewShowsGifOrVideoAndAppliesOnYesOnly() {
        PreviewPage gif = preview(PACKAGE + R.raw.gif1);
        assertTrue(((android.widget.ImageView) gif.findViewById(R.id.setgif)).getDrawable() instanceof GifDrawable);
        assertEquals(View.GONE, gif.findViewById(R.id.videoView).getVisibility());

        PreviewPage video = preview(PACKAGE + R.raw.video1);
        assertEquals(View.GONE, video.findViewById(R.id.setgif).getVisibility());
        assertEquals(PACKAGE + R.raw.video1, shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoPath());
        // Only the video preview is checked for a running animation on imgrec.
        assertNotNull(video.findViewById(R.id.imgrec).getAnimation());
        video.findViewById(R.id.btnapply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        // Declining in the dialog must leave "sel" unset, so this check shows that only the yes
        // button stores the choice.
        assertNull(MyUtils.pref.getString("sel", null));
        video.findViewById(R.id.btnapply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(PACKAGE + R.raw.video1, MyUtils.pref.getString("sel", null));
    }

    @Test
    public void contactGetsItsOwnVideoOnce() {
        Uri[] contacts = contacts();
        String[] videos = {PACKAGE + R.raw.video1, PACKAGE + R.raw.gif1, PACKAGE + R.raw.video2, PACKAGE + R.raw.video3, PACKAGE + R.raw.gif3};
        // Contact 0 is picked twice, with video1 and then video2, to check that a repeat replaces
        // that contact's video in place.
        int[] picked = {0, 1, 0, 2, 3};
        for (int i = 0; i < 5; i++) {
            PreviewPage page = preview(videos[i]);
            page.findViewById(R.id.btnparticular).performClick();
            assertEquals(ContactsContract.Contacts.CONTENT_URI, pick(page, contacts[picked[i]]).getData());
            // Every pick except contacts[2] is expected to finish the page; the page for
            // contacts[2] stays open.
            assertEquals(picked[i] != 2, page.isFinishing());
        }
        // Five picks leave three entries: the repeat adds none and one further pick adds none, so
        // no "pc3" exists.
        assertEquals(3, MyUtils.pref.getInt("psize", 0));
        assertEquals("9876543210", MyUtils.pref.getString("pc0", null));
        // Slot 0 holds the later video2, not video1, because the second pick overwrote it.
        assertEquals(videos[2], MyUtils.pref.getString("ind0", null));
        assertEquals("0401234567", MyUtils.pref.getString("pc1", null));
        assertEquals(videos[1], MyUtils.pref.getString("ind1", null));
        assertEquals("5550002222", MyUtils.pref.getString("pc2", null));
        assertFalse(MyUtils.pref.contains("pc3"));
    }
}
