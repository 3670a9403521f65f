/*
 * Hosts a remote media gallery picker that other screens start for a result, passing an optional
 * maximum selection count, an initial selection and a media list as intent extras. onCreate hands
 * those extras to the embedded RemoteGalleryFragment, which owns the selection state. The activity
 * relays fragment callbacks to the counter FAB and snackbars, and opens RemotePreviewActivity with
 * request code 0. Results from the preview are written back into the fragment. Tapping the FAB
 * returns the selection as an extra under the same key, unless it mixes photos and videos.
 */
package com.andremion.louvre.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.andremion.counterfab.CounterFab;
import com.andremion.louvre.BaseActivity;
import com.andremion.louvre.R;
import com.andremion.louvre.model.Media;
import com.andremion.louvre.preview.RemotePreviewActivity;
import com.andremion.louvre.util.transition.SimpleTransitionListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RemoteGalleryActivity extends BaseActivity
		implements View.OnClickListener, RemoteGalleryFragment.Callbacks {

	private static final String EXTRA_MAX_SELECTION
			= RemoteGalleryActivity.class.getPackage().getName() + ".extra.MAX_SELECTION";

	private static final String EXTRA_SELECTION
			= RemoteGalleryActivity.class.getPackage().getName() + ".extra.SELECTION";

	private static final String EXTRA_MEDIA_LIST
			= RemoteGalleryActivity.class.getPackage().getName() + ".extra.MEDIA_LIST";

	private ViewGroup mCoordinatorLayout;
	private CounterFab mDoneFab;
	private RemoteGalleryFragment mGalleryFragment;

	/**
	 * The max-selection extra is written only when positive, so readers fall back to their default
	 * of 1; a maxSelection of 0 ends up as 1. The selection is copied into a LinkedList stored as
	 * a Serializable extra. mediaList is cast to ArrayList, so callers must pass an ArrayList or
	 * null.
	 */
	private static Intent createIntent(Context context, int maxSelection, List<Uri> selection, List<Media> mediaList) {
		Intent intent = new Intent(context, RemoteGalleryActivity.class);

		if (maxSelection > 0) {
			intent.putExtra(EXTRA_MAX_SELECTION, maxSelection);
		}

		if (selection != null) {
			intent.putExtra(EXTRA_SELECTION, new LinkedList<>(selection));
		}

		if (mediaList != null) {
			intent.putParcelableArrayListExtra(EXTRA_MEDIA_LIST, (ArrayList<Media>) mediaList);
		}
		return intent;
	}

	public static void start(Activity activity, int requestCode, int maxSelection, List<Uri> selection, List<Media> mediaList) {
		activity.startActivityForResult(createIntent(activity, maxSelection, selection, mediaList), requestCode);
	}

	public static void startFromFragment(Fragment fragment, int requestCode, int maxSelection, List<Uri> selection, List<Media> mediaList) {
		fragment.startActivityForResult(createIntent(fragment.getContext(), maxSelection, selection, mediaList), requestCode);
	}

	/**
	 * The extra is read as a Parcelable list of Media, which matches what onClick writes, not the
	 * Uri list that createIntent sends in.
	 */
	public static List<Media> getSelection(Intent data) {
		return data.getParcelableArrayListExtra(EXTRA_SELECTION);
	}

	private void setActionBarTitle(CharSequence title) {
		getSupportActionBar().setTitle(title);
	}

	private void setupTransitions() {
		if (Build.VERSION.SDK_INT >= 21) {
			TransitionInflater transitionInflater = TransitionInflater.from(this);

			// Exit
			Transition exitTransition = transitionInflater.inflateTransition(R.transition.gallery_exit);
			// The FAB is hidden as soon as the gallery starts leaving, so it does not show during
			// the shared-element animation.
			exitTransition.addListener(new SimpleTransitionListener() {
				@Override
				public void onTransitionStart(Transition transition) {
					mDoneFab.hide();
				}
			});
			getWindow().setExitTransition(exitTransition);

			// Reenter
			Transition reenterTransition = transitionInflater.inflateTransition(R.transition.gallery_reenter);
			// The FAB is shown again on both end and cancel, so an interrupted reenter cannot
			// leave it hidden.
			reenterTransition.addListener(new SimpleTransitionListener() {
				@Override
				public void onTransitionCancel(Transition transition) {
					mDoneFab.show();
				}

				@Override
				public void onTransitionEnd(Transition transition) {
					mDoneFab.show();
				}
			});
			getWindow().setReenterTransition(reenterTransition);
		}
	}

	private void refreshTitle() {
		setActionBarTitle(getTitle());
	}

	@Override
	public void onSelectionCountChanged(int selectionCount) {
		mDoneFab.setCount(selectionCount);
	}

	@Override
	public void openPreview(View view, View sharedView, List<Media> mediaList, int position) {
		// Request code 0 is the value onActivityResult matches for preview results. Without the
		// extra, the same default of 1 as onCreate applies.
		RemotePreviewActivity.start(this, 0, view, sharedView, mediaList, position, mGalleryFragment.getSelection(), getIntent().getIntExtra(EXTRA_MAX_SELECTION, 1));
	}

	@Override
	public void clearSelection() {
		mGalleryFragment.clearSelection();
	}

	@Override
    public void showMaxSelectionReached() {
        Snackbar.make(mCoordinatorLayout, R.string.activity_gallery_max_selection_reached, Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showWillExceedMaxSelection() {
        Snackbar.make(mCoordinatorLayout, R.string.activity_gallery_will_exceed_max_selection, Snackbar.LENGTH_SHORT)
                .show();
    }

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		mGalleryFragment.onActivityReenter(resultCode, data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// onActivityReenter is only called from API 21, so older devices forward the reenter step
		// from here instead.
		if (Build.VERSION.SDK_INT < 21) {
            mGalleryFragment.onActivityReenter(resultCode, data);
		}

		switch (requestCode) {
			case 0: // RemotePreviewActivity
				// The fragment's selection is replaced with the one edited in the preview.
				mGalleryFragment.setSelection(RemotePreviewActivity.getSelection(data)); // Update selection

				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// A true result means the fragment handled back within its own view, so the activity stays
		// open and only the action bar title is reset to the activity title.
		if (mGalleryFragment.onBackPressed()) {
			refreshTitle();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		List<Media> selection = mGalleryFragment.getSelection();

		// A photo sets the flag and a video raises the count, so a conflict needs at least one of
		// each. For example, two videos and one photo give a count of 2 and a true flag, which
		// shows the toast and returns. An empty selection passes and returns an empty list.
		int v_media_count = 0;
		boolean isPhotoVideoConflict = false;
		for (Media m : selection) {
			if (m.isVideo()) {
				v_media_count ++;
			} else { // photo
				isPhotoVideoConflict = true;
			}
		}

		// Photos and videos can't be shared together
		if (isPhotoVideoConflict && v_media_count > 0) {
			Toast.makeText(this, "目前不支持图片和视频同时分享！", Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent();
		intent.putExtra(EXTRA_SELECTION, (ArrayList<Media>) selection);

		// The result goes out only after the mixed-type check, which keeps RESULT_CANCELED from
		// onCreate in place when the check blocks it.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_gallery);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		setupTransitions();

		// Layout
		mCoordinatorLayout = (ViewGroup) findViewById(R.id.coordinator_layout);
		mDoneFab = (CounterFab) findViewById(R.id.fab_done);
		mDoneFab.setOnClickListener(this);
		// Gallery fragment
		mGalleryFragment = (RemoteGalleryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_remote_gallery);
        // Max selection is set before the selection is applied. When the extra is absent the limit
        // defaults to 1.
        mGalleryFragment.setMaxSelection(getIntent().getIntExtra(EXTRA_MAX_SELECTION, 1));
		if (getIntent().hasExtra(EXTRA_SELECTION)) {
			mGalleryFragment.setSelection((List<Uri>) getIntent().getSerializableExtra(EXTRA_SELECTION));
		}
        if (getIntent().hasExtra(EXTRA_MEDIA_LIST)) {
            ArrayList<Media> mediaList = getIntent().getParcelableArrayListExtra(EXTRA_MEDIA_LIST);
            mGalleryFragment.setMediaList(mediaList);
        }
		if (savedInstanceState == null) { // First time
			// The result starts as cancelled, so leaving without the FAB reports RESULT_CANCELED.
			setResult(Activity.RESULT_CANCELED);
			onFirstCreate();
		} else { // Activity re-created
			// On re-creation the saved title is restored, because the fragment may have changed it
			// since first launch.
			setActionBarTitle(savedInstanceState.getString("title_state"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The title is saved under the same key that onCreate reads back on re-creation.
		outState.putCharSequence("title_state", getSupportActionBar().getTitle());
	}
}
