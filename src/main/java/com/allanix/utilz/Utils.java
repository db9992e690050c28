package com.allanix.utilz;

import android.content.Context;

public class Utils {

    /**
     * Converts pixels to dp by the display density.
     */
    public static float dpFromPx(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
