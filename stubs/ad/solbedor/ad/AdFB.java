package solbedor.ad;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ads. A banner is an empty
 * LinearLayout, a native ad leaves its frame empty, and an interstitial calls back at once, as
 * after a closed ad.
 */
public class AdFB {
    static AdFB instance = new AdFB();

    public interface MyCallback {
        void callbackCall();
    }

    public static AdFB getInstance() {
        return instance;
    }

    public LinearLayout banner(Activity activity) {
        return new LinearLayout(activity);
    }

    public void nativeAdFB(Activity activity, FrameLayout frameLayout, int height) {
    }

    public void displayInterstitial(Activity activity, MyCallback callback) {
        callback.callbackCall();
    }
}
