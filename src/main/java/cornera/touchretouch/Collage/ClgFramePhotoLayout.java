package cornera.touchretouch.Collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import cornera.touchretouch.CollageFrames.ClgFrameImageView;
import cornera.touchretouch.CollageFrames.ClgFramesVariables;

import java.util.ArrayList;

/**
 * The collage: one ClgFrameImageView for each cell of a template, placed inside a square with
 * space between the cells, over a background.
 */
public class ClgFramePhotoLayout extends RelativeLayout {
    /** The cell views of the layout built last. */
    public static ArrayList<ClgFrameImageView> mItemImageViews = new ArrayList<>();
    private final ArrayList<ClgFramesVariables> mPhotoItems;
    private int mViewWidth;
    private int mViewHeight;

    public ClgFramePhotoLayout(Context context, ArrayList<ClgFramesVariables> photoItems) {
        super(context);
        mPhotoItems = photoItems;
    }

    /**
     * Makes one cell view for each cell of the template, placed in a viewWidth x viewHeight square,
     * each showing its photo decoded for outputScale.
     */
    public void build(int viewWidth, int viewHeight, float outputScale, float space, float corner) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        removeAllViews();
        mItemImageViews = new ArrayList<>();
        for (ClgFramesVariables item : mPhotoItems) {
            ClgFrameImageView imageView = new ClgFrameImageView(getContext(), item, outputScale);
            addView(imageView, cellParams(item, space));
            imageView.setCorner(corner);
            imageView.setImagePath(item.imagePath, true);
            mItemImageViews.add(imageView);
        }
    }

    /** Places and rounds the cells again with the new space and corner radius. */
    public void setSpace(float space, float corner) {
        for (int i = 0; i < getChildCount(); i++) {
            ClgFrameImageView imageView = (ClgFrameImageView) getChildAt(i);
            imageView.setLayoutParams(cellParams(imageView.getPhotoItem(), space));
            imageView.setCorner(corner);
        }
    }

    /**
     * A cell's start p (a fraction of the side) lies at p * (side - space) + space and its end e
     * at e * (side - space), so every gap, between cells and at the edges, is space wide.
     */
    private LayoutParams cellParams(ClgFramesVariables item, float space) {
        int left = Math.round(item.x * (mViewWidth - space) + space);
        int top = Math.round(item.y * (mViewHeight - space) + space);
        int right = Math.round((item.x + item.width) * (mViewWidth - space));
        int bottom = Math.round((item.y + item.height) * (mViewHeight - space));
        LayoutParams params = new LayoutParams(right - left, bottom - top);
        params.leftMargin = left;
        params.topMargin = top;
        return params;
    }

    public void backgroundColor(int color) {
        setBackgroundColor(color);
    }

    /** A null drawable clears the background. */
    public void backgroundPaintDrawable(Drawable drawable) {
        setBackground(drawable);
    }

    public void backgroundImageResource(int resId) {
        setBackgroundResource(resId);
    }

    public void backgroundImage(Bitmap bitmap) {
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }
}
