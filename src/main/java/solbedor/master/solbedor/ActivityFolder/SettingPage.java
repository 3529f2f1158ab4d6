/*
 * Settings screen with four checkbox toggles. Each toggle is mirrored in a boolean field and
 * persisted in MyUtils preferences under "onoff", "flash", "bsilent" or "bauto". onCreate binds
 * the views, loads a native ad and sizes the four checkbox images. It then reads the stored
 * values, shows the matching checkbox image for each, and attaches click handlers. Each click
 * picks the image from the current value, flips the field and commits the new value at once, so
 * field, image and stored value stay in step.
 */
package solbedor.master.solbedor.ActivityFolder;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import solbedor.ad.AdFB;
import solbedor.master.solbedor.MyUtils;
import solbedor.master.solbedor.R;

public class SettingPage extends AppCompatActivity {
    Context context = this;

    /**
     * btnonoff, btnflash, btnsilent and btnauto are the checkbox images. Each pairs with one
     * boolean field and one preference key.
     */
    ImageView btnonoff, btnflash, btnsilent, btnauto, back;
    RelativeLayout.LayoutParams layoutParams;

    /**
     * In-memory copies of the stored flags. Each click handler reads one to choose the image
     * before flipping it.
     */
    boolean bon, bflash, bsilent, bauto;

    RelativeLayout r1, r2, r3, r4;
    ImageView flash, volume, silent,service;
    TextView text, servieon, flashonoff, Silent, auto;
    Typeface font1;
    public LinearLayout ll_ad_container, adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.setting_page);

        font1 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        init();

        // Fills the ads container in this layout with an AdFB native ad, passing 250.
        FrameLayout ad = findViewById(R.id.ads);
        AdFB.getInstance().nativeAdFB(SettingPage.this,ad,250);
        ll_ad_container = findViewById(R.id.ll_ad_container);

        // The same params instance is passed to all four buttons. Each button is pinned to its
        // parent's right edge and centered vertically.
        layoutParams = MyUtils.getParams(65, 65, context);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btnonoff.setLayoutParams(layoutParams);
        btnflash.setLayoutParams(layoutParams);
        btnsilent.setLayoutParams(layoutParams);
        btnauto.setLayoutParams(layoutParams);

        // A MyUtils is constructed before the reads of MyUtils.pref below. The instance itself is
        // not kept.
        new MyUtils(context);
        bauto = MyUtils.pref.getBoolean("bauto", false);
        bsilent = MyUtils.pref.getBoolean("bsilent", false);
        // When nothing is stored, the on/off toggle starts checked and the other three start
        // unchecked.
        bon = MyUtils.pref.getBoolean("onoff", true);
        bflash = MyUtils.pref.getBoolean("flash", false);

        btnauto.setImageResource(bauto ? R.drawable.checkbox_press : R.drawable.checkbox_unpress);
        btnsilent.setImageResource(bsilent ? R.drawable.checkbox_press : R.drawable.checkbox_unpress);
        btnflash.setImageResource(bflash ? R.drawable.checkbox_press : R.drawable.checkbox_unpress);
        btnonoff.setImageResource(bon ? R.drawable.checkbox_press : R.drawable.checkbox_unpress);

        btnonoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image is chosen from the value before the flip: a true value shows the
                // unchecked image, because this click turns it off.
                if (bon) {
                    btnonoff.setImageResource(R.drawable.checkbox_unpress);
                } else {
                    btnonoff.setImageResource(R.drawable.checkbox_press);
                }
                bon = !bon;
                // commit writes synchronously on every click, so the stored value matches the
                // field even if the screen closes right after.
                MyUtils.editor.putBoolean("onoff", bon);
                MyUtils.editor.commit();
            }
        });
        btnflash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bflash) {
                    btnflash.setImageResource(R.drawable.checkbox_unpress);
                } else {
                    btnflash.setImageResource(R.drawable.checkbox_press);
                }
                bflash = !bflash;
                // The key is "flash" while the field is bflash. Keys written here must match those
                // read in onCreate, or the toggle resets on the next visit.
                MyUtils.editor.putBoolean("flash", bflash);
                MyUtils.editor.commit();
            }
        });
        btnsilent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bsilent) {
                    btnsilent.setImageResource(R.drawable.checkbox_unpress);
                } else {
                    btnsilent.setImageResource(R.drawable.checkbox_press);
                }
                bsilent = !bsilent;
                MyUtils.editor.putBoolean("bsilent", bsilent);
                MyUtils.editor.commit();
            }
        });
        btnauto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bauto) {
                    btnauto.setImageResource(R.drawable.checkbox_unpress);
                } else {
                    btnauto.setImageResource(R.drawable.checkbox_press);
                }
                bauto = !bauto;
                // The auto toggle is backed by the btnautovol view and the "bauto" key.
                MyUtils.editor.putBoolean("bauto", bauto);
                MyUtils.editor.commit();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
    }

    /**
     * Binds every view and applies font1 to the five text labels. r1 to r4 and the four icon
     * images are only looked up here. font1 must already be loaded when this runs.
     */
    public void init() {

        this.btnonoff = findViewById(R.id.btnonoff);
        this.btnflash = findViewById(R.id.btnflash);
        this.btnsilent = findViewById(R.id.btnsilent);
        this.btnauto = findViewById(R.id.btnautovol);
        this.back = findViewById(R.id.back);
        this.r1 = findViewById(R.id.r1);
        this.r2 = findViewById(R.id.r2);
        this.r3 = findViewById(R.id.r3);
        this.r4 = findViewById(R.id.r4);
        this.flash = findViewById(R.id.flash);
        this.volume = findViewById(R.id.volume);
        this.silent = findViewById(R.id.silent);
        this.service = findViewById(R.id.service);
        this.text = findViewById(R.id.text);
        this.servieon = findViewById(R.id.servieon);
        this.flashonoff = findViewById(R.id.flashonoff);
        this.Silent = findViewById(R.id.Silent);
        this.auto = findViewById(R.id.auto);

        text.setTypeface(font1);
        servieon.setTypeface(font1);
        flashonoff.setTypeface(font1);
        Silent.setTypeface(font1);
        auto.setTypeface(font1);
    }
}
