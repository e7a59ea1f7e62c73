/*
 * Reads the saved file's path once in onCreate and keeps it, so the image shown and the file
 * shared are the same. Glide decodes the preview; the back button only finishes. Sharing wraps the
 * file in a content Uri whose authority is the package name plus ".fileprovider", and that
 * authority must match the provider the app declares.
 */
package cornera.touchretouch.Collage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import cornera.touchretouch.R;

import java.io.File;

/**
 * This screen shows the collage saved at the "path" extra and shares it through a chooser, as a
 * content Uri from the app's FileProvider.
 */
public class SharingImageScreen extends AppCompatActivity {
    String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharing_image_activity);
        path = getIntent().getStringExtra("path");
        ImageView shared_imageView = findViewById(R.id.shared_imageView);
        // Glide loads and scales the file off the main thread, so a large collage does not stall
        // this screen.
        Glide.with(this).load(new File(path)).into(shared_imageView);

        findViewById(R.id.sharing_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.share_image_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
    }

    private void shareImage() {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths the
        // provider is set up to serve.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant, the receiving app cannot open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share collage"));
    }
}
