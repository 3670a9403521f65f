// Stand-in for the nine-grid image library (com.lzy.ninegrid), which no registry serves.
// Holds the images of one NineGridView; a click on image i opens ImagePreviewActivity on the
// whole list, starting at i.
package com.lzy.ninegrid.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.ArrayList;
import java.util.List;

public class NineGridViewClickAdapter {

    private final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo != null ? imageInfo : new ArrayList<ImageInfo>();
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /**
     * Opens the preview. Started from the grid's own context when that is an Activity; otherwise
     * from the adapter's context as a new task.
     */
    public void onImageItemClick(Context viewContext, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Context starter = viewContext instanceof Activity ? viewContext : context;
        Intent intent = new Intent(starter, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, new ArrayList<>(imageInfo));
        bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, index);
        intent.putExtras(bundle);
        if (!(starter instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.startActivity(intent);
        if (starter instanceof Activity) {
            ((Activity) starter).overridePendingTransition(0, 0);
        }
    }
}
