package cornera.touchretouch.CollageFrames;

import android.content.Context;
import android.view.View;

/**
 * The view laid over the collage. It is not clickable, so touches go through to the cells below.
 */
public class ClgPhotoView extends View {

    public ClgPhotoView(Context context) {
        super(context);
    }
}
