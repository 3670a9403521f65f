package me.tutu.robot.util;

import android.content.Context;

/**
 * Converts dp to pixels and reads the screen width, both from the context's display metrics.
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel: 14 dp at density 3.0 gives 42.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Width in pixels of the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
