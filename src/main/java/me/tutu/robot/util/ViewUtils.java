package me.tutu.robot.util;

import android.view.View;

public class ViewUtils {

    /**
     * Measures a view that is not shown yet, with no size limit, and returns its height in pixels.
     */
    public static int getViewHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
