package cornera.touchretouch.CollageFrames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import cornera.touchretouch.R;

/**
 * The view of one collage cell. It draws its photo cropped to fill the cell, with rounded corners,
 * and a border while it is selected. Its gestures go to the screen that holds it.
 */
public class ClgFrameImageView extends ImageView {

    public interface OnClgImageClickListener {
        void onLongClickClgImage(ClgFrameImageView view);

        void onSingleClickClgImage(ClgFrameImageView view);

        void onSingleTapClgImage(ClgFrameImageView view);

        void onDoubleClickClgImage(ClgFrameImageView view);
    }

    public interface TouchViewHighlightListener {
        /** Returns true when it has taken the touch, which then starts no gesture. */
        boolean onTouchViewHighlight(ClgFrameImageView view);
    }

    public boolean isImageSelected;
    private final ClgFramesVariables mPhotoItem;
    private final float mOutputScale;
    private final Paint mImagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mBounds = new RectF();
    private final GestureDetector mGestureDetector;
    private OnClgImageClickListener mClickListener;
    private TouchViewHighlightListener mHighlightListener;
    private Bitmap mImage;
    private float mCorner;

    /**
     * The context is the screen: it hears this cell's gestures. outputScale sets how much larger
     * than the cell the photo is decoded.
     */
    public ClgFrameImageView(Context context, ClgFramesVariables photoItem, float outputScale) {
        super(context);
        mPhotoItem = photoItem;
        mOutputScale = outputScale;
        if (context instanceof OnClgImageClickListener) {
            mClickListener = (OnClgImageClickListener) context;
        }
        if (context instanceof TouchViewHighlightListener) {
            mHighlightListener = (TouchViewHighlightListener) context;
        }
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(ClgFrameUtils.pxFromDp(context, 3));
        mBorderPaint.setColor(context.getResources().getColor(R.color.theme_color));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mClickListener.onSingleTapClgImage(ClgFrameImageView.this);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mClickListener.onSingleClickClgImage(ClgFrameImageView.this);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mClickListener.onDoubleClickClgImage(ClgFrameImageView.this);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mClickListener.onLongClickClgImage(ClgFrameImageView.this);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mHighlightListener != null
                && mHighlightListener.onTouchViewHighlight(this)) {
            return true;
        }
        if (mClickListener != null) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mBounds.set(0, 0, width, height);
        if (mImage != null) {
            // Centre crop: the photo is scaled to cover the cell, and what overflows is cut off.
            float scale = Math.max((float) width / mImage.getWidth(), (float) height / mImage.getHeight());
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate((width - mImage.getWidth() * scale) / 2f, (height - mImage.getHeight() * scale) / 2f);
            mImagePaint.getShader().setLocalMatrix(mMatrix);
            canvas.drawRoundRect(mBounds, mCorner, mCorner, mImagePaint);
        }
        if (isImageSelected) {
            float inset = mBorderPaint.getStrokeWidth() / 2f;
            mBounds.inset(inset, inset);
            canvas.drawRoundRect(mBounds, mCorner, mCorner, mBorderPaint);
        }
    }

    public ClgFramesVariables getPhotoItem() {
        return mPhotoItem;
    }

    public boolean isImageSelected() {
        return isImageSelected;
    }

    public void setImageSelected(boolean selected) {
        isImageSelected = selected;
        invalidate();
    }

    public void setCorner(float corner) {
        mCorner = corner;
        invalidate();
    }

    public void setImage(Bitmap image) {
        mImage = image;
        mImagePaint.setShader(image == null ? null : new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        invalidate();
    }

    /**
     * Stores the path on this cell. With loadImage, and while the cell holds no image, the photo is
     * decoded and shown.
     */
    public void setImagePath(String imagePath, boolean loadImage) {
        mPhotoItem.imagePath = imagePath;
        if (loadImage && mImage == null && imagePath != null) {
            setImage(decodeForCell(imagePath));
        }
    }

    /** Swaps photos and paths with the other cell. */
    public void swapMultipleImage(ClgFrameImageView other) {
        Bitmap otherImage = other.mImage;
        String otherPath = other.mPhotoItem.imagePath;
        other.mPhotoItem.imagePath = mPhotoItem.imagePath;
        other.setImage(mImage);
        mPhotoItem.imagePath = otherPath;
        setImage(otherImage);
    }

    /**
     * Decodes the photo halved as often as it can be while its shorter side still covers the
     * cell's longer side at the output scale.
     */
    private Bitmap decodeForCell(String path) {
        ViewGroup.LayoutParams params = getLayoutParams();
        int cellSide = params == null ? Math.max(getWidth(), getHeight()) : Math.max(params.width, params.height);
        float side = cellSide * mOutputScale;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= side) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
