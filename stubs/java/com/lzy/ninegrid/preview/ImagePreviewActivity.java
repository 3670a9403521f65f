// Stand-in for the nine-grid image library (com.lzy.ninegrid), which no registry serves.
// Full-screen preview: pages through the big images (Glide; the thumbnail when an image has no
// big URL) of the List<ImageInfo> in the serializable extra "IMAGE_INFO", starting at the int
// extra "CURRENT_ITEM", with an "n/total" label. Tapping an image closes it.
package com.lzy.ninegrid.preview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages are plain ImageViews with no pinch zoom, and they open and close with no animation from
 * the tapped thumbnail, unlike the library's preview, which zooms and animates from the
 * thumbnail's place. A tap on a page just finishes the activity. A start index outside the list
 * falls back to the first image, and an empty list shows no pages and an empty label.
 */
public class ImagePreviewActivity extends Activity {

    static final String IMAGE_INFO = "IMAGE_INFO";
    static final String CURRENT_ITEM = "CURRENT_ITEM";

    private final List<ImageInfo> images = new ArrayList<>();
    private TextView counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Serializable extra = getIntent().getSerializableExtra(IMAGE_INFO);
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                if (item instanceof ImageInfo) {
                    images.add((ImageInfo) item);
                }
            }
        }
        int current = getIntent().getIntExtra(CURRENT_ITEM, 0);
        if (current < 0 || current >= images.size()) {
            current = 0;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PreviewAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(16);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        counter.setPadding(pad, pad, pad, pad);
        root.addView(counter, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        setContentView(root);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCounter(position);
            }
        });
        pager.setCurrentItem(current, false);
        updateCounter(current);
    }

    private void updateCounter(int position) {
        counter.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    private final class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageInfo info = images.get(position);
            String url = info.getBigImageUrl() != null ? info.getBigImageUrl() : info.getThumbnailUrl();
            Glide.with(ImagePreviewActivity.this).load(url).into(view);
            view.setOnClickListener(v -> finish());
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
