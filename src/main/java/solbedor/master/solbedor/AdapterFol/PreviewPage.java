/*
 * Previews a chosen video or GIF over a stored background image, with themed button images and a
 * profile image on top, and lets the user save it either as the general selection or for one
 * picked contact. onCreate binds the views, sizes them, loads the themes and reloads the
 * per-contact list from preferences, then picks video or GIF playback from the passed path. The
 * apply button stores the path under "sel"; the contact button opens the contact picker, and
 * onActivityResult stores the path against that contact's number in indexed preference slots that
 * getalparcon reads back.
 */
package solbedor.master.solbedor.AdapterFol;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import solbedor.ad.AdFB;
import solbedor.master.solbedor.MyUtils;
import solbedor.master.solbedor.R;

import static solbedor.master.solbedor.MyUtils.Toast;
import static solbedor.master.solbedor.MyUtils.assetbase;
import static solbedor.master.solbedor.MyUtils.editor;
import static solbedor.master.solbedor.MyUtils.getParamsSquareR;
import static solbedor.master.solbedor.MyUtils.mainassetbase;
import static solbedor.master.solbedor.MyUtils.pref;

public class PreviewPage extends AppCompatActivity {
    Context context = this;
    String ext;
    String path;
    VideoView videoView;
    ImageView btnapply,btnparticular,setgif,imgcenter,imgrec,imgend,imgprofile;
    ImageView setbg;
    String bgimagePath;
    RelativeLayout.LayoutParams layoutParams;
    RelativeLayout laybottom;
    LinearLayout layprogravity;
    /**
     * Phone numbers that already have a saved path, in slot order, so list position i matches the
     * preference keys "pc"+i and "ind"+i.
     */
    ArrayList<String> alparcon=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_page);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
        resize();
        initialize();
        // Must run before any contact result is handled, since onActivityResult looks numbers up
        // in this list to reuse an existing slot.
        getalparcon();
        bgimagePath = pref.getString("bg","w1.png");
        // Queues the load on the view's message queue so it runs after the current layout pass;
        // the default "w1.png" is used when no background was stored.
        setbg.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context).load(assetbase + bgimagePath).into(setbg);
            }
        });
        btnapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog=new Dialog(PreviewPage.this);
                dialog.setContentView(R.layout.newdialog);
                dialog.setCancelable(true);

                FrameLayout frameLayout=dialog.findViewById(R.id.ads);
                AdFB.getInstance().nativeAdFB(PreviewPage.this,frameLayout,200);

                TextView yes=dialog.findViewById(R.id.yes);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The selection is written only inside this callback, so the chosen path
                        // is saved and the dialog closed only once the interstitial helper calls
                        // back.
                        AdFB.getInstance().displayInterstitial(PreviewPage.this, new AdFB.MyCallback() {
                            @Override
                            public void callbackCall() {
                                editor.putString("sel", path);
                                editor.commit();
                                dialog.dismiss();
                            }
                        });
                    }
                });
                TextView no=dialog.findViewById(R.id.no);
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        btnparticular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 10 is the one onActivityResult checks before reading the picked
                // contact.
                startActivityForResult(pickContactIntent, 10);
            }
        });
        path=getIntent().getStringExtra("selvideo");
        File file=new File(path);
        // Paths without "storage" are treated as resource based: the file name is parsed as an
        // integer resource id, and an entry name starting with "g" marks a GIF, anything else a
        // video. Storage paths are always played as video.
        if(!path.contains("storage")){
            if (getResources().getResourceEntryName(Integer.parseInt(file.getName())).startsWith("g"))
                ext="gif";
            else
                ext="mp4";
        }else{
            ext="mp4";
        }
        // ext is only ever "mp4" or "gif", so exactly one of the two blocks below runs.
        if(ext.equalsIgnoreCase("mp4")) {
            videoView.setVisibility(View.VISIBLE);
            setgif.setVisibility(View.GONE);
            videoView.setVideoPath(path);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.start();
                    // Looping is set on the prepared player so the preview repeats until the
                    // activity closes.
                    mp.setLooping(true);
                }
            });
        }if(ext.equalsIgnoreCase("gif")) {
            videoView.setVisibility(View.GONE);
            setgif.setVisibility(View.VISIBLE);
            Glide.with(context).load(path).into(setgif);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == RESULT_OK && data != null) {

                Uri contactData = data.getData();
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                if (cursor.moveToFirst()) {
                    String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                    // Contacts without a phone number save nothing and leave the preview open.
                    if (hasPhone.equalsIgnoreCase("1")) {
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        phones.moveToFirst();
                        String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phones.close();
                        // Strips formatting so numbers compare by digits alone; for example "+1
                        // (555) 123-4567" becomes "15551234567", which is 11 long and is cut to
                        // "5551234567" below.
                        cNumber = cNumber.replaceAll("[-+.^:,() ]", "");
                        // Drop a leading country code or trunk zero: keep the last 10 digits
                        if (cNumber.length() > 10) {
                            cNumber = cNumber.substring(cNumber.length() - 10, cNumber.length());
                        }
                        // A number already in the list reuses its slot and only its path is
                        // replaced; a new number is appended at slot psize. For example, with
                        // psize 3 it goes to "pc3" and "ind3", and psize becomes 4.
                        int index = alparcon.indexOf(cNumber);
                        if (index >= 0)
                            editor.putString("ind" + index, path);
                        else {
                            int ind = pref.getInt("psize", 0);
                            editor.putString("ind" + ind, path);
                            editor.putString("pc" + ind, cNumber);
                            alparcon.add(cNumber);
                            // The count is taken from the list size after the add, which keeps
                            // psize equal to the number of "pc" slots as long as the list was
                            // loaded from the same preferences.
                            editor.putInt("psize", alparcon.size());
                        }
                        editor.commit();
                        finish();
                        Toast(context,"Set For Individual Contact...");
                    }
                }
            }
        }
    }

    public void init(){
        videoView=findViewById(R.id.videoView) ;
        btnapply=findViewById(R.id.btnapply) ;
        btnparticular=findViewById(R.id.btnparticular) ;
        setgif=findViewById(R.id.setgif) ;
        imgcenter=findViewById(R.id.imgcenter) ;
        laybottom=findViewById(R.id.laybottom) ;
        imgrec=findViewById(R.id.imgrec) ;
        imgend=findViewById(R.id.imgend) ;
        setbg=findViewById(R.id.setbg) ;
        layprogravity=findViewById(R.id.layprogravity) ;
        imgprofile=findViewById(R.id.imgprofile) ;
    }

    public void resize(){
        layoutParams=MyUtils.getParams(1080,155,context);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Pins the bottom bar to the bottom of the parent after sizing it.
        laybottom.setLayoutParams(layoutParams);

        layoutParams=MyUtils.getParams(287,36,context);
        layoutParams=MyUtils.getParams(15,95,context);
        imgcenter.setLayoutParams(layoutParams);

        // One params object is given to both button images, so they share the same square size.
        layoutParams=getParamsSquareR(200,context);
        imgend.setLayoutParams(layoutParams);
        imgrec.setLayoutParams(layoutParams);

        layoutParams=getParamsSquareR(251,context);
        imgprofile.setLayoutParams(layoutParams);
    }

    /**
     * Rebuilds the list from "psize" and the "pc"+i keys; clearing it first keeps repeat calls
     * from adding duplicates.
     */
    public void getalparcon(){
        alparcon.clear();
        int psize=pref.getInt("psize",0);
        for(int i=0;i<psize;i++){
            alparcon.add(pref.getString("pc"+i,""));
        }
    }

    public void initialize(){
        // The stored button theme number picks the folder "c"+theme, where 0.png goes to imgrec
        // and 1.png to imgend.
        int theme=pref.getInt("btntheme",0);
        Glide.with(context).load(mainassetbase+"callbtns/c"+theme+"/0.png").into(imgrec);
        Glide.with(context).load(mainassetbase+"callbtns/c"+theme+"/1.png").into(imgend);

        // A single animation instance drives both button images, so they animate together.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ring_shrink);
        imgrec.startAnimation(anim);
        imgend.startAnimation(anim);

        layprogravity.setGravity(Gravity.CENTER);

        // The stored profile theme is zero based but the files start at a1, so a stored 0 loads
        // "a1.png".
        int profileTheme=pref.getInt("profiletheme",0)+1;
        Glide.with(context).load(mainassetbase+"profiletheme/a"+profileTheme+".png").into(imgprofile);
    }
}
