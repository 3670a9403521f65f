// Stand-in for the Banner library (com.youth.banner), which no registry serves.
// Base class an app extends to load one banner image into an ImageView; the Banner asks it for
// the view (createImageView) and then for the image (displayImage).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads the image described by path (a URL, resource id, ... as the app chooses) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** Creates the view for one slide. The default is a plain ImageView that crops to fill. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
