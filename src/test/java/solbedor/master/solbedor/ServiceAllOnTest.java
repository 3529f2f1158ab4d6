/*
 * Starts ServiceAllOn from the intent the video screen sends, with a GIF theme applied. Each test
 * then sets call states on the shadow TelephonyManager and inspects the windows the service adds.
 * A shadow TelecomManager counts the answered and ended calls, so the tests can check what was
 * done to each call.
 */
package solbedor.master.solbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Installs the counting TelecomManager shadow for every test in this class.
 */
@Config(shadows = ServiceAllOnTest.Telecom.class)
public class ServiceAllOnTest extends AppTest {
    /** The host's TelecomManager, counting the calls that the app answers or ends. */
    @Implements(TelecomManager.class)
    public static class Telecom extends ShadowTelecomManager {
        /**
         * Static, so startService resets both counts before each test.
         */
        static int ended, answered;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }

        @Implementation
        @Override
        protected void acceptRingingCall() {
            answered++;
        }
    }

    /**
     * Normalises to 9876543210, the form the tests store.
     */
    static final String ANN = "+91 98765-43210";

    @Before
    public void startService() {
        Telecom.ended = Telecom.answered = 0;
        open(0);
        // Runs create and onStartCommand on the service that VideoSelect started, which registers
        // the call-state listener.
        Robolectric.buildService(ServiceAllOn.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        // Its resource entry name starts with "g", so the service shows it as a GIF.
        MyUtils.editor.putString("sel", PACKAGE + R.raw.gif1).commit();
    }

    static void call(int state, String number) {
        // The shadow passes the new state to registered listeners, and idle lets Glide deliver the
        // images.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        idle();
    }

    /** The call screens shown over other apps (the activities' windows aside). */
    static List<View> screens() {
        ShadowWindowManagerImpl windows = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        List<View> screens = new ArrayList<>();
        for (View view : windows.getViews()) {
            // Only the call layout has setgif, which tells the overlay apart from the activities'
            // windows.
            if (view.findViewById(R.id.setgif) != null)
                screens.add(view);
        }
        return screens;
    }

    @Test
    public void ringingShowsTheChosenThemeUntilTheCallEnds() {
        MyUtils.editor.putInt("btntheme", 1).commit();
        call(TelephonyManager.CALL_STATE_RINGING, ANN);
        assertEquals(1, screens().size());
        View screen = screens().get(0);
        assertTrue(((ImageView) screen.findViewById(R.id.setgif)).getDrawable() instanceof GifDrawable);
        assertEquals(View.GONE, screen.findViewById(R.id.videoView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnapply).getVisibility());
        // The centre pixel must match the answer image of theme 1, the theme stored above.
        assertEquals(0xff43a047, pixel(screen.findViewById(R.id.imgrec)));
        assertTrue(screen.findViewById(R.id.imgrec).getAnimation() != null);
        screen.findViewById(R.id.imgrec).performClick();
        assertEquals(1, Telecom.answered);
        screen.findViewById(R.id.imgend).performClick();
        assertEquals(1, Telecom.ended);
        // Going idle runs hide, which removes the overlay.
        call(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(screens().isEmpty());
    }

    @Test
    public void contactsOwnVideoPlaysLoopingAtTheVolumeTheSwitchesSet() {
        // Ann's own video overrides the applied GIF.
        MyUtils.editor.putInt("psize", 1).putString("pc0", "9876543210").putString("ind0", PACKAGE + R.raw.video1).commit();
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        // Expected volume for each pass: full by default, zero when silent, and ring level 3 over
        // the maximum when auto.
        float[] volumes = {1, 0, 3f / audio.getStreamMaxVolume(AudioManager.STREAM_RING)};
        for (int i = 0; i < 3; i++) {
            // Each pass turns on at most one switch; the next ring hides the earlier overlay, so
            // one screen remains.
            MyUtils.editor.putBoolean("bsilent", i == 1).putBoolean("bauto", i == 2).commit();
            call(TelephonyManager.CALL_STATE_RINGING, ANN);
            assertEquals(1, screens().size());
            VideoView video = screens().get(0).findViewById(R.id.videoView);
            assertEquals(View.GONE, screens().get(0).findViewById(R.id.setgif).getVisibility());
            assertEquals(PACKAGE + R.raw.video1, shadowOf(video).getVideoPath());
            // The shadow never prepares the video, so the listener is given a fresh player by
            // hand.
            MediaPlayer player = new MediaPlayer();
            shadowOf(video).getOnPreparedListener().onPrepared(player);
            assertTrue(player.isLooping());
            assertEquals(volumes[i], shadowOf(player).getLeftVolume(), 0.001);
        }
    }

    @Test
    public void blockedNumberIsEndedAndNothingShows() {
        MyUtils.editor.putInt("csize", 1).putString("c0", "9876543210").commit();
        call(TelephonyManager.CALL_STATE_RINGING, ANN);
        assertEquals(1, Telecom.ended);
        // Written differently, but its last ten digits are the same, so it is ended as well.
        call(TelephonyManager.CALL_STATE_RINGING, "0 98765 43210");
        assertEquals(2, Telecom.ended);
        assertTrue(screens().isEmpty());
    }

    @Test
    public void nothingShowsWhenSwitchedOffOrNoThemeIsApplied() {
        // Switched off, nothing shows; switched on with no applied theme and no contact theme,
        // still nothing shows, and no call is ended.
        MyUtils.editor.putBoolean("onoff", false).commit();
        call(TelephonyManager.CALL_STATE_RINGING, ANN);
        assertTrue(screens().isEmpty());
        MyUtils.editor.putBoolean("onoff", true).remove("sel").commit();
        call(TelephonyManager.CALL_STATE_RINGING, ANN);
        assertTrue(screens().isEmpty());
        assertEquals(0, Telecom.ended);
    }

    @Test
    public void torchBlinksWhileRingingAndGoesOff() {
        CameraManager camera = (CameraManager) app().getSystemService(Context.CAMERA_SERVICE);
        // Adds camera 0 so that the first id the service reads exists.
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        MyUtils.editor.putBoolean("flash", true).commit();
        call(TelephonyManager.CALL_STATE_RINGING, ANN);
        // The first blink turns the torch on, and each further 300 ms flips it.
        assertTrue(shadowOf(camera).getTorchMode("0"));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(shadowOf(camera).getTorchMode("0"));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(camera).getTorchMode("0"));
        // Going off-hook hides everything and turns the torch off.
        call(TelephonyManager.CALL_STATE_OFFHOOK, null);
        assertFalse(shadowOf(camera).getTorchMode("0"));
        assertTrue(screens().isEmpty());
    }
}
