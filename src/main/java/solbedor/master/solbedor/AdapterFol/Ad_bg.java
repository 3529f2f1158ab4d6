/*
 * RecyclerView adapter that lists the files in the "bg" asset folder as rounded, bordered
 * thumbnails. The listing is read once in the constructor, and each bind loads MyUtils.assetbase
 * plus the file name with Glide. Tapping a tile passes its position and file name to the
 * OnItemClick.
 */
package solbedor.master.solbedor.AdapterFol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.IOException;

import solbedor.master.solbedor.MyUtils;
import solbedor.master.solbedor.R;
import solbedor.master.solbedor.RoundedImageView;

public class Ad_bg extends RecyclerView.Adapter<Ad_bg.Holder> {

    Context context;
    /**
     * Shared by every row: each bind overwrites it, so at any moment it holds the name from
     * whichever row ran last.
     */
    String path;
    Ad_bg.OnItemClick onItemClick;
    String[] allasset;

    public Ad_bg(Context context, Ad_bg.OnItemClick onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
        try {
            allasset = context.getAssets().list("bg");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ad_bg, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int i) {

        // The image is sized by MyUtils.getParamsL from 400 by 516 and centered inside the border
        // frame.
        RelativeLayout.LayoutParams lay = MyUtils.getParamsL(400, 516, context);
        lay.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.setbg.setLayoutParams(lay);

        path = allasset[i];
        Glide.with(context).load(MyUtils.assetbase + path).into(holder.setbg);

        int screenwidth = context.getResources().getDisplayMetrics().widthPixels;

        // The frame keeps a 463:582 shape scaled from width alone; on a 1080-pixel-wide screen it
        // is exactly 463 by 582.
        RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(screenwidth * 463 / 1080, screenwidth * 582 / 1080);
        relative.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.img_border.setLayoutParams(relative);
        holder.setbg.setCornerRadius(screenwidth * 10 / 1080);

        holder.setbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset from allasset[i] on click because later binds overwrite path; without this
                // the callback could get another row's name.
                path = allasset[i];
                onItemClick.onclick(i, path);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One tile per entry in the bg folder listing.
        return allasset.length;
    }

    public interface OnItemClick {
        void onclick(int i, String s);
    }

    class Holder extends RecyclerView.ViewHolder {
        RoundedImageView setbg;
        ImageView img_border;

        public Holder(@NonNull View itemView) {
            super(itemView);
            setbg = itemView.findViewById(R.id.setbg);
            img_border = itemView.findViewById(R.id.img_border);
        }
    }
}
