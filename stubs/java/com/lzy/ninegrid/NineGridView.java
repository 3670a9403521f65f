// Stand-in for the nine-grid image library (com.lzy.ninegrid), which no registry serves.
// A ViewGroup that shows up to 9 square thumbnails (loaded with Glide) in a grid of three columns
// (two columns for exactly four images), and hands a click on image i to its adapter.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class NineGridView extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final int gap;
    private final List<ImageInfo> shown = new ArrayList<>();
    private NineGridViewClickAdapter adapter;
    private int columns = 3;
    private int cellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = Math.round(4 * getResources().getDisplayMetrics().density);
    }

    /** Shows the adapter's images (the first nine), replacing what was shown before. */
    public void setAdapter(NineGridViewClickAdapter adapter) {
        this.adapter = adapter;
        shown.clear();
        List<ImageInfo> infos = adapter != null ? adapter.getImageInfo() : null;
        if (infos != null) {
            for (int i = 0; i < infos.size() && i < MAX_COUNT; i++) {
                shown.add(infos.get(i));
            }
        }
        columns = shown.size() == 4 ? 2 : 3;

        // Reuse existing image views, drop extra ones, add missing ones.
        while (getChildCount() > shown.size()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < shown.size()) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(view);
        }
        for (int i = 0; i < shown.size(); i++) {
            final int index = i;
            ImageView view = (ImageView) getChildAt(i);
            ImageInfo info = shown.get(i);
            String url = info.getThumbnailUrl() != null ? info.getThumbnailUrl() : info.getBigImageUrl();
            Glide.with(view).load(url).into(view);
            view.setOnClickListener(v -> {
                if (this.adapter != null) {
                    this.adapter.onImageItemClick(getContext(), this, index, this.adapter.getImageInfo());
                }
            });
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            width = Math.round(3 * 90 * getResources().getDisplayMetrics().density) + 2 * gap
                    + getPaddingLeft() + getPaddingRight();
        }
        int inner = width - getPaddingLeft() - getPaddingRight();
        // Cells are always a third of the width, so four images form a 2x2 block of the same size.
        cellSize = Math.max(0, (inner - 2 * gap) / 3);
        int count = getChildCount();
        int rows = count == 0 ? 0 : (count + columns - 1) / columns;
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * gap;
        height += getPaddingTop() + getPaddingBottom();
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / columns;
            int col = i % columns;
            int left = getPaddingLeft() + col * (cellSize + gap);
            int top = getPaddingTop() + row * (cellSize + gap);
            child.layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
