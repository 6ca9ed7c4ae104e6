// Stand-in for the PhotoView copy in uk.co.senab2.photoview2: an image view the project shows a
// picture in and asks canZoom(). Pinch zooming itself is not reproduced.
package uk.co.senab2.photoview2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether zooming is on; it always is. */
    public boolean canZoom() {
        return true;
    }
}
