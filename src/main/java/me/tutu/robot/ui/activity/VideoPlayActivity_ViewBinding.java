/*
 * Connects VideoPlayActivity to its layout. The constructor stores the progress bar, the close
 * image and the video view in the activity's fields and routes close-image clicks to onCloseClick.
 * unbind clears the three fields and the listener, and a second call throws.
 */
package me.tutu.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sprylab.android.widget.TextureVideoView;

import me.tutu.robot.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  private View viewVideoPlayCloseIv;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Looks views up in the whole decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.video_play_pb, "field 'mProgressBar'", ProgressBar.class);
    // The close image is both a field and a click target, so it is fetched once, cast, and kept in
    // viewVideoPlayCloseIv for unbind.
    view = Utils.findRequiredView(source, R.id.video_play_close_iv, "field 'mVideoPlayCloseIv' and method 'onCloseClick'");
    target.mVideoPlayCloseIv = Utils.castView(view, R.id.video_play_close_iv, "field 'mVideoPlayCloseIv'", ImageView.class);
    viewVideoPlayCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    // The video view must be a TextureVideoView, or the lookup fails with the quoted field
    // description.
    target.mVideoPlayVv = Utils.findRequiredViewAsType(source, R.id.video_play_vv, "field 'mVideoPlayVv'", TextureVideoView.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // target doubles as the bound flag, so unbind works exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mVideoPlayCloseIv = null;
    target.mVideoPlayVv = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    viewVideoPlayCloseIv.setOnClickListener(null);
    viewVideoPlayCloseIv = null;
  }
}
