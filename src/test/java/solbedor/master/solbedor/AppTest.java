package solbedor.master.solbedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import solbedor.master.solbedor.ActivityFolder.MainPage;
import solbedor.master.solbedor.AdapterFol.PreviewPage;
import solbedor.stubs.ContactsStub;

/** Starts the app from its launcher, as Android does, for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String PACKAGE = "android.resource://solbedor.master.solbedor/";
    MainPage main;

    @Before
    public void startApp() {
        main = Robolectric.buildActivity(MainPage.class).setup().get();
    }

    /** Taps the launcher's button and starts the screen it asks for. */
    <T extends Activity> T open(int button) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(button).performClick();
        return start(shadowOf(main).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(page, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static PreviewPage preview(String selvideo) {
        PreviewPage page = start(new Intent(app(), PreviewPage.class).putExtra("selvideo", selvideo));
        idle();
        return page;
    }

    static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Gives the host Ann, Bob, Cy, who has no number, and Dee, whose number has 11 digits; returns the URIs that the contact picker gives for them. */
    static Uri[] contacts() {
        ContactsStub contacts = Robolectric.setupContentProvider(ContactsStub.class, ContactsContract.AUTHORITY);
        return new Uri[]{contacts.add("Ann", "+91 98765-43210"), contacts.add("Bob", "(040) 123-4567"), contacts.add("Cy", null), contacts.add("Dee", "1 555 000 2222")};
    }

    /** Answers the pick that the page started with this URI, as Android delivers it. */
    static Intent pick(Activity page, Uri picked) {
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        return pick;
    }

    /** Glide decodes off the main thread: let it finish and deliver. */
    static void idle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The colour in the middle of the picture that an ImageView shows. */
    static int pixel(View view) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
