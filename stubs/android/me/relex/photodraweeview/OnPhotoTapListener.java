/* Stand-in for PhotoDraweeView's OnPhotoTapListener: told of a single tap on the shown photo, with the tap's
   place as fractions (0..1) of the photo's shown width and height. */
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
