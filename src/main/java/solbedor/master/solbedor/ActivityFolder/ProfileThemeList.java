/*
 * Lists profile themes in a two-column grid through Ad_Btn_Theme, given the "profiletheme/thumb"
 * path, and saves the position of the theme the user confirms. onCreate builds the full-screen
 * screen, the spaced grid, the item click handling and a banner. A tap opens a confirm dialog with
 * a native ad. Its yes button shows an AdFB interstitial whose callback writes the tapped index
 * under "profiletheme". The no button, a cancel and the back button write nothing.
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

public class ProfileThemeList extends AppCompatActivity {
    Context context = this;

    ImageView back;
    Typeface font1;
    TextView text;
    RecyclerView recyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.profile_theme_list);

        // init() uses font1, so the font is loaded first.
        font1 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        init();

        recyclerView.setLayoutManager(new GridLayoutManager(ProfileThemeList.this, 2, GridLayoutManager.VERTICAL, false));
        int spanningCount = 2;
        // A spacing of 54 px on a 1080 px screen scales linearly, so a 1440 px screen gets 72 px.
        // Integer division rounds down.
        int spacing = (getResources().getDisplayMetrics().widthPixels * 54 / 1080);
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new RVGridSpacing(spanningCount, spacing, includeEdge));

        // The same adapter as BtnCallTheme, pointed at a different path string.
        recyclerView.setAdapter(new Ad_Btn_Theme(context,"profiletheme/thumb", new Ad_Btn_Theme.OnItemClick() {
            @Override
            public void OnClick(int i, String str) {

                Dialog dialog = new Dialog(ProfileThemeList.this);
                dialog.setContentView(R.layout.newdialog);
                // Because the dialog is cancelable, back or an outside tap dismisses it without
                // saving.
                dialog.setCancelable(true);
                FrameLayout ad = dialog.findViewById(R.id.ads);

                AdFB.getInstance().nativeAdFB(ProfileThemeList.this, ad, 250);
                TextView yes = dialog.findViewById(R.id.yes);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The interstitial here comes from AdFB rather than InterAd. The index is
                        // saved only when its callbackCall runs.
                        AdFB.getInstance().displayInterstitial(ProfileThemeList.this, new AdFB.MyCallback() {
                            @Override
                            public void callbackCall() {

                                // The grid position i is stored, not str, so the saved theme
                                // follows the adapter's item order.
                                MyUtils.editor.putInt("profiletheme", i);
                                MyUtils.editor.commit();
                                MyUtils.Toast(context, "Profile Theme Changed");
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

        // The banner here comes from InterAd, while BtnCallTheme uses AdFB for its banner.
        RelativeLayout rlBanner = findViewById(R.id.rlBanner);
        LinearLayout banner = InterAd.getInstance().banner(ProfileThemeList.this);
        rlBanner.addView(banner);

    }

    /**
     * Binds the header and grid views. It must follow setContentView and the loading of font1.
     */
    public void init() {

        this.back = findViewById(R.id.back);
        this.text = findViewById(R.id.text);
        recyclerView = findViewById(R.id.recyclerView);


        text.setTypeface(font1);

    }
}
