/*
 * Binds each ButtonItem to a list row and sets the row's item_image icon and item_text text from
 * that item, reusing a recycled row when the list passes one in and inflating the layout given at
 * construction otherwise.
 */
package com.evnelia.sketch.effects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Fills each help row, inflated from the given layout, with its item's icon and text.
 */
public class ButtonArrayAdapter extends ArrayAdapter<ButtonItem> {

    /**
     * Layout resource id used to inflate new rows; the same id is also handed to ArrayAdapter.
     */
    int layout;

    public ButtonArrayAdapter(Context context, int layout, List<ButtonItem> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // attachToRoot is false because the list adds the returned row to itself.
            row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ButtonItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.item_image)).setImageResource(item.image);
        ((TextView) row.findViewById(R.id.item_text)).setText(item.text);
        return row;
    }
}
