package cornera.touchretouch.Collage;

import static org.junit.Assert.assertEquals;
import static cornera.touchretouch.Collage.Screens.*;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cornera.touchretouch.CollageFrames.ClgFrameImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoClgScreenTest {

    @Test
    public void opensWithTheChosenPhotosInTheirCells() throws Exception {
        String red = photo("red", Color.RED);
        String blue = photo("blue", Color.BLUE);
        startEditor(red, blue);

        assertEquals(2, ClgFramePhotoLayout.mItemImageViews.size());
        ClgFrameImageView first = ClgFramePhotoLayout.mItemImageViews.get(0);
        ClgFrameImageView second = ClgFramePhotoLayout.mItemImageViews.get(1);
        System.out.println("W " + first.getWidth() + "x" + first.getHeight() + " " + second.getLeft());
        assertEquals(red, first.getPhotoItem().imagePath);
        assertEquals(blue, second.getPhotoItem().imagePath);
        int c = draw(first).getPixel(first.getWidth() / 2, first.getHeight() / 2);
        System.out.println(Integer.toHexString(c));
    }
}
