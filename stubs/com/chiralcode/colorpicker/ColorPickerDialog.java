// Small working replacement for the colour picker library: a dialog with a colour preview and
// red, green and blue sliders that hands the chosen opaque colour to a listener on OK.
package com.chiralcode.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Starts at the given colour. Moving any slider updates the preview; OK passes the colour built
 * from the three sliders (always opaque, the starting alpha is dropped) to the listener, and
 * Cancel just closes.
 */
public class ColorPickerDialog extends AlertDialog {

    public interface OnColorSelectedListener {

        void onColorSelected(int color);
    }

    private final View preview;
    private final SeekBar red;
    private final SeekBar green;
    private final SeekBar blue;

    public ColorPickerDialog(Context context, int initialColor,
            final OnColorSelectedListener listener) {
        super(context);

        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        preview = new View(context);
        layout.addView(preview, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 3 * padding));

        red = addBar(layout, "Red", Color.red(initialColor));
        green = addBar(layout, "Green", Color.green(initialColor));
        blue = addBar(layout, "Blue", Color.blue(initialColor));
        updatePreview();

        SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        red.setOnSeekBarChangeListener(onChange);
        green.setOnSeekBarChangeListener(onChange);
        blue.setOnSeekBarChangeListener(onChange);

        setView(layout);
        setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onColorSelected(chosenColor());
            }
        });
        // A button without a listener just closes the dialog.
        setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
    }

    private static SeekBar addBar(LinearLayout layout, String label, int value) {
        TextView text = new TextView(layout.getContext());
        text.setText(label);
        layout.addView(text);

        SeekBar bar = new SeekBar(layout.getContext());
        bar.setMax(255);
        bar.setProgress(value);
        layout.addView(bar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private int chosenColor() {
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }

    private void updatePreview() {
        preview.setBackgroundColor(chosenColor());
    }
}
