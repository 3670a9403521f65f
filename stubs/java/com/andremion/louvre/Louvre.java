/*
 * Stand-in for the Louvre gallery library (com.andremion.louvre, a fork not served by any registry).
 * Louvre: the builder that opens a picker. With a media list set it opens RemoteGalleryActivity
 * (pick among remote Media); otherwise GalleryActivity (pick local images from MediaStore).
 * The result comes back to the calling activity's onActivityResult under the request code.
 */
package com.andremion.louvre;

import android.app.Activity;

import com.andremion.louvre.home.GalleryActivity;
import com.andremion.louvre.home.RemoteGalleryActivity;
import com.andremion.louvre.model.Media;

import java.util.ArrayList;
import java.util.List;

public final class Louvre {

    /** Image mime types, for setMediaTypeFilter. */
    public static final String[] IMAGE_TYPES = {
            "image/jpeg", "image/png", "image/gif", "image/bmp", "image/webp"
    };

    private final Activity mActivity;
    private int mRequestCode;
    private int mMaxSelection = 1;
    private String[] mMediaTypeFilter;
    private List<Media> mMediaList;

    private Louvre(Activity activity) {
        mActivity = activity;
    }

    public static Louvre init(Activity activity) {
        return new Louvre(activity);
    }

    public Louvre setRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    /** 0 or less means single selection. */
    public Louvre setMaxSelection(int maxSelection) {
        mMaxSelection = maxSelection;
        return this;
    }

    /** Mime types shown by the local gallery; none means every image. */
    public Louvre setMediaTypeFilter(String... mediaTypeFilter) {
        mMediaTypeFilter = mediaTypeFilter;
        return this;
    }

    /** Remote media to pick from; when set, open() shows these instead of the local images. */
    public Louvre setMediaList(List<Media> mediaList) {
        mMediaList = mediaList;
        return this;
    }

    public void open() {
        if (mMediaList != null) {
            // RemoteGalleryActivity needs an ArrayList (it casts it to put it in the intent).
            RemoteGalleryActivity.start(mActivity, mRequestCode, mMaxSelection, null,
                    new ArrayList<>(mMediaList));
        } else {
            GalleryActivity.start(mActivity, mRequestCode, mMaxSelection, mMediaTypeFilter);
        }
    }
}
