package cornera.touchretouch.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * A sticker in the overlay: its image in a box that is dragged, resized, turned and deleted.
 */
public class AutomaticStickerView extends StickerGestureLayout {

    public interface TouchEventListener extends Callbacks {
    }

    private final ImageView imageView;
    private int mainWidth;
    private int mainHeight;

    public AutomaticStickerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addContent(imageView);
    }

    /** The overlay's size: a sticker is made no larger than it. */
    public void setMainLayoutWH(int width, int height) {
        mainWidth = width;
        mainHeight = height;
    }

    public void setComponentInfo(StickerViewInformation info) {
        Bitmap bitmap = info.getBITMAP() != null ? info.getBITMAP() : BitmapFactory.decodeFile(info.getSTKR_PATH());
        imageView.setImageBitmap(bitmap);
        imageView.setImageAlpha(info.getSTC_OPACITY());
        if (info.getSTC_COLOR() != 0) {
            setColor(info.getSTC_COLOR());
        }
        int width = mainWidth > 0 ? Math.min(info.getWIDTH(), mainWidth) : info.getWIDTH();
        int height = mainHeight > 0 ? Math.min(info.getHEIGHT(), mainHeight) : info.getHEIGHT();
        place(info.getPOS_X(), info.getPOS_Y(), width, height, info.getROTATION());
    }

    /** Tints the sticker's image with the colour, keeping its shape. */
    public void setColor(int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        callbacks = listener;
    }
}
