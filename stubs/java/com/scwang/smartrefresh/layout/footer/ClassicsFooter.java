/*
 * Stand-in for SmartRefreshLayout 1.0's ClassicsFooter (not served by the registry): the text
 * shown below the content while more items load.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        setText("正在加载…");
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }
}
