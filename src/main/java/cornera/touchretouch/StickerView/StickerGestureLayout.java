/*
 * Wraps a content view in a RelativeLayout with a border and three corner handles, and turns
 * touches into a drag, a resize, a turn, a delete or a double tap, each reported through
 * Callbacks. Every touch gesture begins on ACTION_DOWN with startGesture, which records the
 * finger, margins, size, centre and rotation. Each later move computes the new state from that
 * record, not from the previous move. Position and size live in RelativeLayout.LayoutParams set by
 * place(), and the delete handle removes the view from its parent. Subclasses put their text or
 * image under the border with addContent.
 */
package cornera.touchretouch.StickerView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cornera.touchretouch.CollageFrames.ClgFrameUtils;
import cornera.touchretouch.R;

/**
 * What the text view and the sticker view share: a body that is dragged, a border with handles
 * that delete, resize and turn it, and the callbacks that tell the screen. The border marks the
 * selected view.
 */
public abstract class StickerGestureLayout extends RelativeLayout {

    /** The callbacks of both views' TouchEventListener. */
    public interface Callbacks {
        void onTouchDown(View v);

        void onTouchMove(View v);

        void onTouchUp(View v);

        void onScaleDown(View v);

        void onScaleMove(View v);

        void onScaleUp(View v);

        void onRotateDown(View v);

        void onRotateMove(View v);

        void onRotateUp(View v);

        void onDelete(View v);

        void onEdit(View v);

        void onDoubleTap();
    }

    /**
     * Every handler below calls this without a null check, so it must be set before the first
     * touch or tap reaches the view.
     */
    protected Callbacks callbacks;
    private boolean borderVisible;
    /**
     * Side of each square handle in pixels, also used to inset the border and the content by half
     * a side.
     */
    private final int handleSize;
    /**
     * Smallest width or height a resize allows; at this width the two corner handles on one edge
     * just meet.
     */
    private final int minSize;
    private final View border;
    private final View[] handles;
    private final GestureDetector doubleTapDetector;
    /**
     * The gesture record written by startGesture; MOVE cases read only these, so a move depends on
     * the total finger travel and rounding does not build up.
     */
    private float downRawX, downRawY, centerX, centerY, downAngle, downRotation;
    private int downLeft, downTop, downWidth, downHeight;

