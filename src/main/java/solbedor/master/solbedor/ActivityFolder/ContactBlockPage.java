/*
 * Keeps a list of blocked phone numbers in MyUtils preferences and lets the user add to it from
 * the contacts picker. The list is stored as keys "c0", "c1" and onward, with the count under
 * "csize". onCreate reads these keys into alcontact, which the Adapter_Block list view displays.
 * The contact button starts a pick with request code 10. onActivityResult then resolves the chosen
 * contact's first phone number, normalizes it and appends it to both the list and the preferences,
 * unless it is already there.
 */
package solbedor.master.solbedor.ActivityFolder;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import solbedor.ad.InterAd;
import solbedor.master.solbedor.AdapterFol.Adapter_Block;
import solbedor.master.solbedor.MyUtils;
import solbedor.master.solbedor.R;

public class ContactBlockPage extends AppCompatActivity {
    Context context = this;

    ImageView back, btncontact;
    ListView listView;
    Typeface font1;
    TextView text;

    Adapter_Block adapter_block;
    /**
     * This is the backing list shared with adapter_block. Entries are added to it in place, so the
     * adapter shows them after notifyDataSetChanged.
     */
    ArrayList<String> alcontact = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.block_page);

        font1 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        init();

        btncontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 10 must match the check in onActivityResult.
                startActivityForResult(intent, 10);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        alcontact.clear();
        // A missing count gives 0, so a first run shows an empty list. An index with no stored
        // entry reads as an empty string.
        int size = MyUtils.pref.getInt("csize", 0);
        for (int i = 0; i < size; i++) {
            alcontact.add(MyUtils.pref.getString("c" + i, ""));
        }
        adapter_block = new Adapter_Block(context, R.layout.adapter_block, alcontact);
        listView.setAdapter(adapter_block);

        ((RelativeLayout)findViewById(R.id.rlBanner)).addView(InterAd.getInstance().banner(ContactBlockPage.this));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the picker above (code 10) that return a contact are handled. A
        // cancelled pick does nothing.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            Cursor cursor = managedQuery(data.getData(), null, null, null, null);
            if (cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                // HAS_PHONE_NUMBER is compared as the string "1". A contact without a number adds
                // nothing and shows no message.
                String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (hasPhone.equalsIgnoreCase("1")) {

                    // Phone rows are looked up by the contact id. Only the first row is read, so a
                    // contact with several numbers adds just one of them.
                    Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    phones.moveToFirst();

                    // strip formatting characters and drop a leading country code
                    String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    phones.close();
                    // Removes hyphens, plus signs, dots, carets, colons, commas, parentheses and
                    // spaces. Any other character stays in the number.
                    cNumber = cNumber.replaceAll("[-+.^:,() ]", "");
                    // Only the last 10 digits of a longer number are kept. For example,
                    // "+91 98765-43210" becomes "919876543210" and then "9876543210".
                    if (cNumber.length() > 10) {
                        cNumber = cNumber.substring(cNumber.length() - 10, cNumber.length());
                    }
                    // Duplicates are checked on the normalized form, so "+91 98765 43210" and
                    // "9876543210" count as the same entry.
                    if (alcontact.indexOf(cNumber) >= 0) {
                        MyUtils.Toast(context, "Already In Block List...");
                    } else {
                        // The new key index is the old list size, written before the add. With
                        // three stored numbers it writes "c3" and then sets "csize" to 4, which
                        // keeps the keys contiguous for the loading loop in onCreate.
                        MyUtils.editor.putString("c" + alcontact.size(), cNumber);
                        alcontact.add(cNumber);
                        MyUtils.editor.putInt("csize", alcontact.size());
                        MyUtils.editor.commit();
                        // The adapter holds this same list, so notifying it is enough to show the
                        // new row.
                        adapter_block.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Binds the picker button, list, back button and title. font1 must be loaded before this call
     * for the title typeface.
     */
    public void init() {

        this.btncontact = findViewById(R.id.btncontact);
        this.listView = findViewById(R.id.list);
        this.back = findViewById(R.id.back);
        this.text = findViewById(R.id.text);


        text.setTypeface(font1);
    }
}
