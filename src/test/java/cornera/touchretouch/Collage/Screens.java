package cornera.touchretouch.Collage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** What the tests share: photos written as JPEG files, the editor started on them, and taps. */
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the view draws, in NATIVE graphics mode. */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void touch(View view, int action, float rawX, float rawY) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
