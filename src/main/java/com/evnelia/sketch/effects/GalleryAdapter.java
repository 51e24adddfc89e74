/*
 * Shows a fixed array of drawable resource IDs as ImageViews in a Gallery, sizing each item from
 * the screen width read once at construction.
 */
package com.evnelia.sketch.effects;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryAdapter extends BaseAdapter {

    //---returns the number of images---
    public int getCount() {
        return resids.length;
    }

    /**
     * Returns the position itself, not the resource ID, and getItemId does the same.
     */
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


        // A new view is built on every call, and convertView is never reused.
        iv = new ImageView(ctx);
        Log.d("check","GalleryAdapter getView "+position);


        iv.setImageResource(resids[position]);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setPadding(0, 0, 0, 0);



        // The width in pixels picks the item size: 240 gives 70x80, 320 gives 90x105, and anything
        // wider, such as 480, gets 70x100.
        if(width<=250){
            iv.setLayoutParams(new Gallery.LayoutParams(70, 80));
            Log.d("pic","screen size is Small");

        }
        else  if(width>250 && width<=330){
            iv.setLayoutParams(new Gallery.LayoutParams(90, 105));
            Log.d("pic","screen size is Normal");
        }
        else{
            iv.setLayoutParams(new Gallery.LayoutParams(70, 100));
            Log.d("pic","screen size is Large");
        }
        return iv;
    }

    private Context ctx;
    int imageBackground;

    public GalleryAdapter(Context baseContext, Integer[] resid) {
        ctx = baseContext;
        this.width=ctx.getResources().getDisplayMetrics().widthPixels;
        this.resids=resid;

    }

}
