/*
 * Robolectric tests of the collage editor, run in NATIVE graphics mode so that drawing a view into
 * a bitmap yields real pixels to check. Each test writes solid-colour JPEG photos, starts the
 * editor on them and drives it with clicks, taps and gallery answers from Screens. It then checks
 * cell counts, photo paths, geometry and drawn colours. Cells come from the static
 * ClgFramePhotoLayout.mItemImageViews list, which holds the current template's cells, so cell()
 * after a template change sees the new cells. Colours go through near() because JPEG compression
 * shifts them slightly.
 */
package cornera.touchretouch.Collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cornera.touchretouch.Collage.Screens.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cornera.touchretouch.CollageFrames.ClgFrameImageView;
import cornera.touchretouch.Others.StaticMethods;
import cornera.touchretouch.R;

import java.io.File;
import java.util.Arrays;

/**
 * Without NATIVE mode, drawing would not produce the real pixels the colour checks read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoClgScreenTest {

    private static ClgFrameImageView cell(int index) {
        return ClgFramePhotoLayout.mItemImageViews.get(index);
    }

    private static int centre(ClgFrameImageView cell) {
        // The cell centre is inside the photo at any spacing or rounding, so it shows the photo's
        // colour.
        return draw(cell).getPixel(cell.getWidth() / 2, cell.getHeight() / 2);
    }

    /** Opens the template panel and chooses the template at index. */
    private static void chooseTemplate(PhotoClgScreen screen, int index) {
        // The template list is only usable once its panel is opened.
        screen.findViewById(R.id.clgs_lyt).performClick();
        clickItem(screen.findViewById(R.id.clgs_icons_recyclerView), index, R.id.clg_icons_imageview);
    }

    @Test
    public void launcherOpensTheEditorWithThePickedPhotosInTheirCells() throws Exception {
        String red = photo("red", Color.RED);
        String blue = photo("blue", Color.BLUE);
        Context app = RuntimeEnvironment.getApplication();
        // The app's launch intent must resolve to the photo picker screen.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SelectImagesScreen.class.getName(), start.getComponent().getClassName());
        SelectImagesScreen launcher = Robolectric.buildActivity(SelectImagesScreen.class, start).setup().get();
        // Peeked, not taken, so pickFromGallery can still take this request off the queue.
        Intent pick = shadowOf(launcher).peekNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Two paths, so the answer goes back as ClipData, as a multi-select gallery returns it.
        pickFromGallery(launcher, red, blue);

        assertTrue(launcher.isFinishing());
        Intent editor = shadowOf(launcher).getNextStartedActivity();
        // The paths reach the editor in pick order.
        assertEquals(Arrays.asList(red, blue), editor.getStringArrayListExtra("selectedImages"));
        // The launcher only starts the editor's intent, so the test builds the editor from it.
        Robolectric.buildActivity(PhotoClgScreen.class, editor).setup();
        idle();
        assertEquals(2, ClgFramePhotoLayout.mItemImageViews.size());
        assertEquals(red, cell(0).getPhotoItem().imagePath);
        assertEquals(blue, cell(1).getPhotoItem().imagePath);
        assertTrue(near(centre(cell(0)), Color.RED));
        assertTrue(near(centre(cell(1)), Color.BLUE));
    }

    @Test
    public void cancelledPickFinishesTheLauncherAndStartsNothing() {
        SelectImagesScreen launcher = Robolectric.buildActivity(SelectImagesScreen.class).setup().get();
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        // A cancelled pick returns no data.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_CANCELED, null);

        assertTrue(launcher.isFinishing());
        // The picker request was already taken off the queue above, so any further start would be
        // the editor.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void templateClickRebuildsWithItsCells() throws Exception {
        PhotoClgScreen screen = startEditor(photo("red", Color.RED), photo("blue", Color.BLUE));
        screen.findViewById(R.id.clgs_lyt).performClick();
        RecyclerView templates = screen.findViewById(R.id.clgs_icons_recyclerView);
        // For two photos the list starts with their two templates, then the one-cell template,
        // then those for three photos.
        clickItem(templates, 3, R.id.clg_icons_imageview);

        // Position 3 is a three-cell template, so the two photos leave one cell over.
        assertEquals(3, ClgFramePhotoLayout.mItemImageViews.size());
        assertTrue(near(centre(cell(0)), Color.RED));
        assertTrue(near(centre(cell(1)), Color.BLUE));
        // Each photo fills one cell: the switch puts the old cells' paths back in their places.
        assertNull(cell(2).getPhotoItem().imagePath);
        // Position 2 is the one-cell template.
        clickItem(templates, 2, R.id.clg_icons_imageview);
        assertEquals(1, ClgFramePhotoLayout.mItemImageViews.size());
    }

    @Test
    public void spaceAndCornerBarsPlaceAndRoundTheCells() throws Exception {
        PhotoClgScreen screen = startEditor(photo("red", Color.RED), photo("blue", Color.BLUE));
        SeekBar space = screen.findViewById(R.id.image_space_seekBar);
        SeekBar corners = screen.findViewById(R.id.image_corners_seekBar);
        // Full progress gives the 30 dp gap checked below; at the test's density a dp is a pixel,
        // so the gaps read as 30.
        space.setProgress(300);
        // With no rounding, the corner pixel at (1, 1) lies inside the photo and is red.
        corners.setProgress(0);
        idle();

        // Every gap, between the cells and at the edges, is the whole space: 30 dp.
        int side = ((RelativeLayout) cell(0).getParent()).getWidth();
        assertEquals(30, cell(0).getLeft());
        assertEquals(30, cell(0).getTop());
        assertEquals(30, cell(1).getLeft() - cell(0).getRight());
        // The last gap is measured from the right edge of the parent, side minus 30.
        assertEquals(side - 30, cell(1).getRight());
        assertTrue(near(draw(cell(0)).getPixel(1, 1), Color.RED));

        corners.setProgress(300);
        idle();
        // At full rounding the corner pixel is cut away and transparent, while the centre stays
        // red.
        assertEquals(0, Color.alpha(draw(cell(0)).getPixel(1, 1)));
        assertTrue(near(centre(cell(0)), Color.RED));
    }

    @Test
    public void eachBackgroundKindPaintsTheCollage() throws Exception {
        PhotoClgScreen screen = startEditor(photo("red", Color.RED), photo("blue", Color.BLUE));
        screen.findViewById(R.id.bgs_lyt).performClick();
        RecyclerView list = screen.findViewById(R.id.clg_bgs_recyclerView);
        ClgFramePhotoLayout collage = screen.mClgFramePhotoLayout;

        // The colour tab is shown first; position 3 paints background_colors[3] as a flat
        // ColorDrawable.
        clickItem(list, 3, R.id.gradient_icon_imageView);
        assertEquals(screen.getResources().getColor(StaticMethods.background_colors[3]),
                ((ColorDrawable) collage.getBackground()).getColor());

        screen.findViewById(R.id.gradients_lyt).performClick();
        clickItem(list, 1, R.id.gradient_icon_imageView);
        // A gradient background replaces the flat colour.
        assertTrue(collage.getBackground() instanceof GradientDrawable);
        // The swatch is a gradient a screen width / 8 wide, not a single pixel.
        ImageView swatch = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gradient_icon_imageView);
        Bitmap gradient = ((BitmapDrawable) swatch.getDrawable()).getBitmap();
        // On a screen 320 px wide the swatch would be 40 px.
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels / 8, gradient.getWidth());

        screen.findViewById(R.id.designs_lyt).performClick();
        clickItem(list, 2, R.id.gradient_icon_imageView);
        Bitmap design = ((BitmapDrawable) collage.getBackground()).getBitmap();
        // Position 2 of the designs is expected to be fbg2, so its pixel must match the decoded
        // resource.
        assertTrue(near(design.getPixel(1, 1), BitmapFactory.decodeResource(screen.getResources(), R.drawable.fbg2).getPixel(1, 1)));

        // The first design opens the gallery; the picked photo becomes the background.
        clickItem(list, 0, R.id.gradient_icon_imageView);
        pickFromGallery(screen, photo("green", Color.GREEN));
        Bitmap picked = ((BitmapDrawable) collage.getBackground()).getBitmap();
        // 240 is the width photo() writes, so the picked photo is used at its own size.
        assertEquals(240, picked.getWidth());
        assertTrue(near(picked.getPixel(5, 5), Color.GREEN));

        // A colour chosen after a gradient is the background the next template is built with.
        screen.findViewById(R.id.gradients_lyt).performClick();
        clickItem(list, 1, R.id.gradient_icon_imageView);
        screen.findViewById(R.id.color_lyt).performClick();
        clickItem(list, 3, R.id.gradient_icon_imageView);
        chooseTemplate(screen, 1);
        // Read again from the screen rather than through the earlier collage reference, so the
        // check holds even if the rebuild makes a new layout.
        assertEquals(screen.getResources().getColor(StaticMethods.background_colors[3]),
                ((ColorDrawable) screen.mClgFramePhotoLayout.getBackground()).getColor());
    }

    @Test
    public void frameItemIsLaidOverTheCollage() throws Exception {
        PhotoClgScreen screen = startEditor(photo("red", Color.RED), photo("blue", Color.BLUE));
        screen.findViewById(R.id.frames_lyt).performClick();
        // The frames list reuses the gradient icon id for its items.
        clickItem(screen.findViewById(R.id.frames_recyclerview), 1, R.id.gradient_icon_imageView);
        ImageView frame = screen.findViewById(R.id.adding_frame_layout);
        waitForPicture(frame);

        assertNotNull(frame.getDrawable());
        // Frame 1 is expected to draw this blue at its corner.
        assertTrue(near(draw(frame).getPixel(2, 2), Color.parseColor("#2196F3")));
    }

    @Test
    public void tapSelectsOneCellAndDoubleTapReplacesItsPhoto() throws Exception {
        PhotoClgScreen screen = startEditor(photo("red", Color.RED), photo("blue", Color.BLUE));
        // The tap lands at (10, 10), inside the cell; the following idle lets tap handling posted
        // to the main looper run.
        tap(cell(1));
        idle();
        assertTrue(cell(1).isImageSelected());
        assertFalse(cell(0).isImageSelected());
        tap(cell(0));
        idle();
        assertTrue(cell(0).isImageSelected());
        assertFalse(cell(1).isImageSelected());
        // The middle of the top row is the selected cell's border, drawn in the theme colour.
        int border = draw(cell(0)).getPixel(cell(0).getWidth() / 2, 1);
        assertTrue(near(border, screen.getResources().getColor(R.color.theme_color)));

        // The double tap opens the gallery, and the pick below answers it.
        doubleTap(cell(0));
        String green = photo("green", Color.GREEN);
        pickFromGallery(screen, green);

        assertEquals(green, cell(0).getPhotoItem().imagePath);
        assertTrue(near(centre(cell(0)), Color.GREEN));
        // Only the double-tapped cell changes.
        assertTrue(near(centre(cell(1)), Color.BLUE));
        // The new photo takes the old one's place, so a template with a third cell leaves it empty.
        chooseTemplate(screen, 3);
        assertNull(cell(2).getPhotoItem().imagePath);
    }

    @Test
    public void doubleTapOnAnEmptyCellFillsIt() throws Exception {
        String red = photo("red", Color.RED);
        PhotoClgScreen screen = startEditor(red);
        // For one photo: its grid, the two-photo grid and rows, then the three-photo grid and columns.
        chooseTemplate(screen, 4);
        assertNull(cell(2).getPhotoItem().imagePath);

        doubleTap(cell(2));
        String green = photo("green", Color.GREEN);
        pickFromGallery(screen, green);

        assertEquals(green, cell(2).getPhotoItem().imagePath);
        assertTrue(near(centre(cell(2)), Color.GREEN));
        assertTrue(near(centre(cell(0)), Color.RED));
        // The pick fills only the tapped cell, so cell 1 stays empty.
        assertNull(cell(1).getPhotoItem().imagePath);
    }

    @Test
    public void backClosesTheOpenPanelThenAsksBeforeLeaving() throws Exception {
        PhotoClgScreen screen = startEditor(photo("red", Color.RED));
        screen.findViewById(R.id.bgs_lyt).performClick();
        // With a panel open, the back button only closes it and shows no dialog.
        screen.findViewById(R.id.goto_back_activity_btn).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.bgs_options_lyt).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // With no panel open, back asks first; cancelling dismisses the dialog and keeps the
        // editor.
        screen.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.adding_text_dialog_cancel_btn).performClick();
        assertFalse(exit.isShowing());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        // Confirming the dialog finishes the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.adding_text_dialog_ok_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saveWritesTheCollageWithItsOverlayAndOpensSharing() throws Exception {
        PhotoClgScreen screen = startEditor(photo("red", Color.RED), photo("blue", Color.BLUE));
        addSticker(screen, R.drawable.sticker2);
        screen.findViewById(R.id.save_image_btn).performClick();

        Intent sharing = shadowOf(screen).getNextStartedActivity();
        assertEquals(SharingImageScreen.class.getName(), sharing.getComponent().getClassName());
        File saved = new File(sharing.getStringExtra("path"));
        // The saved file goes in the app's own folder.
        assertEquals(StaticMethods.APP_DIRECTORY, saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap image = BitmapFactory.decodeFile(saved.getPath(), options);
        // Decoding with options reports the file's real format, not just its name.
        assertEquals("image/jpeg", options.outMimeType);
        int side = screen.mClgFramePhotoLayout.getWidth();
        // The saved image is as wide as the collage view, so view coordinates map directly onto
        // its pixels.
        assertEquals(side, image.getWidth());
        // Five pixels into the first cell, at half height, lies inside the red photo.
        assertTrue(near(image.getPixel(cell(0).getLeft() + 5, side / 2), Color.RED));
        // The sticker, a blue square, sits in the middle of the overlay, over the gap.
        assertTrue(near(image.getPixel(side / 2, side / 2), Color.parseColor("#1E88E5")));
    }
}
