package cornera.touchretouch.CollageFrames;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cornera.touchretouch.Collage.PhotoClgScreen;

import java.util.ArrayList;

/**
 * Helpers of the collage screen: unit conversion, the template list, picked image paths and
 * image loading.
 */
public class ClgFrameUtils {
    /** The side, in pixels, that the cells' photos are decoded for. */
    private static final float OUTPUT_SIZE = 1080f;
    /** Templates are made for one photo up to this many. */
    private static final int MAX_PHOTOS = 6;

    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(pxFromDp(context, dp));
    }

    /** The scale from the on-screen collage to the output side, OUTPUT_SIZE. */
    public static float calculateOutputScaleFactor(int width, int height) {
        return OUTPUT_SIZE / Math.max(width, height);
    }

    /**
     * The templates for one photo up to MAX_PHOTOS: a grid for each count, and for two or more
     * photos a row of strips and (for three or more) a column of strips. Those for the number of
     * chosen photos come first, and the first of them is selected.
     */
    public static ArrayList<ImagePreViewItem> loadFrameImages(Context context) {
        int photos = PhotoClgScreen.mSelectedImagesPathsList == null ? 1 : PhotoClgScreen.mSelectedImagesPathsList.size();
        photos = Math.max(1, Math.min(MAX_PHOTOS, photos));
        ArrayList<ImagePreViewItem> list = new ArrayList<>();
        for (int n = 1; n <= MAX_PHOTOS; n++) {
            ArrayList<ImagePreViewItem> templates = new ArrayList<>();
            templates.add(template("grid", n));
            if (n >= 3) {
                templates.add(template("columns", n));
            }
            if (n >= 2) {
                templates.add(template("rows", n));
            }
            list.addAll(n == photos ? 0 : list.size(), templates);
        }
        list.get(0).setSelected(true);
        return list;
    }

    private static ImagePreViewItem template(String kind, int count) {
        ArrayList<ClgFramesVariables> cells = new ArrayList<>();
        if (kind.equals("columns")) {
            for (int i = 0; i < count; i++) {
                cells.add(new ClgFramesVariables((float) i / count, 0, 1f / count, 1));
            }
        } else if (kind.equals("rows")) {
            for (int i = 0; i < count; i++) {
                cells.add(new ClgFramesVariables(0, (float) i / count, 1, 1f / count));
            }
        } else {
            // As many columns as the square root asks for; the last row's cells widen to fill it.
            int columns = (int) Math.ceil(Math.sqrt(count));
            int rows = (count + columns - 1) / columns;
            for (int r = 0; r < rows; r++) {
                int inRow = Math.min(columns, count - r * columns);
                for (int c = 0; c < inRow; c++) {
                    cells.add(new ClgFramesVariables((float) c / inRow, (float) r / rows, 1f / inRow, 1f / rows));
                }
            }
        }
        return new ImagePreViewItem("file:///android_asset/templates/" + kind + "_" + count + ".png", cells);
    }

    /** The file path of a picked image: the MediaStore DATA column of a content Uri, or a file Uri's path. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }

    public static void loadImageWithGlide(Context context, ImageView imageView, String path) {
        Glide.with(context).load(path).into(imageView);
    }
}
