package solbedor.master.solbedor;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.RelativeLayout;

/**
 * Shared helpers: the app's preferences, toasts, layout sizes scaled from the 1080x1920 design,
 * the asset bases that Glide loads from, and contact names.
 */
public class MyUtils {
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;

    public static String mainassetbase = "file:///android_asset/";
    // Backgrounds are named by file alone, so their base includes the "bg" folder.
    public static String assetbase = mainassetbase + "bg/";

    public MyUtils(Context context) {
        pref = context.getApplicationContext().getSharedPreferences("solbedor", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public static void Toast(Context context, String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    // Width from the 1080 design width, height from the 1920 design height.
    public static RelativeLayout.LayoutParams getParams(int w, int h, Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        return new RelativeLayout.LayoutParams(screenWidth * w / 1080, screenHeight * h / 1920);
    }

    // Both sides from the 1080 design width, so the shape keeps its aspect ratio.
    public static RelativeLayout.LayoutParams getParamsL(int w, int h, Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return new RelativeLayout.LayoutParams(screenWidth * w / 1080, screenWidth * h / 1080);
    }

    public static RelativeLayout.LayoutParams getParamsSquareR(int size, Context context) {
        return getParamsL(size, size, context);
    }

    /** The display name of the contact with this number, or "" when no contact has it. */
    public static String getContactName(Context context, String number) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        String name = "";
        if (cursor != null) {
            if (cursor.moveToFirst())
                name = cursor.getString(0);
            cursor.close();
        }
        return name;
    }
}
