/*
 * Lists call button themes in a two-column grid through Ad_Btn_Theme, given the "callbtns/thumb"
 * path, and saves the position of the one the user confirms. onCreate builds the full-screen
 * screen, the spaced grid, the click handling and a banner. A tap opens a confirm dialog with a
 * native ad. Its yes button shows an InterAd interstitial whose callback writes the tapped index
 * under "btntheme". The no button, a cancel and the back button write nothing.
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
import solbedor.master.solbedor.AdapterFol.Ad_Btn_Theme;
import solbedor.master.solbedor.MyUtils;
import solbedor.master.solbedor.R;
import solbedor.master.solbedor.RVGridSpacing;

public class BtnCallTheme extends AppCompatActivity {
    Context context = this;

    ImageView back;
    Typeface font1;
    TextView text;
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.btn_call_theme);

        // font1 must be set before init(), which applies it to the title text.
        font1 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        init();

        recyclerView.setLayoutManager(new GridLayoutManager(BtnCallTheme.this, 2, GridLayoutManager.VERTICAL, false));
        int spanningCount = 2;
        // The spacing is proportional to screen width on a 1080-pixel base, so a 720 px wide
        // screen gets 720*54/1080 = 36 px.
        int spacing = (getResources().getDisplayMetrics().widthPixels * 54 / 1080);
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new RVGridSpacing(spanningCount, spacing, includeEdge));

        // ProfileThemeList uses the same adapter type. Only the path string passed here differs
        // between the two screens.
        recyclerView.setAdapter(new Ad_Btn_Theme(BtnCallTheme.this, "callbtns/thumb", new Ad_Btn_Theme.OnItemClick() {
            @Override
            public void OnClick(int i, String str) {

                Dialog dialog = new Dialog(BtnCallTheme.this);
                dialog.setContentView(R.layout.newdialog);
                dialog.setCancelable(true);
                FrameLayout ad = dialog.findViewById(R.id.ads);

                AdFB.getInstance().nativeAdFB(BtnCallTheme.this, ad, 250);
                TextView yes = dialog.findViewById(R.id.yes);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preference is written only when InterAd invokes callbackCall. Until
                        // then the dialog stays open and nothing is saved.
                        InterAd.getInstance().displayInterstitial(BtnCallTheme.this, new InterAd.MyCallback() {
                            @Override
                            public void callbackCall() {

                                // This stores the grid position i rather than str, so the saved
                                // value depends on the order in which the adapter lists its items.
                                MyUtils.editor.putInt("btntheme", i);
                                MyUtils.editor.commit();
                                MyUtils.Toast(context, "Themse Selected");
                                dialog.dismiss();

                            }
                        });
                    }
                });
                // Closes the dialog without touching the preferences.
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

        // The banner is attached last, after the grid and listeners are set up. It comes from AdFB
        // here, while ProfileThemeList takes its banner from InterAd.
        RelativeLayout rlBanner = findViewById(R.id.rlBanner);
        LinearLayout banner = AdFB.getInstance().banner(BtnCallTheme.this);
        rlBanner.addView(banner);

    }

    /**
     * Binds the header and grid views and applies font1. It needs setContentView done and font1
     * already loaded.
     */
    public void init() {

        this.back = findViewById(R.id.back);
        this.text = findViewById(R.id.text);
        recyclerView = findViewById(R.id.recyclerView);


        text.setTypeface(font1);

    }


}
