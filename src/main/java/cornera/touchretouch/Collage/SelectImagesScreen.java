/*
 * Sends the user straight to the system picker with multiple selection allowed, and shows no
 * layout of its own. When the picker returns, each picked Uri is turned into a file path through
 * ClgFrameUtils.getPath, and Uris that give no path are dropped. The collage screen is opened only
 * when at least one path is left. The activity then finishes whatever happened, so cancelling the
 * picker simply closes it.
 */
package cornera.touchretouch.Collage;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cornera.touchretouch.CollageFrames.ClgFrameUtils;

import java.util.ArrayList;

/**
 * The app's start: it asks the gallery for the photos and opens PhotoClgScreen with their file
 * paths as "selectedImages".
 */
public class SelectImagesScreen extends AppCompatActivity {
    /**
     * Ties the result to this picker launch; a result with any other request code adds no paths.
     */
    private static final int PICK_IMAGES = 907;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(photoPickerIntent, PICK_IMAGES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        ArrayList<String> paths = new ArrayList<>();
        // A cancelled pick leaves paths empty, so nothing is opened below.
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK) {
            // Several photos come back as the result's ClipData, a single one as its data Uri.
            ClipData clipData = imageReturnedIntent.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    addPath(paths, clipData.getItemAt(i).getUri());
                }
            } else {
                addPath(paths, imageReturnedIntent.getData());
            }
        }
        if (!paths.isEmpty()) {
            Intent intent = new Intent(SelectImagesScreen.this, PhotoClgScreen.class);
            intent.putStringArrayListExtra("selectedImages", paths);
            startActivity(intent);
        }
        // Runs on every outcome, so going back from the collage screen never returns to this empty
        // activity.
        finish();
    }

    /**
     * A null Uri or a Uri whose query finds no row adds nothing, so paths holds only non-null
     * entries.
     */
    private void addPath(ArrayList<String> paths, Uri uri) {
        String path = uri == null ? null : ClgFrameUtils.getPath(this, uri);
        if (path != null) {
            paths.add(path);
        }
    }
}
