/*
 * Shows a two-column grid of backgrounds supplied by Ad_bg and saves the one the user confirms.
 * onCreate sets up the full-screen layout, the views, a banner and the grid. Tapping an item opens
 * a confirm dialog with a native ad. Its yes button shows an interstitial, and the interstitial's
 * callback stores the item's string under the "bg" key through MyUtils.editor. The no button, a
 * cancel and the back button all leave without writing anything.
 */
package solbedor.master.solbedor.ActivityFolder;

import android.app.Dialog;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import solbedor.ad.AdFB;
import solbedor.ad.InterAd;
import solbedor.master.solbedor.AdapterFol.Ad_bg;
import solbedor.master.solbedor.MyUtils;
import solbedor.master.solbedor.R;
import solbedor.master.solbedor.RVGridSpacing;

public class BackgroundPage extends AppCompatActivity {
    Context context = this;

    ImageView back;

    Typeface font1;
    TextView text;
    RecyclerView recyclerView;

    public LinearLayout ll_ad_container, adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.background_page);

        // The font is loaded before init(), because init applies it to the title text and would
        // otherwise get a null font1.
        font1 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        init();

        ll_ad_container = findViewById(R.id.ll_ad_container);
        LoadAd();

        recyclerView.setLayoutManager(new GridLayoutManager(BackgroundPage.this, 2, GridLayoutManager.VERTICAL, false));
        int spanningCount = 2;
        // The gap scales with screen width against a 1080-pixel base: 1080 px gives 54, 720 px
        // gives 36 and 1440 px gives 72. The multiplication comes first so that integer division
        // does not lose the factor.
        int spacing = (getResources().getDisplayMetrics().widthPixels * 54 / 1080);
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new RVGridSpacing(spanningCount, spacing, includeEdge));

        recyclerView.setAdapter(new Ad_bg(BackgroundPage.this, new Ad_bg.OnItemClick() {
            @Override
            public void onclick(int i, String str) {

                Dialog dialog = new Dialog(BackgroundPage.this);
                dialog.setContentView(R.layout.newdialog);
                // Because the dialog is cancelable, back or an outside tap closes it without
                // saving, the same as the no button.
                dialog.setCancelable(true);
                FrameLayout ad = dialog.findViewById(R.id.ads);
                AdFB.getInstance().nativeAdFB(BackgroundPage.this,ad,250);

                TextView yes = dialog.findViewById(R.id.yes);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The choice is stored only inside the interstitial callback. Nothing is
                        // saved, and the dialog stays open, until InterAd calls callbackCall.
                        InterAd.getInstance().displayInterstitial(BackgroundPage.this, new InterAd.MyCallback() {
                            @Override
                            public void callbackCall() {

                                // The item's string, not its index i, is what gets saved. commit
                                // writes it synchronously before the toast is shown.
                                MyUtils.editor.putString("bg", str);
                                MyUtils.editor.commit();
                                MyUtils.Toast(context, "Change Background");
                                dialog.dismiss();
                            }
                        });
                    }
                });
                TextView no = dialog.findViewById(R.id.no);
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        }));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
    }

    /**
     * Looks up the back button, title and grid. This must run after setContentView, so the ids
     * resolve, and after font1 is assigned, since it sets the title typeface here.
     */
    public void init() {

        this.back = findViewById(R.id.back);
        this.text = findViewById(R.id.text);
        recyclerView = findViewById(R.id.recyclerView);


        text.setTypeface(font1);
    }

    /**
     * Asks AdFB for a banner view and places it into the rlBanner container of this layout.
     */
    private void LoadAd (){

        RelativeLayout rlBanner = findViewById(R.id.rlBanner);
        LinearLayout banner = AdFB.getInstance().banner(BackgroundPage.this);
        rlBanner.addView(banner);

    }
}
