/*
 * Each call-state change first tears down whatever the previous ring set up. A ring with a number
 * then goes through ring, which checks the master switch and the block list, starts the torch
 * blink, picks the theme path and hands it to show. show builds the overlay from the preview
 * layout and keeps it in callView, and hide removes it and stops the blink. callView and torchOn
 * are therefore state shared by the listener, the blink runnable and onDestroy. The listener is
 * registered in onCreate and removed in onDestroy.
 */
package solbedor.master.solbedor;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Started from VideoSelect, it listens to the phone's call state. While a call rings it ends calls
 * from the block list, shows the chosen theme over other apps as PreviewPage previews it, and
 * blinks the torch when "flash" is on; when the call is answered or ends, all of that stops.
 */
public class ServiceAllOn extends Service {
    TelephonyManager telephonyManager;
    TelecomManager telecomManager;
    WindowManager windowManager;
    View callView;
    /**
     * Bound to the main looper, so the posts from ring and the removeCallbacks in hide act on one
     * queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The last state the torch was set to; blink flips it, and hide switches the torch off only
     * when this is true.
     */
    boolean torchOn;

    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String number) {
            // A ringing call may be told twice, the second time with its number: each ring starts afresh.
            hide();
            if (state == TelephonyManager.CALL_STATE_RINGING && !TextUtils.isEmpty(number))
                ring(number);
        }
    };

    /**
     * Toggles the torch and reposts itself every 300 ms, so it keeps running until hide removes
     * it.
     */
    Runnable blink = new Runnable() {
        @Override
        public void run() {
            torch(!torchOn);
            handler.postDelayed(this, 300);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        new MyUtils(this);
        telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, so listening
        // resumes without another start.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no further state change can arrive while hide clears the
        // overlay and the torch.
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        hide();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so no binder is offered.
        return null;
    }

    void ring(String number) {
        SharedPreferences pref = MyUtils.pref;
        // The master switch defaults to on, so calls are handled before the setting is ever saved.
        if (!pref.getBoolean("onoff", true))
            return;
        // Normalised as ContactBlockPage and PreviewPage store numbers.
        number = number.replaceAll("[-+.^:,() ]", "");
        // Keeps the last 10 digits, dropping a country or trunk prefix: "+91 98765-43210" is
        // stripped to "919876543210" and then cut to "9876543210".
        if (number.length() > 10)
            number = number.substring(number.length() - 10);
        // Block list entries are stored as csize plus keys c0, c1 and so on; a match ends the call
        // before any torch or theme starts.
        for (int i = 0; i < pref.getInt("csize", 0); i++) {
            if (number.equals(pref.getString("c" + i, ""))) {
                telecomManager.endCall();
                return;
            }
        }
        // Posted rather than run, so the first toggle happens after this method returns and the
        // overlay is already added.
        if (pref.getBoolean("flash", false))
            handler.post(blink);
        // The applied theme is the default; with no applied theme and no contact match, nothing is
        // shown.
        String path = pref.getString("sel", null);
        // Per-contact themes are pairs pcN (number) and indN (path). The loop doesn't stop at a
        // match, so if a number appears twice the last pair wins.
        for (int i = 0; i < pref.getInt("psize", 0); i++) {
            if (number.equals(pref.getString("pc" + i, "")))
                path = pref.getString("ind" + i, path);
        }
        if (path != null)
            show(path, pref);
    }

    void show(String path, final SharedPreferences pref) {
        // Inflated with no parent because it becomes a window of its own below.
        callView = LayoutInflater.from(this).inflate(R.layout.preview_page, null);
        // The preview's apply buttons have no use on a live call.
        callView.findViewById(R.id.btnapply).setVisibility(View.GONE);
        callView.findViewById(R.id.btnparticular).setVisibility(View.GONE);
        ImageView imgrec = callView.findViewById(R.id.imgrec);
        ImageView imgend = callView.findViewById(R.id.imgend);
        ImageView setgif = callView.findViewById(R.id.setgif);
        final VideoView videoView = callView.findViewById(R.id.videoView);

        int theme = pref.getInt("btntheme", 0);
        // The stored index is zero-based and the asset files start at a1, so index 1 loads a2.png.
        int profileTheme = pref.getInt("profiletheme", 0) + 1;
        Glide.with(this).load(MyUtils.assetbase + pref.getString("bg", "w1.png")).into((ImageView) callView.findViewById(R.id.setbg));
        Glide.with(this).load(MyUtils.mainassetbase + "callbtns/c" + theme + "/0.png").into(imgrec);
        Glide.with(this).load(MyUtils.mainassetbase + "callbtns/c" + theme + "/1.png").into(imgend);
        Glide.with(this).load(MyUtils.mainassetbase + "profiletheme/a" + profileTheme + ".png").into((ImageView) callView.findViewById(R.id.imgprofile));
        ((LinearLayout) callView.findViewById(R.id.layprogravity)).setGravity(Gravity.CENTER);
        // One animation instance drives both buttons, so they pulse together.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.ring_shrink);
        imgrec.startAnimation(anim);
        imgend.startAnimation(anim);
        imgrec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answering produces an off-hook state change, and the listener's hide then
                // removes this overlay.
                telecomManager.acceptRingingCall();
            }
        });
        imgend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telecomManager.endCall();
            }
        });

        // The same rule as PreviewPage: a bundled resource whose name starts with "g" is a GIF.
        if (!path.contains("storage") && getResources().getResourceEntryName(Integer.parseInt(new File(path).getName())).startsWith("g")) {
            videoView.setVisibility(View.GONE);
            Glide.with(this).load(path).into(setgif);
        } else {
            setgif.setVisibility(View.GONE);
            // Anything else, such as a file path under storage, is played as a video.
            videoView.setVideoPath(path);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    // Full volume unless a switch is on, and silent wins over auto. Auto follows
                    // the ring stream: ring level 3 of a maximum of 7 gives 3/7, about 0.43.
                    float volume = 1;
                    if (pref.getBoolean("bsilent", false))
                        volume = 0;
                    else if (pref.getBoolean("bauto", false))
                        volume = audioManager.getStreamVolume(AudioManager.STREAM_RING) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                    mp.setVolume(volume, volume);
                    // Looping keeps the video playing for as long as the call rings.
                    mp.setLooping(true);
                    videoView.start();
                }
            });
        }

        // From API 26 apps must use TYPE_APPLICATION_OVERLAY to draw over other apps; older
        // versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Full screen, shown over the lock screen and turning the display on.
        windowManager.addView(callView, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, PixelFormat.TRANSLUCENT));
    }

    void torch(boolean on) {
        // Recorded before the camera call, so a failing setTorchMode still flips the blink's
        // state.
        torchOn = on;
        try {
            CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
            // Uses the first camera id; with no camera the array access throws and is caught like
            // any other failure.
            cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], on);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void hide() {
        // The blink is cancelled before the torch is switched off, or a pending toggle could turn
        // it back on.
        handler.removeCallbacks(blink);
        if (torchOn)
            torch(false);
        // Null when nothing is shown, so hide can run on every state change and in onDestroy.
        if (callView != null) {
            windowManager.removeView(callView);
            callView = null;
        }
    }
}
