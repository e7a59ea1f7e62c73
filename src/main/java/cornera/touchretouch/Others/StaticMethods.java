package cornera.touchretouch.Others;

import android.os.Environment;

import cornera.touchretouch.R;

import java.io.File;

/**
 * The lists the collage screen offers (frames, background colours, gradient pairs) and the folder
 * that saved collages go to.
 */
public class StaticMethods {

    /**
     * Saved collages go here. Its parent is the external storage folder, which exists, so a single
     * mkdir creates it.
     */
    public static File APP_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "PhotoCollages");

    public static int[] frames = {
            R.drawable.frame1,
            R.drawable.frame2,
            R.drawable.frame3,
            R.drawable.frame4,
            R.drawable.frame5,
            R.drawable.frame6
    };

    public static int[] background_colors = {
            R.color.bg_white,
            R.color.bg_grey,
            R.color.bg_black,
            R.color.bg_red,
            R.color.bg_pink,
            R.color.bg_purple,
            R.color.bg_blue,
            R.color.bg_cyan,
            R.color.bg_green,
            R.color.bg_yellow,
            R.color.bg_orange,
            R.color.bg_brown
    };

    /** Start colours of the gradients; gradient_colors2 holds the end colour at the same index. */
    public static String[] gradient_colors1 = {
            "#ff512f",
            "#2193b0",
            "#ee9ca7",
            "#11998e",
            "#8e2de2",
            "#f7971e",
            "#000000",
            "#fc466b"
    };

    public static String[] gradient_colors2 = {
            "#dd2476",
            "#6dd5ed",
            "#ffdde1",
            "#38ef7d",
            "#4a00e0",
            "#ffd200",
            "#434343",
            "#3f5efb"
    };
}
