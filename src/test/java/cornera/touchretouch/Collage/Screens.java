package cornera.touchretouch.Collage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cornera.touchretouch.R;
import cornera.touchretouch.StickerView.AutomaticStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** What the tests share: photos written as JPEG files, the editor started on them, taps and a gallery. */
final class Screens {

    static String photo(String name, int color) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM");
        folder.mkdirs();
        File file = new File(folder, name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    /** Starts the editor as the photo picker does, and lets it lay out and build the collage. */
    static PhotoClgScreen startEditor(String... paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoClgScreen.class);
        intent.putStringArrayListExtra("selectedImages", new ArrayList<>(Arrays.asList(paths)));
        PhotoClgScreen screen = Robolectric.buildActivity(PhotoClgScreen.class, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Plays the gallery: answers the picker that the screen started last with the photos at paths,
     * one as the result's data Uri, several as its ClipData.
     */
    static void pickFromGallery(Activity screen, String... paths) {
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        Intent result = new Intent();
        if (paths.length == 1) {
            result.setData(Gallery.uriOf(paths[0]));
        } else {
            ClipData clip = ClipData.newRawUri(null, Gallery.uriOf(paths[0]));
            for (int i = 1; i < paths.length; i++) {
                clip.addItem(new ClipData.Item(Gallery.uriOf(paths[i])));
            }
            result.setClipData(clip);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
    }

    /** Presses the sticker button and answers StickersScreen's request with the drawable. */
    static AutomaticStickerView addSticker(PhotoClgScreen screen, int drawable) {
        screen.findViewById(R.id.stickers_lyt).performClick();
        Intent stickers = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(stickers, Activity.RESULT_OK,
                new Intent().putExtra("type", "static").putExtra("rid", drawable));
        idle();
        RelativeLayout overlay = screen.findViewById(R.id.adding_sticker_layout);
        return (AutomaticStickerView) overlay.getChildAt(overlay.getChildCount() - 1);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Clicks the view with the given id in a list's item, once the list has laid it out. */
    static void clickItem(RecyclerView list, int position, int id) {
        idle();
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    /** Glide decodes on its own threads and sets the picture from the main looper. */
    static void waitForPicture(ImageView view) throws InterruptedException {
        for (int i = 0; i < 50 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** What the view draws, in NATIVE graphics mode. */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
    }

    /** Two taps, the second soon enough after the first to count as a double tap. */
    static void doubleTap(View view) {
        tap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(view);
    }

    static boolean near(int color, int expected) {
        return Math.abs((color >> 16 & 0xff) - (expected >> 16 & 0xff)) < 24
                && Math.abs((color >> 8 & 0xff) - (expected >> 8 & 0xff)) < 24
                && Math.abs((color & 0xff) - (expected & 0xff)) < 24;
    }

    /** The gallery: content://gallery/PATH answers PATH in the MediaStore DATA column. */
    public static class Gallery extends ContentProvider {
        static Uri uriOf(String path) {
            return Uri.parse("content://gallery" + path);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
