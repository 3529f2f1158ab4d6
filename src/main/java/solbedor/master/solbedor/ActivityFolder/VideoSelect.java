/*
 * Shows a grid of bundled clips and a gallery picker, and passes the chosen video's location to
 * PreviewPage under the "selvideo" extra. onCreate inflates the layout and binds views in init
 * before setLayout sizes the back button. It then starts ServiceAllOn, and afterpermission fills
 * almp4 and attaches the grid adapter. A grid tap goes through the interstitial ad callback first,
 * then opens the preview if overlay drawing is allowed, or sends the user to the overlay
 * permission screen. A gallery pick comes back through onActivityResult, and getPath turns its
 * content URI into a file path.
 */
package solbedor.master.solbedor.ActivityFolder;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

import solbedor.ad.AdFB;
import solbedor.ad.InterAd;
import solbedor.master.solbedor.AdapterFol.Adapter_Module_List;
import solbedor.master.solbedor.AdapterFol.PreviewPage;
import solbedor.master.solbedor.MyUtils;
import solbedor.master.solbedor.R;
import solbedor.master.solbedor.ServiceAllOn;

public class VideoSelect extends AppCompatActivity {
    GridView grid;
    Adapter_Module_List adapter_module_list;
    ImageView back;
    TextView text;
    Typeface font1;
    /**
     * Captures the activity itself, so dialogs, intents and the adapter all use this activity as
     * their context.
     */
    Context context = VideoSelect.this;
    /**
     * Location strings for the bundled clips; grid position n shows and opens entry n.
     */
    ArrayList<String> almp4 = new ArrayList<String>();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    public LinearLayout ll_ad_container,adView;
    /**
     * Request code for the gallery pick; onActivityResult handles only results carrying this code.
     */
    private int GALLERY = 1;

    // Bundled sample videos, referenced by raw resource id
    public void addArray()
    {
        // Clearing first means a second call rebuilds the six entries instead of appending
        // duplicates.
        almp4.clear();
        // Each entry is an android.resource URI built from the package name and a raw resource
        // id; the grid shows them in list order, and a click position indexes straight into this
        // list.
        almp4.add("android.resource://" + context.getPackageName() + "/" + R.raw.video1);
        almp4.add("android.resource://" + context.getPackageName() + "/" + R.raw.gif1);
        almp4.add("android.resource://" + context.getPackageName() + "/" + R.raw.video2);
        almp4.add("android.resource://" + context.getPackageName() + "/" + R.raw.gif2);
        almp4.add("android.resource://" + context.getPackageName() + "/" + R.raw.video3);
        almp4.add("android.resource://" + context.getPackageName() + "/" + R.raw.gif3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the first layout pass is already fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.theme_lay);
        // font1 must be loaded before init, because init applies it to the title text.
        font1 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        // init must run before setLayout, since setLayout sets layout params on the back view that
        // init looks up.
        init();
        setLayout();

        ll_ad_container = findViewById(R.id.ll_ad_container);
        startService(new Intent(context, ServiceAllOn.class));
        // Depends on grid having been found by init, since it attaches the adapter to it.
        afterpermission();

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                // Navigation happens only inside callbackCall, so nothing opens until AdFB invokes
                // the callback.
                AdFB.getInstance().displayInterstitial(VideoSelect.this, new AdFB.MyCallback() {
                    @Override
                    public void callbackCall() {
                        if (canDrawOverlaysUsingReflection(context))
                        {
                            Intent i = new Intent(context, PreviewPage.class);
                            // position is final so the callback can read it; it indexes almp4 in
                            // the same order the adapter shows.
                            i.putExtra("selvideo", almp4.get(position));
                            startActivity(i);
                        } else
                        {
                            // No preview opens on this branch; after granting the permission the
                            // user has to tap the item again.
                            checkoverlay();
                        }
                    }
                });

            }
        });
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system picker on the external video store; the chosen item returns to
                // onActivityResult tagged with GALLERY.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), GALLERY);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        RelativeLayout rlBanner = findViewById(R.id.rlBanner);
        rlBanner.addView(InterAd.getInstance().banner(this));
    }

    public void setLayout()
    {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Sizes are scaled from a 1080x1920 design, multiplying before dividing so integer
        // division truncates once; on a 720x1280 screen the button is 70*720/1080 = 46 by
        // 70*1280/1920 = 46 pixels, with a 26-pixel left margin.
        RelativeLayout.LayoutParams parms=new RelativeLayout.LayoutParams((screenWidth)*70/1080,(screenHeight)*70/1920);
        parms.addRule(RelativeLayout.CENTER_VERTICAL);
        parms.setMargins(((screenWidth)*40/1080), 0, 0,0);
        back.setLayoutParams(parms);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass, so a cancelled pick or another request code is ignored without
        // any message.
        if (resultCode == RESULT_OK && requestCode == GALLERY)
        {
            if (data != null)
            {
                Uri selectedVideo = data.getData();
                // Can be null when the query returns no cursor, and that null is passed on as the
                // extra.
                String path = getPath(selectedVideo);
                Intent i = new Intent(context, PreviewPage.class);
                i.putExtra("selvideo", path);
                startActivity(i);
            } else
            {
                MyUtils.Toast(context, "Issue in Video Please Select Another Video");
            }
        }
    }

    public String getPath(Uri contentUri)
    {
        // Asks only for the DATA column, which holds the file path of the selected media.
        String[] proj = {MediaStore.Files.FileColumns.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null)
            return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
        // Reads the path from the first row of the result.
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }


    public void checkoverlay()
    {
        if (!canDrawOverlaysUsingReflection(context))
        {
            String packageName = context.getPackageName();
            // The "package:" URI opens the overlay settings entry for this app specifically.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName)));
        }
    }

    public static boolean canDrawOverlaysUsingReflection(Context context)
    {
        try
        {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOp(int, int, String) is looked up by reflection and called with the overlay op
            // code, the calling uid and the app's package name.
            Method checkOp = AppOpsManager.class.getMethod("checkOp", new Class[]{int.class, int.class, String.class});
            //AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24
            int mode = (Integer) checkOp.invoke(manager, 24, Binder.getCallingUid(), context.getApplicationContext().getPackageName());
            // Only MODE_ALLOWED counts as permitted; every other mode returns false.
            return AppOpsManager.MODE_ALLOWED == mode;

        } catch (Exception e)
        {
            // Any failure in the lookup, the call or the cast returns false, which leads callers
            // to the settings screen.
            return false;
        }
    }

    public void afterpermission()
    {
        // A MyUtils instance is constructed before its static pref and editor are read; the
        // instance itself is not kept.
        new MyUtils(context);
        pref = MyUtils.pref;
        editor = MyUtils.editor;

        addArray();

        // The adapter receives the same almp4 list object, so the grid order matches the click
        // indexes.
        adapter_module_list = new Adapter_Module_List(context, R.layout.adapter_module_list, almp4);
        grid.setAdapter(adapter_module_list);
    }

    public void init() {
        grid = findViewById(R.id.grid);
        back = findViewById(R.id.back);
        text = findViewById(R.id.text);
        text.setTypeface(font1);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only requests a collection; the runtime may ignore it.
        System.gc();
    }
}
