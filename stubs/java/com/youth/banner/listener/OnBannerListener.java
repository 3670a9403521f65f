// Stand-in for the Banner library (com.youth.banner), which no registry serves.
// Callback a Banner uses to report a click on one of its slides.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** Called with the index, in the list given to setImages, of the clicked slide. */
    void OnBannerClick(int position);
}
