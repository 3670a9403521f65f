/*
 * Plays a remote video in a TextureVideoView with a standard MediaController. The source comes
 * from the launching Intent: a video id, when present, is built into a fixed URL and wins over the
 * direct URL extra. A progress bar shows until the player is prepared; then playback starts and
 * the controls stay visible. Swipe-back is off, and the close image finishes the activity.
 */
package me.tutu.robot.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sprylab.android.widget.TextureVideoView;

import me.tutu.robot.R;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.BaseActivity;

public class VideoPlayActivity extends BaseActivity {
    /**
     * Intent extra keys that callers use to pass either an id or a full URL.
     */
    public static final String DATA_VIDEO_ID = "video_id";
    public static final String DATA_VIDEO_URL = "video_url";
    private static final String TAG = VideoPlayActivity.class.getSimpleName();
    private MediaController mMediaController;
    @BindView(R.id.video_play_pb)
    ProgressBar mProgressBar;
    private String mVideoId;
    private String mVideoUrl;
    @BindView(R.id.video_play_close_iv)
    ImageView mVideoPlayCloseIv;

    @BindView(R.id.video_play_vv)
    TextureVideoView mVideoPlayVv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras may be absent, leaving the fields null.
            mVideoId = intent.getStringExtra(DATA_VIDEO_ID);
            mVideoUrl = intent.getStringExtra(DATA_VIDEO_URL);
        }

        String finalUrl = mVideoUrl;
        // Example of precedence: with both extras set, the id-based URL is used; with only the URL
        // extra, that URL plays unchanged; with neither, finalUrl stays null.
        if (!TextUtils.isEmpty(mVideoId)) {
            finalUrl = "http://cloud.video.taobao.com/play/u/1/p/1/e/6/t/1/" + mVideoId + ".mp4";
        }

        // The controller and the video view are linked both ways: the controller drives the video
        // view as its player, and the video view attaches the controller.
        mMediaController = new MediaController(this);
        mMediaController.setMediaPlayer(mVideoPlayVv);
        mVideoPlayVv.setMediaController(mMediaController);
        mVideoPlayVv.setVideoPath(finalUrl);
        // The progress bar is shown before preparation starts and is hidden only in onPrepared.
        mProgressBar.setVisibility(View.VISIBLE);

        // keepScreenOn on the controller view keeps the display awake while that view is shown.
        mMediaController.setKeepScreenOn(true);
        mVideoPlayVv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProgressBar.setVisibility(View.GONE);
                mp.start();
                // show(0) keeps the controls visible until they are hidden explicitly, instead of
                // hiding them after the default timeout.
                mMediaController.show(0);
            }
        });
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Returning false opts this screen out of the base class's swipe-back handling.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoPlayVv != null) {
            mVideoPlayVv = null;
        }
        if (mMediaController != null) {
            mMediaController = null;
        }
    }

    @Override
    public void onSwipeBackLayoutSlide(float v) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @OnClick(R.id.video_play_close_iv)
    public void onCloseClick() {
        finish();
    }
}
