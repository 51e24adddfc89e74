/*
 * Titleless help dialog that fills a ListView with icon-and-caption rows, one for each editor
 * control, through ButtonArrayAdapter. The rows are added to btnArry in onCreate and bound to the
 * list in the same call.
 */
package com.evnelia.sketch.effects;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;

public class Help_Sketch extends Dialog
{
/**
 * Context kept from construction, for building the adapter in onCreate.
 */
Context ctx;
    public Help_Sketch(Context context) {
        super(context);
        ctx=context;
    }
    ArrayList<ButtonItem> btnArry=new ArrayList<ButtonItem>();
	@Override
    public void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             // Must run before setContentView, because window features cannot be requested once
             // content has been added.
             requestWindowFeature(Window.FEATURE_NO_TITLE);

             setContentView(R.layout.help_dialog);
             // Rows appear in the order they are added; zoom_btn serves both the first and the
             // eighth entry.
             btnArry.add(new ButtonItem(R.drawable.zoom_btn,"Use finguers to adjust Img or move image"));
             btnArry.add(new ButtonItem(R.drawable.undo_btn,"Undo the last brush stroke"));
             btnArry.add(new ButtonItem(R.drawable.redo_btn,"Redo the undone brush stroke"));
             btnArry.add(new ButtonItem(R.drawable.brush_btn,"Select brush and Resize"));
             btnArry.add(new ButtonItem(R.drawable.pic_color_btn,"Choose Brush Color"));
             btnArry.add(new ButtonItem(R.drawable.black_btn,"Draw sketch by touching screen"));
             btnArry.add(new ButtonItem(R.drawable.add_effect_btn,"Add frames, lights and textures to image"));
             btnArry.add(new ButtonItem(R.drawable.zoom_btn,"Zoom image for easy drawing"));
             btnArry.add(new ButtonItem(R.drawable.edit_brush_btn,"Choose different brush_dialog types"));
             btnArry.add(new ButtonItem(R.drawable.save_btn,"Save or share image"));
             
        
             // Each ButtonItem is drawn with the list_view_items layout.
             ButtonArrayAdapter btnadapter = new ButtonArrayAdapter(ctx,R.layout.list_view_items, btnArry);                        
             ListView dataList=(ListView)findViewById(R.id.list);
             dataList.setAdapter(btnadapter);
        

    }

}
