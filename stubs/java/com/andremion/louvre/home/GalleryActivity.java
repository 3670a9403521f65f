/*
 * Stand-in for the Louvre gallery library (com.andremion.louvre, a fork not served by any registry).
 * GalleryActivity: local image picker. Lists the MediaStore images (optionally only some mime
 * types) newest first in a grid, a tap toggles selection up to the max, the done button returns
 * RESULT_OK with the selected images as file Uris (the callers open them with
 * new File(uri.getPath())); a content Uri is used only when MediaStore has no file path.
 */
package com.andremion.louvre.home;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.andremion.counterfab.CounterFab;
import com.andremion.louvre.BaseActivity;
import com.andremion.louvre.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_MAX_SELECTION
            = GalleryActivity.class.getName() + ".extra.MAX_SELECTION";
    private static final String EXTRA_MEDIA_TYPE_FILTER
            = GalleryActivity.class.getName() + ".extra.MEDIA_TYPE_FILTER";
    private static final String EXTRA_SELECTION
            = GalleryActivity.class.getName() + ".extra.SELECTION";
    private static final int REQUEST_READ_STORAGE = 1;
    private static final int SPAN_COUNT = 3;

    private final List<Uri> mImages = new ArrayList<>();
    private ArrayList<Uri> mSelection = new ArrayList<>();
    private final ImageAdapter mAdapter = new ImageAdapter();
    private int mMaxSelection;
    private View mRoot;
    private CounterFab mDoneFab;

    /** Opens the picker for result. maxSelection of 0 or less means 1; mediaTypeFilter may be null. */
    public static void start(Activity activity, int requestCode, int maxSelection, String[] mediaTypeFilter) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(EXTRA_MAX_SELECTION, maxSelection);
        if (mediaTypeFilter != null) {
            intent.putExtra(EXTRA_MEDIA_TYPE_FILTER, mediaTypeFilter);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The selected images of a RESULT_OK result; an empty list when there is none. */
    public static List<Uri> getSelection(Intent data) {
        List<Uri> selection = data != null ? data.<Uri>getParcelableArrayListExtra(EXTRA_SELECTION) : null;
        return selection != null ? selection : new ArrayList<Uri>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.louvre_activity_gallery);
        setSupportActionBar((Toolbar) findViewById(R.id.louvre_gallery_toolbar));
        setTitle(R.string.louvre_gallery_title);
        mMaxSelection = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_SELECTION, 1));

        mRoot = findViewById(R.id.louvre_gallery_root);
        mDoneFab = (CounterFab) findViewById(R.id.louvre_gallery_done);
        mDoneFab.setOnClickListener(this);
        RecyclerView grid = (RecyclerView) findViewById(R.id.louvre_gallery_grid);
        grid.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        grid.setAdapter(mAdapter);

        if (savedInstanceState == null) {
            setResult(Activity.RESULT_CANCELED);
            onFirstCreate();
        } else {
            ArrayList<Uri> saved = savedInstanceState.getParcelableArrayList(EXTRA_SELECTION);
            if (saved != null) {
                mSelection = saved;
            }
        }
        updateCount();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(EXTRA_SELECTION, mSelection);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ_STORAGE) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            Toast.makeText(this, R.string.louvre_no_permission, Toast.LENGTH_SHORT).show();
        }
    }

    /** Reads the image list (ids and paths only, so it is quick enough for the main thread). */
    private void loadImages() {
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] filter = getIntent().getStringArrayExtra(EXTRA_MEDIA_TYPE_FILTER);
        String where = null;
        if (filter != null && filter.length > 0) {
            StringBuilder sb = new StringBuilder(MediaStore.Images.Media.MIME_TYPE).append(" IN (");
            for (int i = 0; i < filter.length; i++) {
                sb.append(i == 0 ? "?" : ",?");
            }
            where = sb.append(')').toString();
        }
        mImages.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(collection,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                    where, where != null ? filter : null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                mImages.add(path != null ? Uri.fromFile(new File(path))
                        : ContentUris.withAppendedId(collection, cursor.getLong(0)));
            }
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.louvre_no_permission, Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void toggle(int position) {
        Uri uri = mImages.get(position);
        if (!mSelection.remove(uri)) {
            if (mSelection.size() >= mMaxSelection) {
                Snackbar.make(mRoot, R.string.activity_gallery_max_selection_reached, Snackbar.LENGTH_SHORT).show();
                return;
            }
            mSelection.add(uri);
        }
        // Selection order numbers may change on every cell; an item change keeps the positions.
        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
        updateCount();
    }

    private void updateCount() {
        mDoneFab.setCount(mSelection.size());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(mSelection.size() + "/" + mMaxSelection);
        }
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_SELECTION, new ArrayList<>(mSelection));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            GridCell cell = new GridCell(parent.getContext());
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
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GridCell cell = (GridCell) holder.itemView;
            Uri uri = mImages.get(position);
            cell.bind(mSelection.indexOf(uri) + 1, false);
            Glide.with(GalleryActivity.this).load(uri).into(cell.image);
        }

        @Override
        public int getItemCount() {
            return mImages.size();
        }
    }
}
