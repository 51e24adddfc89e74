package com.evnelia.sketch.effects;

/**
 * One row of the help list: a toolbar icon and the text that describes it.
 */
public class ButtonItem {

    int image;
    String text;

    public ButtonItem(int image, String text) {
        this.image = image;
        this.text = text;
    }
}
