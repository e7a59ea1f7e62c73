/*
 * Robolectric tests of the two screens that the collage editor opens: the sticker picker and the
 * sharing screen. The sticker test goes through the editor's button, the picker's list and the
 * result back to the editor. The sharing test reads back, through the content resolver, the bytes
 * the share intent points to. Both build photos and start the editor with the shared helpers in
 * Screens.
 */
package cornera.touchretouch.Collage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cornera.touchretouch.Collage.Screens.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cornera.touchretouch.R;
import cornera.touchretouch.StickerView.AutomaticStickerView;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void pickedStickerIsAddedToTheCollage() throws Exception {
        PhotoClgScreen editor = startEditor(photo("red", Color.RED), photo("blue", Color.BLUE));
        editor.findViewById(R.id.stickers_lyt).performClick();
        // The picker is built from the very intent the editor started, so it sees the same extras
        // the editor sent.
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        StickersScreen stickers = Robolectric.buildActivity(StickersScreen.class, started).setup().get();
        RecyclerView list = stickers.findViewById(R.id.stickers_recyclerView);
        idle();
        assertEquals(6, list.getAdapter().getItemCount());

        // Position 2 is expected to carry sticker3, as asserted below: the list counts from 0
        // while the drawable names count from 1.
        clickItem(list, 2, R.id.sticker_item_imageView);
        ShadowActivity shadow = shadowOf(stickers);
        assertTrue(stickers.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("static", result.getStringExtra("type"));
        // The default of 0 makes a missing extra fail the comparison.
        assertEquals(R.drawable.sticker3, result.getIntExtra("rid", 0));

        // Hands the picker's result back to the editor as the system would on return.
        shadowOf(editor).receiveResult(started, shadow.getResultCode(), result);
        RelativeLayout overlay = editor.findViewById(R.id.adding_sticker_layout);
        assertEquals(1, overlay.getChildCount());
        // The overlay's only child is the sticker view, and its first child is expected to be the
        // ImageView showing the sticker.
        ImageView image = (ImageView) ((AutomaticStickerView) overlay.getChildAt(0)).getChildAt(0);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void sharingScreenShowsTheImageAndSharesItsBytes() throws Exception {
        String path = photo("collage", Color.RED);
        Intent intent = new Intent().putExtra("path", path);
        SharingImageScreen screen = Robolectric.buildActivity(SharingImageScreen.class, intent).setup().get();
        ImageView shown = screen.findViewById(R.id.shared_imageView);
        // The picture arrives from another thread, so the test polls before checking it.
        waitForPicture(shown);
        assertNotNull(shown.getDrawable());

        screen.findViewById(R.id.share_image_btn).performClick();
        // The share button wraps its send intent in a chooser.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri, not a file path; reading it back and comparing with the file on disk
        // proves the shared stream is the saved JPEG byte for byte.
        assertEquals("content", stream.getScheme());
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(Paths.get(path)), in.readAllBytes());
        }

        screen.findViewById(R.id.sharing_back_btn).performClick();
        // The back button finishes the sharing screen.
        assertTrue(screen.isFinishing());
    }
}
