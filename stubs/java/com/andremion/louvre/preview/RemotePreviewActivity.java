/*
 * Stand-in for the Louvre gallery library (com.andremion.louvre, a fork not served by any registry).
 * RemotePreviewActivity: full screen pager over the remote Media, opened at a position, with a
 * select toggle (up to the max selection). It always finishes with RESULT_OK, the selection (as
 * Uris of the media urls) and the position it ended on. A tap on a video opens a video player.
 */
package com.andremion.louvre.preview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andremion.louvre.BaseActivity;
import com.andremion.louvre.R;
import com.andremion.louvre.model.Media;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RemotePreviewActivity extends BaseActivity {

    private static final String EXTRA_MEDIA_LIST
            = RemotePreviewActivity.class.getName() + ".extra.MEDIA_LIST";
    private static final String EXTRA_SELECTION
            = RemotePreviewActivity.class.getName() + ".extra.SELECTION";
    private static final String EXTRA_POSITION
            = RemotePreviewActivity.class.getName() + ".extra.POSITION";
    private static final String EXTRA_MAX_SELECTION
            = RemotePreviewActivity.class.getName() + ".extra.MAX_SELECTION";
    private static final String STATE_SELECTED_URLS = "louvre_preview_selected_urls";

    private ArrayList<Media> mMediaList;
    private ArrayList<String> mSelectedUrls = new ArrayList<>();
    private int mMaxSelection;
    private ViewPager mPager;
    private CheckBox mCheck;
    private TextView mVideoHint;

    /**
     * Opens the preview for result at position. The scale-up animation starts from sharedView
     * (or view when that is null).
     */
    public static void start(Activity activity, int requestCode, View view, View sharedView,
                             List<Media> mediaList, int position, List<Media> selection, int maxSelection) {
        Intent intent = new Intent(activity, RemotePreviewActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_MEDIA_LIST,
                mediaList != null ? new ArrayList<>(mediaList) : new ArrayList<Media>());
        intent.putParcelableArrayListExtra(EXTRA_SELECTION,
                selection != null ? new ArrayList<>(selection) : new ArrayList<Media>());
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_MAX_SELECTION, maxSelection);
        View anchor = sharedView != null ? sharedView : view;
        Bundle options = anchor == null ? null : ActivityOptionsCompat.makeScaleUpAnimation(
                anchor, 0, 0, anchor.getWidth(), anchor.getHeight()).toBundle();
        ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }

    /** The selection of a preview result as Uris of the media urls; null when there is no result. */
    public static List<Uri> getSelection(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_SELECTION)) {
            return null;
        }
        return data.getParcelableArrayListExtra(EXTRA_SELECTION);
    }

    /** The position the preview ended on; -1 when there is no result. */
    public static int getPosition(Intent data) {
        return data != null ? data.getIntExtra(EXTRA_POSITION, -1) : -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.louvre_activity_preview);
        setSupportActionBar((Toolbar) findViewById(R.id.louvre_preview_toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        mMediaList = intent.getParcelableArrayListExtra(EXTRA_MEDIA_LIST);
        if (mMediaList == null) {
            mMediaList = new ArrayList<>();
        }
        mMaxSelection = Math.max(1, intent.getIntExtra(EXTRA_MAX_SELECTION, 1));
        if (savedInstanceState != null && savedInstanceState.getStringArrayList(STATE_SELECTED_URLS) != null) {
            mSelectedUrls = savedInstanceState.getStringArrayList(STATE_SELECTED_URLS);
        } else {
            ArrayList<Media> selection = intent.getParcelableArrayListExtra(EXTRA_SELECTION);
            if (selection != null) {
                for (Media media : selection) {
                    mSelectedUrls.add(media.getUrl());
                }
            }
        }

        mCheck = (CheckBox) findViewById(R.id.louvre_preview_check);
        mVideoHint = (TextView) findViewById(R.id.louvre_preview_video_hint);
        mCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCurrent();
            }
        });
        mPager = (ViewPager) findViewById(R.id.louvre_preview_pager);
        mPager.setAdapter(new MediaPagerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCurrent();
            }
        });
        if (savedInstanceState == null) {
            int position = intent.getIntExtra(EXTRA_POSITION, 0);
            if (position >= 0 && position < mMediaList.size()) {
                mPager.setCurrentItem(position, false);
            }
            onFirstCreate();
        }
        updateCurrent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(STATE_SELECTED_URLS, mSelectedUrls);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** Every way out returns the selection. */
    @Override
    public void finish() {
        ArrayList<Uri> selection = new ArrayList<>();
        for (String url : mSelectedUrls) {
            if (url != null) {
                selection.add(Uri.parse(url));
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_SELECTION, selection);
        data.putExtra(EXTRA_POSITION, mPager != null ? mPager.getCurrentItem() : -1);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    private Media current() {
        int position = mPager.getCurrentItem();
        return position < mMediaList.size() ? mMediaList.get(position) : null;
    }

    private void toggleCurrent() {
        Media media = current();
        if (media == null) {
            mCheck.setChecked(false);
            return;
        }
        if (!mSelectedUrls.remove(media.getUrl())) {
            if (mSelectedUrls.size() >= mMaxSelection) {
                Toast.makeText(this, R.string.activity_gallery_max_selection_reached, Toast.LENGTH_SHORT).show();
            } else {
                mSelectedUrls.add(media.getUrl());
            }
        }
        updateCurrent();
    }

    private void updateCurrent() {
        Media media = current();
        mCheck.setChecked(media != null && mSelectedUrls.contains(media.getUrl()));
        mCheck.setText(getString(R.string.louvre_preview_select) + " (" + mSelectedUrls.size() + "/" + mMaxSelection + ")");
        mVideoHint.setVisibility(media != null && media.isVideo() ? View.VISIBLE : View.GONE);
        setTitle(mMediaList.isEmpty() ? "" : (mPager.getCurrentItem() + 1) + "/" + mMediaList.size());
    }

    private void playVideo(Media media) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(media.getUrl()), "video/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.louvre_no_player, Toast.LENGTH_SHORT).show();
        }
    }

    private class MediaPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mMediaList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final Media media = mMediaList.get(position);
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (media.isVideo() || media.getUrl() == null) {
                Glide.with(RemotePreviewActivity.this).load(media.getThumbUrl()).into(image);
            } else {
                Glide.with(RemotePreviewActivity.this).load(media.getUrl())
                        .thumbnail(Glide.with(RemotePreviewActivity.this).load(media.getThumbUrl()))
                        .into(image);
            }
            if (media.isVideo() && media.getUrl() != null) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideo(media);
                    }
                });
            }
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
