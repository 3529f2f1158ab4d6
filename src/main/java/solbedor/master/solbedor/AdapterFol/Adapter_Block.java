/*
 * ArrayAdapter that shows a list of phone numbers, each with the contact name
 * MyUtils.getContactName finds for it, plus a delete button. The button opens a confirmation
 * dialog. Confirming removes that entry from the list and rewrites the stored block list as
 * "csize" plus keys "c0" to "c(n-1)", then refreshes the rows. The list passed to the constructor
 * is the same object the ArrayAdapter holds, so removing from aldata changes what the adapter
 * shows.
 */
package solbedor.master.solbedor.AdapterFol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import solbedor.master.solbedor.MyUtils;
import solbedor.master.solbedor.R;

public class Adapter_Block extends ArrayAdapter<String> {

    Context context;
    ArrayList<String> aldata = new ArrayList<>();
    ImageView btndelete;
    int id;
    Dialog dialog;
    Typeface font1;
    RelativeLayout rowLayout;

    public Adapter_Block(Context context, int textViewResourceId, ArrayList<String> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.aldata = objects;
    }

    @NonNull
    @Override
    public View getView(final int i, View convertView, @NonNull ViewGroup parent) {
        View v = convertView;

        if (v == null) {

            // Inflates a row with no parent only when no recycled view is offered.
            v = LayoutInflater.from(getContext()).inflate(R.layout.adapter_block, null);
        }

        font1 = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf");

        TextView phoneText = v.findViewById(R.id.settxt);
        TextView nameText = v.findViewById(R.id.setName);

        phoneText.setTypeface(font1);
        nameText.setTypeface(font1);

        // These fields are overwritten for each row and must be set before setLayout, which reads
        // them.
        rowLayout = v.findViewById(R.id.r1);
        btndelete = v.findViewById(R.id.btndelete);

        setLayout(v);

        btndelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A fresh dialog is built on each tap, bound to the row position captured at bind
                // time.
                AlertDialog alert = AskOption(i);
                alert.show();
            }
        });

        final String phone = aldata.get(i);
        // The looked-up name and the raw number are shown in separate text views.
        String name = MyUtils.getContactName(context,phone);
        nameText.setText(name);
        phoneText.setText(phone);

        return v;
    }

    public void setLayout(View v)
    {

        int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = v.getResources().getDisplayMetrics().heightPixels;

        // Row size comes from a 1080x1920 design; on that screen it is exactly 995 by 183 pixels,
        // while the 30-pixel side margins are fixed and not scaled.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams((screenWidth) * 995/1080, (screenHeight) * 183/1920);
        parms.setMargins(30,0,30,0);
        rowLayout.setLayoutParams(parms);

        // The delete icon is 60 design pixels per axis, scaled on width and height separately.
        RelativeLayout.LayoutParams parms2 = new RelativeLayout.LayoutParams((screenWidth) * 60/1080, (screenHeight) * 60/1920);
        parms2.setMargins(0,0,25,0);
        btndelete.setLayoutParams(parms2);

    }

    public AlertDialog AskOption(final int m)
    {
        return new AlertDialog.Builder(context)
                .setTitle("Remove")
                .setMessage("Do you want to Remove from Block List")
                .setPositiveButton("Remove", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        // Removes by index, so every later entry moves down one place.
                        aldata.remove(m);

                        // Rewrites every key from index 0. For [A,B,C] with index 0 removed, this
                        // stores csize 2, c0=B and c1=C, while c2 keeps its old value, so csize
                        // tells readers how many keys count.
                        MyUtils.editor.putInt("csize", aldata.size());
                        for (int j = 0; j < aldata.size(); j++) {
                            MyUtils.editor.putString("c" + j, aldata.get(j));
                        }
                        // commit writes synchronously before the list is redrawn.
                        MyUtils.editor.commit();
                        // Redraws the rows because aldata is the adapter's own backing list.
                        notifyDataSetChanged();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                })
                .create();
    }


}
