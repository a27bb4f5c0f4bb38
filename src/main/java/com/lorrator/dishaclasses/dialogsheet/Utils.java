package com.lorrator.dishaclasses.dialogsheet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Small helpers for FreeDialogSheet: dp conversion, theme colour lookup and a readable text colour.
 */
class Utils {

    static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The colour the context's theme gives attr, or -1 when the theme does not define it.
     */
    static int getAttrColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return -1;
        }
        return typedValue.data;
    }

    /**
     * Black for light colours, white for dark ones.
     */
    static int getTextColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5 ? Color.BLACK : Color.WHITE;
    }
}
