// Stand-in for the segmented-control library (com.github.czy1121.view), which no registry serves.
// A horizontal row of equally wide text segments of which one is selected. Segments come either
// from setItems(values -> titles, selected value) or, in a layout, from the framework attributes
// android:entries (titles) and optional android:entryValues (values; default: the titles), with
// the first segment selected. Tapping an unselected segment selects it and reports
// (index, title, value) to the OnItemSelectedListener; setting items reports nothing.
package com.github.czy1121.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SegmentedView extends LinearLayout {

    public interface OnItemSelectedListener {
        void onSegmentItemSelected(int index, String text, String value);
    }

    private static final int COLOR_ACCENT = 0xFFFF5722;

    private final List<String> titles = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    private int selectedIndex = -1;
    private OnItemSelectedListener listener;

    public SegmentedView(Context context) {
        this(context, null);
    }

    public SegmentedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (attrs != null) {
            // Attribute ids must be in ascending order: entries (0x010100b2) < entryValues (0x010101f8).
            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.entries, android.R.attr.entryValues});
            CharSequence[] entryTitles = a.getTextArray(0);
            CharSequence[] entryValues = a.getTextArray(1);
            a.recycle();
            if (entryTitles != null) {
                for (int i = 0; i < entryTitles.length; i++) {
                    String title = String.valueOf(entryTitles[i]);
                    titles.add(title);
                    values.add(entryValues != null && i < entryValues.length
                            ? String.valueOf(entryValues[i]) : title);
                }
                selectedIndex = titles.isEmpty() ? -1 : 0;
                rebuild();
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the segments: each key is a segment's value and the mapped string its title, in the
     * map's iteration order. The segment whose value equals selected is selected; if none does,
     * no segment is selected. The listener is not called.
     */
    public void setItems(Map<String, String> items, String selected) {
        titles.clear();
        values.clear();
        selectedIndex = -1;
        if (items != null) {
            for (Map.Entry<String, String> entry : items.entrySet()) {
                String value = entry.getKey();
                if (selectedIndex < 0 && value != null && value.equals(selected)) {
                    selectedIndex = values.size();
                }
                values.add(value);
                titles.add(entry.getValue());
            }
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int padV = Math.round(6 * density);
        int padH = Math.round(10 * density);
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setPadding(padH, padV, padH, padV);
            tv.setOnClickListener(v -> select(index));
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        refreshStyles();
    }

    private void select(int index) {
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        refreshStyles();
        if (listener != null) {
            listener.onSegmentItemSelected(index, titles.get(index), values.get(index));
        }
    }

    private void refreshStyles() {
        float density = getResources().getDisplayMetrics().density;
        int stroke = Math.max(1, Math.round(density));
        float r = 4 * density;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean selected = i == selectedIndex;
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke(stroke, COLOR_ACCENT);
            bg.setColor(selected ? COLOR_ACCENT : Color.TRANSPARENT);
            // Round only the outer corners of the first and last segment.
            float left = i == 0 ? r : 0;
            float right = i == count - 1 ? r : 0;
            bg.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
            tv.setBackground(bg);
            tv.setTextColor(selected ? Color.WHITE : COLOR_ACCENT);
            tv.setSelected(selected);
        }
    }
}
