/*
 * Checks the collage templates that ClgFrameUtils builds from the photo count in PhotoClgScreen's
 * static path list, and how it resolves a file Uri to a path. The template test sets nine photos,
 * then checks the ordering of the list, the selection of the first template, and that each
 * template's cells cover exactly the unit square.
 */
package cornera.touchretouch.CollageFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cornera.touchretouch.Collage.PhotoClgScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClgFrameUtilsTest {

    @Test
    public void templatesForThePhotoCountComeFirstAndMorePhotosThanCellsAreLeftOut() {
        Context context = RuntimeEnvironment.getApplication();
        // Nine photos, more than the six cells of the largest template here, test how extra photos
        // are left out.
        PhotoClgScreen.mSelectedImagesPathsList = new ArrayList<>(Collections.nCopies(9, "photo.jpg"));
        List<ImagePreViewItem> templates = ClgFrameUtils.loadFrameImages(context);

        // Six photos at most: their grid, columns and rows, then the others from one photo up.
        for (int i = 0; i < 3; i++) {
            assertEquals(6, templates.get(i).getPhotoItemList().size());
        }
        assertTrue(templates.get(0).isSelected());
        // After the three six-cell templates, the list restarts from the one-photo templates.
        assertEquals(1, templates.get(3).getPhotoItemList().size());
        // Each template's cells tile the whole square.
        for (ImagePreViewItem template : templates) {
            float area = 0;
            for (ClgFramesVariables cell : template.getPhotoItemList()) {
                area += cell.width * cell.height;
                assertTrue(cell.x + cell.width <= 1.0001f && cell.y + cell.height <= 1.0001f);
            }
            // Cell areas must sum to 1 with no cell past the right or bottom edge, and the 1.0001
            // limit allows for float rounding.
            assertEquals(1f, area, 0.0001f);
        }
    }

    @Test
    public void pathOfAFileUriIsItsOwnPath() {
        // A file Uri resolves to its own path part.
        assertEquals("/sdcard/DCIM/a.jpg", ClgFrameUtils.getPath(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/DCIM/a.jpg")));
    }
}
