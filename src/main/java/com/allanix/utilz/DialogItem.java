/*
 * Holds a name, an integer code and an icon drawable for one dialog entry; getFlag returns that
 * icon.
 */
package com.allanix.utilz;

import android.graphics.drawable.Drawable;

public class DialogItem {

    private String name;
    private int code;
    private Drawable icon;

    public DialogItem(String name, int code, Drawable icon) {
        this.name = name;
        this.code = code;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Drawable getFlag() {
        return icon;
    }

    public int getCode() {
        return code;
    }
}
