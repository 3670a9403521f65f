/*
 * Stand-in for the Louvre gallery library (com.andremion.louvre, a fork not served by any registry).
 * GridCell: the square grid cell shared by GalleryActivity and RemoteGalleryFragment: a thumbnail,
 * a round selection mark in the top right corner (the selection order when selected) and a
 * "video" label.
 */
package com.andremion.louvre.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.andremion.louvre.R;

final class GridCell extends FrameLayout {

    final ImageView image;
    private final TextView mMark;
    private final TextView mVideoLabel;
    private final GradientDrawable mMarkOff = new GradientDrawable();
    private final GradientDrawable mMarkOn = new GradientDrawable();

    GridCell(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int gap = Math.max(1, Math.round(density));
        setPadding(gap, gap, gap, gap);

        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xFFE0E0E0);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mMarkOff.setShape(GradientDrawable.OVAL);
        mMarkOff.setColor(0x33000000);
        mMarkOff.setStroke(Math.round(2 * density), Color.WHITE);
        mMarkOn.setShape(GradientDrawable.OVAL);
        mMarkOn.setColor(ContextCompat.getColor(context, R.color.louvre_color_selected));
        mMarkOn.setStroke(Math.round(2 * density), Color.WHITE);

        mMark = new TextView(context);
        mMark.setGravity(Gravity.CENTER);
        mMark.setTextColor(Color.WHITE);
        mMark.setTextSize(12);
        int size = Math.round(24 * density);
        LayoutParams markParams = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        markParams.setMargins(0, Math.round(6 * density), Math.round(6 * density), 0);
        addView(mMark, markParams);

        mVideoLabel = new TextView(context);
        mVideoLabel.setText(R.string.louvre_video_label);
        mVideoLabel.setTextColor(Color.WHITE);
        mVideoLabel.setTextSize(11);
        mVideoLabel.setBackgroundColor(0x88000000);
        int pad = Math.round(4 * density);
        mVideoLabel.setPadding(pad, 0, pad, 0);
        addView(mVideoLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    /** order: 1-based position in the selection, 0 when not selected. */
    void bind(int order, boolean video) {
        mMark.setBackground(order > 0 ? mMarkOn : mMarkOff);
        mMark.setText(order > 0 ? String.valueOf(order) : "");
        image.setColorFilter(order > 0 ? 0x55000000 : Color.TRANSPARENT);
        setSelected(order > 0);
        mVideoLabel.setVisibility(video ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // square
    }
}
