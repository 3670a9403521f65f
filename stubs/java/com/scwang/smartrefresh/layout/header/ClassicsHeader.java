/*
 * Stand-in for SmartRefreshLayout 1.0's ClassicsHeader (not served by the registry): the text
 * shown above the content while a refresh runs.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        setText("正在刷新…");
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }
}
