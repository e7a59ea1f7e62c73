/*
 * Drives the collage editor under Robolectric with native graphics, so drawn pixels can be
 * sampled. Each test starts an editor with a red and a blue photo, adds text through the text
 * dialog or a sticker, and checks the views placed in the overlay layout. The tests cover text
 * styling from the shared options list, sticker tinting, selection borders, which option panel is
 * shown, and the layout params and rotation changed by touches on the views and their handles. The
 * helpers below open and confirm the text dialog, reach the overlay, and unwrap the TextView held
 * as the first child of each text view.
 */
package cornera.touchretouch.Collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cornera.touchretouch.Collage.Screens.*;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cornera.touchretouch.R;
import cornera.touchretouch.StickerView.AutomaticSizeTextRel;
import cornera.touchretouch.StickerView.AutomaticStickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAndStickerTest {

    /**
     * Clicks the text button, fills the newest dialog's edit box and confirms it, then calls
     * idle() so work queued by the OK click runs before callers assert.
     */
    private static void addText(PhotoClgScreen screen, String text) {
        screen.findViewById(R.id.text_lyt).performClick();
        // Relies on the click having shown the text dialog, since getLatestDialog returns
        // whichever dialog was shown last.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.adding_text_dialog_edittext)).setText(text);
        dialog.findViewById(R.id.adding_text_dialog_ok_btn).performClick();
        idle();
    }

    private static RelativeLayout overlay(PhotoClgScreen screen) {
        return screen.findViewById(R.id.adding_sticker_layout);
    }

    private static TextView textOf(AutomaticSizeTextRel text) {
        return (TextView) text.getChildAt(0);
    }

    @Test
    public void textDialogAddsTheTextAndRejectsAnEmptyOne() throws Exception {
        PhotoClgScreen screen = startEditor(photo("red", Color.RED), photo("blue", Color.BLUE));
        addText(screen, "Hello");

        // The new text is the only child of the overlay, it is selected with its border shown, and
        // the text options take the bottom bar's place.
        assertEquals(1, overlay(screen).getChildCount());
        AutomaticSizeTextRel text = (AutomaticSizeTextRel) overlay(screen).getChildAt(0);
        assertEquals("Hello", textOf(text).getText().toString());
        assertTrue(text.getBorderVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_options_lyt).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_lyt).getVisibility());

        // Input of spaces alone counts as empty, so no second child appears and a toast asks for
        // text.
        addText(screen, "   ");
        assertEquals(1, overlay(screen).getChildCount());
        assertEquals("Please enter text here.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textOptionsStyleTheSelectedText() throws Exception {
        PhotoClgScreen screen = startEditor(photo("red", Color.RED), photo("blue", Color.BLUE));
        addText(screen, "Hello");
        TextView text = textOf((AutomaticSizeTextRel) overlay(screen).getChildAt(0));
        // One RecyclerView serves every option tab, so the same positions pick fonts, colours,
        // gradients, shadows or backgrounds depending on the last tab clicked.
        RecyclerView options = screen.findViewById(R.id.fonts_recyclerView);

        Typeface before = text.getTypeface();
        // Item 1 is a font other than the default, so the typeface changes.
        clickItem(options, 1, R.id.selected_font_textview);
        assertNotEquals(before, text.getTypeface());

        screen.findViewById(R.id.txt_colors_lyt).performClick();
        clickItem(options, 6, R.id.selected_font_textview);
        // In the colour tab, item 6 maps to #D81B60.
        assertEquals(Color.parseColor("#D81B60"), text.getCurrentTextColor());
        // Each swatch shows its own colour.
        View swatch = options.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.selected_font_textview);
        // The centre pixel of swatch 3 is compared with #999999, checking that the swatch draws
        // its colour.
        assertTrue(near(draw(swatch).getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2), Color.parseColor("#999999")));
        screen.findViewById(R.id.multi_color).performClick();
        Spanned spanned = (Spanned) text.getText();
        // Multi-colour gives each of the five letters of Hello its own ForegroundColorSpan.
        assertEquals(5, spanned.getSpans(0, 5, ForegroundColorSpan.class).length);

        screen.findViewById(R.id.txt_gradients_lyt).performClick();
        clickItem(options, 0, R.id.selected_font_textview);
        // A gradient is applied as a LinearGradient shader on the text paint, not as a text
        // colour.
        assertTrue(text.getPaint().getShader() instanceof LinearGradient);

        screen.findViewById(R.id.txt_shadow_lyt).performClick();
        clickItem(options, 1, R.id.selected_font_textview);
        ((SeekBar) screen.findViewById(R.id.seekBar_shadow)).setProgress(12);
        ((SeekBar) screen.findViewById(R.id.seekShadowBlur)).setProgress(128);
        screen.findViewById(R.id.btnShadowRight).performClick();
        screen.findViewById(R.id.btnShadowRight).performClick();
        screen.findViewById(R.id.btnShadowTop).performClick();
        // Expected values: the radius follows seekBar_shadow progress 12, and the colour is black
        // with alpha 128 from seekShadowBlur. Two right taps give dx 8, so each tap moves 4, and
        // one top tap gives dy -4.
        assertEquals(12f, text.getShadowRadius(), 0f);
        assertEquals(Color.argb(128, 0, 0, 0), text.getShadowColor());
        assertEquals(8f, text.getShadowDx(), 0f);
        assertEquals(-4f, text.getShadowDy(), 0f);

        screen.findViewById(R.id.txt_backgrounds_lyt).performClick();
        clickItem(options, 8, R.id.selected_font_textview);
        // Item 8 of the background tab sets #ffd700 as a ColorDrawable behind the text.
        assertEquals(Color.parseColor("#ffd700"), ((ColorDrawable) text.getBackground()).getColor());
    }

    @Test
    public void stickerResultAddsItsImageAndColourTintsIt() throws Exception {
        PhotoClgScreen screen = startEditor(photo("red", Color.RED), photo("blue", Color.BLUE));
        AutomaticStickerView sticker = addSticker(screen, R.drawable.sticker2);

        // The sticker comes back from addSticker already selected.
        assertTrue(sticker.getBorderVisibility());
        View image = sticker.getChildAt(0);
        // The image's centre pixel starts as #1E88E5, and after updateColor the same pixel reads
        // green, so the colour tints the sticker image.
        assertTrue(near(draw(image).getPixel(image.getWidth() / 2, image.getHeight() / 2), Color.parseColor("#1E88E5")));
        screen.updateColor(Color.GREEN);
        assertTrue(near(draw(image).getPixel(image.getWidth() / 2, image.getHeight() / 2), Color.GREEN));
    }

    @Test
    public void viewsAreSelectedDraggedScaledTurnedAndDeleted() throws Exception {
        PhotoClgScreen screen = startEditor(photo("red", Color.RED), photo("blue", Color.BLUE));
        addText(screen, "Hello");
        AutomaticSizeTextRel text = (AutomaticSizeTextRel) overlay(screen).getChildAt(0);
        AutomaticStickerView sticker = addSticker(screen, R.drawable.sticker1);
        // Adding the sticker took the selection off the text.
        assertFalse(text.getBorderVisibility());

        // Touching the text selects it alone and opens its options.
        touch(text, MotionEvent.ACTION_DOWN, 50, 50);
        touch(text, MotionEvent.ACTION_UP, 50, 50);
        assertTrue(text.getBorderVisibility());
        assertFalse(sticker.getBorderVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_options_lyt).getVisibility());

        // Dragging the sticker selects it and moves it by as much as the finger.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        // The margins are copied before the drag, while params stays the live object, so the
        // asserts below see the new position.
        int left = params.leftMargin;
        int top = params.topMargin;
        touch(sticker, MotionEvent.ACTION_DOWN, 60, 60);
        touch(sticker, MotionEvent.ACTION_MOVE, 80, 50);
        touch(sticker, MotionEvent.ACTION_UP, 80, 50);
        idle();
        assertTrue(sticker.getBorderVisibility());
        assertFalse(text.getBorderVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.text_options_lyt).getVisibility());
        // The finger moved from (60,60) to (80,50), which is +20 in x and -10 in y, so the margins
        // shift by the same amounts.
        assertEquals(left + 20, params.leftMargin);
        assertEquals(top - 10, params.topMargin);

        // The handles: delete, turn, size.
        View rotate = sticker.getChildAt(3);
        View scale = sticker.getChildAt(4);
        int[] parent = new int[2];
        overlay(screen).getLocationOnScreen(parent);
        // These are the sticker centre's screen coordinates: overlay origin plus margins plus half
        // the size, matching the raw coordinates given to the handle touches.
        float centreX = parent[0] + params.leftMargin + params.width / 2f;
        float centreY = parent[1] + params.topMargin + params.height / 2f;
        int width = params.width;
        touch(scale, MotionEvent.ACTION_DOWN, centreX + 50, centreY);
        touch(scale, MotionEvent.ACTION_MOVE, centreX + 100, centreY);
        touch(scale, MotionEvent.ACTION_UP, centreX + 100, centreY);
        // The finger's distance from the centre doubles from 50 to 100, and so does the width.
        assertEquals(2 * width, params.width);
        touch(scale, MotionEvent.ACTION_DOWN, centreX + 100, centreY);
        touch(scale, MotionEvent.ACTION_MOVE, centreX, centreY);
        // Dragging onto the centre would scale the width toward zero, but it settles at 56.
        assertEquals(56, params.width);

        touch(rotate, MotionEvent.ACTION_DOWN, centreX + 50, centreY);
        touch(rotate, MotionEvent.ACTION_MOVE, centreX, centreY + 50);
        // A touch right of the centre is at angle 0, and one below it is at 90 degrees because
        // screen y grows downward.
        assertEquals(90f, sticker.getRotation(), 0.01f);

        sticker.getChildAt(2).performClick();
        // After the delete click, only the text remains in the overlay.
        assertEquals(1, overlay(screen).getChildCount());
        assertNotNull(text.getParent());
    }
}
