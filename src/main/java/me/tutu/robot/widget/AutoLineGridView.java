package me.tutu.robot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView as tall as all its rows, for use inside a scrolling parent (the home list headers).
 * It never scrolls itself.
 */
public class AutoLineGridView extends GridView {

    public AutoLineGridView(Context context) {
        super(context);
    }

    public AutoLineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes GridView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
