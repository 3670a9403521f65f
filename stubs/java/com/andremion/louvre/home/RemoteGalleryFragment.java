/*
 * Stand-in for the Louvre gallery library (com.andremion.louvre, a fork not served by any registry).
 * RemoteGalleryFragment: the grid of RemoteGalleryActivity. Shows the remote Media thumbnails, a
 * tap toggles selection (up to the max selection), a long press opens the preview through the
 * host's Callbacks; the selection is kept as the selected urls, in selection order.
 */
package com.andremion.louvre.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andremion.louvre.R;
import com.andremion.louvre.model.Media;
import com.andremion.louvre.preview.RemotePreviewActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RemoteGalleryFragment extends Fragment {

    /** Implemented by the host activity. */
    public interface Callbacks {
        void onSelectionCountChanged(int selectionCount);

        void openPreview(View view, View sharedView, List<Media> mediaList, int position);

        void clearSelection();

        void showMaxSelectionReached();

        void showWillExceedMaxSelection();
    }

    private static final String STATE_SELECTION = "louvre_remote_gallery_selection";
    private static final int SPAN_COUNT = 3;

    private final ArrayList<Media> mMediaList = new ArrayList<>();
    private final ArrayList<String> mSelectedUrls = new ArrayList<>();
    private final MediaAdapter mAdapter = new MediaAdapter();
    private int mMaxSelection = 1;
    private Callbacks mCallbacks;
    private RecyclerView mRecyclerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) {
            mCallbacks = (Callbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList(STATE_SELECTION);
            if (saved != null) {
                mSelectedUrls.clear();
                mSelectedUrls.addAll(saved);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.louvre_fragment_remote_gallery, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.louvre_remote_gallery_grid);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerView = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(STATE_SELECTION, mSelectedUrls);
    }

    /** 0 or less means single selection. */
    public void setMaxSelection(int maxSelection) {
        mMaxSelection = Math.max(1, maxSelection);
    }

    /**
     * Replaces the selection by the media whose url equals each Uri's string (in that order),
     * keeping at most the max selection. A null list (no result) changes nothing.
     */
    public void setSelection(List<Uri> selection) {
        if (selection == null) {
            return;
        }
        mSelectedUrls.clear();
        boolean exceeded = false;
        for (Uri uri : selection) {
            String url = uri.toString();
            if (mSelectedUrls.contains(url)) {
                continue;
            }
            if (mSelectedUrls.size() >= mMaxSelection) {
                exceeded = true;
                break;
            }
            mSelectedUrls.add(url);
        }
        pruneSelection();
        selectionChanged();
        if (exceeded && mCallbacks != null) {
            mCallbacks.showWillExceedMaxSelection();
        }
    }

    public void setMediaList(ArrayList<Media> mediaList) {
        mMediaList.clear();
        if (mediaList != null) {
            mMediaList.addAll(mediaList);
        }
        pruneSelection();
        mAdapter.notifyDataSetChanged();
        selectionChanged();
    }

    /** The selected media in selection order; an ArrayList (the host casts it). */
    public List<Media> getSelection() {
        ArrayList<Media> selection = new ArrayList<>();
        for (String url : mSelectedUrls) {
            int index = indexOfUrl(url);
            if (index >= 0) {
                selection.add(mMediaList.get(index));
            }
        }
        return selection;
    }

    public void clearSelection() {
        mSelectedUrls.clear();
        selectionChanged();
    }

    /** Back from the preview: scrolls to the item the preview ended on. */
    public void onActivityReenter(int resultCode, Intent data) {
        int position = RemotePreviewActivity.getPosition(data);
        if (mRecyclerView != null && position >= 0 && position < mMediaList.size()) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    /** Nothing to handle here: the host closes as usual. */
    public boolean onBackPressed() {
        return false;
    }

    private int indexOfUrl(String url) {
        for (int i = 0; i < mMediaList.size(); i++) {
            String mediaUrl = mMediaList.get(i).getUrl();
            if (mediaUrl == null ? url == null : mediaUrl.equals(url)) {
                return i;
            }
        }
        return -1;
    }

    /** Drops selected urls that are not in the media list (once there is one). */
    private void pruneSelection() {
        if (mMediaList.isEmpty()) {
            return;
        }
        for (int i = mSelectedUrls.size() - 1; i >= 0; i--) {
            if (indexOfUrl(mSelectedUrls.get(i)) < 0) {
                mSelectedUrls.remove(i);
            }
        }
    }

    private void selectionChanged() {
        // Selection order numbers may change on every cell; an item change keeps the positions.
        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
        if (mCallbacks != null) {
            mCallbacks.onSelectionCountChanged(getSelection().size());
        }
    }

    private void toggle(int position) {
        String url = mMediaList.get(position).getUrl();
        if (!mSelectedUrls.remove(url)) {
            if (mSelectedUrls.size() >= mMaxSelection) {
                if (mCallbacks != null) {
                    mCallbacks.showMaxSelectionReached();
                }
                return;
            }
            mSelectedUrls.add(url);
        }
        selectionChanged();
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final GridCell cell = new GridCell(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(cell) {
            };
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        toggle(position);
                    }
                }
            });
            cell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || mCallbacks == null) {
                        return false;
                    }
                    mCallbacks.openPreview(cell, cell.image, new ArrayList<>(mMediaList), position);
                    return true;
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GridCell cell = (GridCell) holder.itemView;
            Media media = mMediaList.get(position);
            cell.bind(mSelectedUrls.indexOf(media.getUrl()) + 1, media.isVideo());
            String thumb = media.getThumbUrl() != null ? media.getThumbUrl() : media.getUrl();
            Glide.with(RemoteGalleryFragment.this).load(thumb).into(cell.image);
        }

        @Override
        public int getItemCount() {
            return mMediaList.size();
        }
    }
}
