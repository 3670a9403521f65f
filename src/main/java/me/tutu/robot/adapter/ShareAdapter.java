/*
 * Shows images to share, each row with a checkbox, and reports selection and image loading to a
 * ShareItemListener. bindItem restores each row's check state from a map keyed by position and
 * loads the image as a bitmap through Glide. Once the load finishes, the listener gets a file for
 * that row: remote images are saved to a temp file named from filePrefix and the position, and
 * local paths are used directly. Position 0 is checked automatically once its file is ready, and
 * position 1 carries the video URL and a play icon when one is set.
 */
package me.tutu.robot.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.ui.activity.ShareActivity;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    private List<String> paths;
    private String videoUrl;
    private ShareItemListener listener;
    private String filePrefix;
    /**
     * Stores the check state for each adapter position; positions never stored read as false.
     * Because it is keyed by position rather than by path, setPaths with a new list keeps earlier
     * ticks at the same indexes.
     */
    private final SparseBooleanArray checked = new SparseBooleanArray();

    /**
     * filePrefix starts the names of temp files saved for remote images.
     */
    public ShareAdapter(String filePrefix) {
        this.filePrefix = filePrefix;
    }

    public List<String> getPaths() {
        return paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * This does not notify the adapter, so rows already bound keep their play icon state until
     * they are bound again.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share,
                parent, false);
        return new ViewHolder(view);
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    public void bindItem(final ViewHolder holder, final int position) {
        if (paths != null) {
            // The old listener is detached first, so setChecked on a recycled holder neither
            // writes into checked nor reports the previous row's position.
            holder.itemShareCb.setOnCheckedChangeListener(null);
            holder.itemShareCb.setChecked(checked.get(position));
            holder.itemShareCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checked.put(position, isChecked);
                    if (listener != null) {
                        listener.onItemCheck(holder.itemShareCb, position, isChecked,
                                position == 1 && !TextUtils.isEmpty(videoUrl) ? videoUrl : "");
                    }
                }
            });
            if (position == 1 && !TextUtils.isEmpty(videoUrl)) {
                if(holder.itemPlayIv.getVisibility() != View.VISIBLE) {
                    holder.itemPlayIv.setVisibility(View.VISIBLE);
                }
                // A tap on the play icon reports the video URL, with the checkbox as the view.
                holder.itemPlayIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onVideoClick(holder.itemShareCb, videoUrl);
                        }
                    }
                });
            } else {
                if(holder.itemPlayIv.getVisibility() != View.GONE) {
                    holder.itemPlayIv.setVisibility(View.GONE);
                }
            }
            final String s = paths.get(position);
            // Clearing the holder's previous request stops a late load meant for the row it showed
            // before from landing here. The image is blanked until the new bitmap arrives.
            Glide.with(holder.itemShareCb.getContext()).clear(holder.imageTarget);
            holder.itemShareIv.setImageDrawable(null);
            // into returns the target it was given, and it is stored so the next bind can clear
            // this request.
            holder.imageTarget = Glide.with(holder.itemShareCb.getContext())
                    .asBitmap()
                    .load(s)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            File file = null;
                            if (resource != null) {
                                // A path starting with "http" in any letter case is a downloaded
                                // bitmap and is saved under the name prefix_position, for example
                                // "pre_2". Anything else is treated as a local file path.
                                if (s.toLowerCase().startsWith("http")) {
                                    file = ShareActivity.saveImageToTempDir(filePrefix + "_" + position, resource);
                                } else {
                                    file = new File(s);
                                }
                            }

                            // The listener is told about every finished load; the file is null
                            // only when the bitmap was null.
                            if (listener != null) {
                                listener.onItemImageDownload(file, position);
                            }

                            // Position 0 is selected once its file exists. If the box is
                            // unchecked, setChecked fires the checkbox listener, which records the
                            // change and reports it. If it is already checked, no change event
                            // would fire, so the check is reported directly.
                            if (file != null && position == 0) {
                                if (!holder.itemShareCb.isChecked()) {
                                    holder.itemShareCb.setChecked(true);
                                } else {
                                    if (listener != null) {
                                        listener.onItemCheck(holder.itemShareCb, position, true, "");
                                    }
                                }
                            }

                            // Each later position reports its current check state again after its
                            // file has been delivered.
                            if (position > 0) {
                                if (listener != null) {
                                    listener.onItemCheck(holder.itemShareCb, position, holder.itemShareCb.isChecked(),
                                            position == 1 && !TextUtils.isEmpty(videoUrl) ? videoUrl : "");
                                }
                            }
                            holder.itemShareIv.setImageBitmap(resource);
                        }
                    });

        }
    }

    public void setItemListener(ShareItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return paths == null ? 0 : paths.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_share_cb)
        CheckBox itemShareCb;
        @BindView(R.id.item_share_iv)
        ImageView itemShareIv;
        @BindView(R.id.item_all_play_iv)
        ImageView itemPlayIv;
        /**
         * Holds the Glide target of this holder's current image request, so a rebind can clear it.
         */
        SimpleTarget<Bitmap> imageTarget;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.item_share_iv)
        public void onViewClicked(View view) {
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface ShareItemListener {
        void onItemCheck(View view, int position, boolean checked, String videoUrl);

        void onItemClick(View view, int position);

        void onItemImageDownload(File image, int position);

        void onVideoClick(View view, String videoUrl);
    }
}
