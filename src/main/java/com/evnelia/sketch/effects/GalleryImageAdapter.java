/*
 * Turns an array of drawable resource IDs into fixed-size ImageViews for a Gallery, like
 * GalleryAdapter but with a larger item size on wide screens. The screen width is captured in the
 * constructor, and getView uses it to choose the layout size for each item.
 */
package com.evnelia.sketch.effects;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

public class GalleryImageAdapter extends BaseAdapter {
    private List<Drawable> plotsImages;
    private static ImageView imageView;
    private static ViewHolder holder;

    private static class ViewHolder {
        ImageView imageView;
    }

    //---returns the number of images---
    public int getCount() {
        // The count follows resids alone, so positions run from 0 to resids.length - 1, and
        // getView indexes the array directly with them.
        return resids.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    Integer[] resids;

    int width;
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv;


        // Each call creates a fresh ImageView and ignores convertView, so scrolling keeps building
        // new views.
        iv = new ImageView(ctx);
        Log.d("check","GalleryAdapter getView "+position);


        iv.setImageResource(resids[position]);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);

        iv.setPadding(0, 0, 0, 0);



        // Widths up to 250 pixels give 70x80 items, 251 to 330 give 90x105, and wider screens such
        // as 720 give 130x120.
        if(width<=250){
            iv.setLayoutParams(new Gallery.LayoutParams(70, 80));
            Log.d("pic","screen size is Small");

        }
        else  if(width>250 && width<=330){
            iv.setLayoutParams(new Gallery.LayoutParams(90, 105));
            Log.d("pic","screen size is Normal");
        }
        else{
            iv.setLayoutParams(new Gallery.LayoutParams(130, 120));

            Log.d("pic","screen size is Large");
        }
       return iv;
    }

    private Context ctx;
    int imageBackground;
    private Activity context;
    public GalleryImageAdapter(Context baseContext, Integer[] resid) {
        ctx = baseContext;
        // Read once here, so items keep the size chosen for the width at construction.
        this.width=ctx.getResources().getDisplayMetrics().widthPixels;
        this.resids=resid;

    }

}