    StickerGestureLayout(Context context) {
        super(context);
        handleSize = ClgFrameUtils.dpToPx(context, 28);
        minSize = 2 * handleSize;
        border = new View(context);
        border.setBackgroundResource(R.drawable.sticker_border);
        // The border is added before the handles, and content is later inserted at index 0, so the
        // order is content, border, handles, and the handles get touches first.
        addView(border, insetParams());
        View delete = addHandle(R.drawable.sticker_delete, "del", ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
        View rotate = addHandle(R.drawable.sticker_rotate, "turn", ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP);
        View scale = addHandle(R.drawable.sticker_scale, "size", ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);
        // Kept together so setBorderVisibility can show or hide the three handles with the border.
        handles = new View[]{delete, rotate, scale};
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerGestureLayout.this);
                callbacks.onDelete(StickerGestureLayout.this);
            }
        });
        // A touch listener rather than a click listener, because resizing needs the whole DOWN,
        // MOVE, UP stream.
        scale.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onScaleTouch(event);
            }
        });
        rotate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onRotateTouch(event);
            }
        });
        // Fed only from the body's onTouchEvent, so taps on the handles never count as double
        // taps.
        doubleTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                callbacks.onDoubleTap();
                return true;
            }
        });
        // A new view starts unselected, with its border and handles hidden.
        setBorderVisibility(false);
    }

    /** Params that fill the box less half a handle at each edge, so the handles sit on its corners. */
    private LayoutParams insetParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // With a handle side of 84 px, each margin is 42, so every handle's centre falls on a
        // corner of the border.
        params.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        return params;
    }

    private View addHandle(int background, String word, int horizontalRule, int verticalRule) {
        TextView handle = new TextView(getContext());
        handle.setBackgroundResource(background);
        handle.setText(word);
        handle.setTextSize(8);
        handle.setTextColor(Color.WHITE);
        handle.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(handleSize, handleSize);
        // The two rules pin the handle to one parent corner; with the half-handle inset this puts
        // it centred on the border's corner.
        params.addRule(horizontalRule);
        params.addRule(verticalRule);
        addView(handle, params);
        return handle;
    }

    /** Puts the content (the text or the image) under the border and the handles. */
    protected void addContent(View content) {
        // Index 0 keeps the content below the border and handles in both drawing and touch order.
        addView(content, 0, insetParams());
    }

    /** Places the view in the overlay: its top left corner, size and turn. */
    protected void place(float x, float y, int width, int height, float rotation) {
        // Fresh params with only margins and size replace any earlier rules; x of 10.6 becomes a
        // left margin of 11.
        LayoutParams params = new LayoutParams(width, height);
        params.leftMargin = Math.round(x);
        params.topMargin = Math.round(y);
        setLayoutParams(params);
        setRotation(rotation);
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        // GONE rather than INVISIBLE, so hidden handles cannot receive touches.
        border.setVisibility(visible ? VISIBLE : GONE);
        for (View handle : handles) {
            handle.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    /** Called when a finger comes down on the body. */
    protected void touchDown() {
        callbacks.onTouchDown(this);
    }

    /** Dragging the body moves the view. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, including the DOWN, before the switch handles it.
        doubleTapDetector.onTouchEvent(event);
        LayoutParams params = (LayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // MOVE reads the record taken here, so a move without its own DOWN would reuse the
                // last gesture's values.
                startGesture(event);
                touchDown();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the delta independent of the view's own movement and
                // rotation; down at raw x 300 with left margin 50, finger at 340 gives a left
                // margin of 90.
                params.leftMargin = downLeft + Math.round(event.getRawX() - downRawX);
                params.topMargin = downTop + Math.round(event.getRawY() - downRawY);
                setLayoutParams(params);
                callbacks.onTouchMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                callbacks.onTouchUp(this);
                break;
        }
        return true;
    }

    /** The resize handle scales the view about its centre, by how far the finger is from it. */
    private boolean onScaleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                callbacks.onScaleDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
                // The factor is the finger's distance from the centre now over its distance at the
                // DOWN; a down 100 px from the centre and a finger now 150 px away give 1.5. The
                // max(1, …) keeps the divisor from being zero when the DOWN was on the centre.
                double factor = Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY)
                        / Math.max(1, Math.hypot(downRawX - centerX, downRawY - centerY));
                // A width of 200 at factor 1.5 becomes 300, but never drops below minSize.
                int width = Math.max(minSize, (int) Math.round(downWidth * factor));
                int height = Math.max(minSize, (int) Math.round(downHeight * factor));
                LayoutParams params = (LayoutParams) getLayoutParams();
                params.width = width;
                params.height = height;
                // Half the growth moves each edge outward, so the centre stays put: a width going
                // from 200 to 300 moves a left margin of 50 to 0. An odd difference is truncated,
                // so the centre can shift by under a pixel.
                params.leftMargin = downLeft + (downWidth - width) / 2;
                params.topMargin = downTop + (downHeight - height) / 2;
                setLayoutParams(params);
                callbacks.onScaleMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                callbacks.onScaleUp(this);
                break;
        }
        return true;
    }

    /** The rotate handle turns the view about its centre as the finger goes round it. */
    private boolean onRotateTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                callbacks.onRotateDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
                // The change in finger angle is added to the rotation at the DOWN; a move from -45
                // to 45 degrees adds 90. When atan2 jumps from 180 to -180, the rotation jumps by
                // 360, which looks the same.
                setRotation(downRotation + angleFromCentre(event) - downAngle);
                callbacks.onRotateMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                callbacks.onRotateUp(this);
                break;
        }
        return true;
    }

    /** Remembers where the finger and the view were when a gesture started. */
    private void startGesture(MotionEvent event) {
        // Relies on place() having set exact pixel width and height; MATCH_PARENT or WRAP_CONTENT
        // would give a wrong centre.
        LayoutParams params = (LayoutParams) getLayoutParams();
        int[] parentOnScreen = new int[2];
        ((View) getParent()).getLocationOnScreen(parentOnScreen);
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downLeft = params.leftMargin;
        downTop = params.topMargin;
        downWidth = params.width;
        downHeight = params.height;
        // Taken from the unrotated box; turning about the centre does not move it, so this also
        // holds for a rotated view.
        centerX = parentOnScreen[0] + downLeft + downWidth / 2f;
        centerY = parentOnScreen[1] + downTop + downHeight / 2f;
        downRotation = getRotation();
        downAngle = angleFromCentre(event);
    }

    private float angleFromCentre(MotionEvent event) {
        // Screen y grows downward, so positive angles run clockwise, the same sense as positive
        // View rotation; results lie between -180 and 180.
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
    }
}
