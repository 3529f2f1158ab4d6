/*
 * RecyclerView adapter that shows every file in the asset folder named by assetpath as a rounded
 * thumbnail inside a bordered frame. The constructor reads the folder listing once, and
 * getItemCount and each bind index into that same array. Tapping a thumbnail reports its position
 * to the OnItemClick with an empty string.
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

public class Ad_Btn_Theme extends RecyclerView.Adapter<Ad_Btn_Theme.Holder> {

    Context context;
    OnItemClick onItemClick;
    String assetpath;
    String[] allthumbs;

    public Ad_Btn_Theme(Context context, String assetpath, OnItemClick onItemClick) {
        this.context = context;
        this.assetpath = assetpath;
        this.onItemClick = onItemClick;
        try {
            // Names come back relative to assetpath, so binding rebuilds the full location from
            // mainassetbase, assetpath, "/" and the name.
            this.allthumbs = context.getAssets().list(assetpath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ad_btn_theme, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int i) {

        // The thumbnail is sized by MyUtils.getParamsL from 400 by 516, then centered inside its
        // row.
        RelativeLayout.LayoutParams lay = MyUtils.getParamsL(400, 516, context);
        lay.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.setthumb.setLayoutParams(lay);
        Glide.with(context).load(MyUtils.mainassetbase + assetpath + "/" + allthumbs[i]).into(holder.setthumb);

        int screenwidth = context.getResources().getDisplayMetrics().widthPixels;

        // The border is scaled from screen width only, so its 463:582 shape holds on any height; a
        // 720-pixel-wide screen gives 308 by 388.
        RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(screenwidth * 463 / 1080, screenwidth * 582 / 1080);
        relative.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.img_border.setLayoutParams(relative);
        // Radius is 10 pixels per 1080 of width, which gives 6 on a 720-pixel screen after
        // truncation.
        holder.setthumb.setCornerRadius(screenwidth * 10 / 1080);

        holder.setthumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, and an empty string because this
                // adapter has no name to report.
                onItemClick.OnClick(i, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return allthumbs.length;
    }

    public interface OnItemClick {
        void OnClick(int i, String s);
    }

    class Holder extends RecyclerView.ViewHolder {
        RoundedImageView setthumb;
        ImageView img_border;

        public Holder(@NonNull View itemView) {
            super(itemView);
            setthumb = itemView.findViewById(R.id.setthumb);
            img_border = itemView.findViewById(R.id.img_border);
        }
    }
}
