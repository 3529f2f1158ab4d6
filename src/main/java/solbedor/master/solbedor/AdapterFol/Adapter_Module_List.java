/*
 * ArrayAdapter that turns each location string in its list into a rounded thumbnail. Glide loads a
 * single frame from each location into a RoundedImageView, and the row is sized through
 * MyUtils.getParams.
 */
package solbedor.master.solbedor.AdapterFol;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import solbedor.master.solbedor.MyUtils;
import solbedor.master.solbedor.R;
import solbedor.master.solbedor.RoundedImageView;

public class Adapter_Module_List extends ArrayAdapter<String> {

    Context context;
    ArrayList<String> aldata = new ArrayList<>();
    int id;
    Dialog dialog;

    public Adapter_Module_List(Context context, int textViewResourceId, ArrayList<String> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.aldata = objects;
    }

    @NonNull
    @Override
    public View getView(final int i, View convertView, @NonNull ViewGroup parent) {
        View v = convertView;

        if (v == null) {

            v = LayoutInflater.from(getContext()).inflate(R.layout.adapter_module_list, null);
        }

        RoundedImageView imageView = v.findViewById(R.id.setimg);
        RelativeLayout laymain = v.findViewById(R.id.laymain);

        // Used only to scale the corner radius.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        // The row container is sized by MyUtils.getParams from 468 by 756 and centered in its
        // cell.
        RelativeLayout.LayoutParams parms = MyUtils.getParams(468, 756,context);
        parms.addRule(RelativeLayout.CENTER_IN_PARENT);
        laymain.setLayoutParams(parms);
        // A radius of 20 pixels per 1080 of width gives 13 on a 720-pixel screen.
        imageView.setCornerRadius(screenWidth * 20 / 1080);

        // Glide's frame option takes microseconds, so 60000000 asks for the frame at the 60-second
        // mark of each clip.
        Glide.with(context).asBitmap().load(Uri.parse(aldata.get(i))).apply(new RequestOptions().frame(60000000L)).into(imageView);



        return v;
    }
}
