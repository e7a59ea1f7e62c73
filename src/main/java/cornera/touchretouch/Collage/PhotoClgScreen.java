/*
 * Drives a collage editing screen: it lays the image paths from the starting intent into a grid
 * template and lets the user change spacing, corner rounding, background, frame overlay, stickers
 * and text, swap or replace photos, and save the result as a JPEG. Templates come from
 * ClgFrameUtils.loadFrameImages, and buildLayout creates a new square ClgFramePhotoLayout inside
 * mContainerLayout each time the template changes. Stickers and text views share the static
 * txt_stkr_rel, and a visible border marks the one being edited: every style setter touches only
 * children whose border is visible, and disableStickerViews clears all borders. Three inner
 * adapters feed the horizontal lists, and their click handlers write back into this activity's
 * fields and layouts. Image, sticker and replacement picks go through startActivityForResult, and
 * onActivityResult dispatches on request codes 909, 2022 and 908.
 */
package cornera.touchretouch.Collage;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import cornera.touchretouch.CollageFrames.ClgFrameImageView;
import cornera.touchretouch.CollageFrames.ClgFrameUtils;
import cornera.touchretouch.CollageFrames.ClgFramesVariables;
import cornera.touchretouch.CollageFrames.ClgPhotoView;
import cornera.touchretouch.CollageFrames.ImagePreViewItem;
import cornera.touchretouch.Others.StaticMethods;
import cornera.touchretouch.R;
import cornera.touchretouch.StickerView.AutomaticSizeTextRel;
import cornera.touchretouch.StickerView.AutomaticStickerView;
import cornera.touchretouch.StickerView.StickerViewInformation;
import cornera.touchretouch.StickerView.StickerViewTextInformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class PhotoClgScreen extends AppCompatActivity implements ClgFrameImageView.TouchViewHighlightListener
        , ClgFrameImageView.OnClgImageClickListener, AutomaticSizeTextRel.TouchEventListener, SeekBar.OnSeekBarChangeListener, AutomaticStickerView.TouchEventListener {

    /**
     * Paths of the collage images, read from the "selectedImages" intent extra in onCreate.
     * Template changes, swaps and replacements write into it by index, so position i holds the
     * path meant for photo slot i of the current template. Being static, it is shared by every
     * instance of this activity.
     */
    public static ArrayList<String> mSelectedImagesPathsList;
    /**
     * Divisor for the spacing bar: mSpace = IMAGES_MAX_SPACE * progress / 300, so progress 300
     * gives the whole IMAGES_MAX_SPACE and progress 50 gives one sixth of it.
     */
    private static final float MAX_SPACE_PROGRESS = 300f;
    /**
     * Same scaling for corners: progress 150 out of 300 gives half of IMAGES_MAX_CORNER.
     */
    private static final float MAX_CORNER_PROGRESS = 300f;
    /**
     * Request code for the single-photo picker opened by onDoubleClickClgImage; onActivityResult
     * matches it to load the picked file into selectedReplaceImageView.
     */
    private static final int REPLACE_IMAGE = 908;

    /**
     * Holds every sticker and text view the screen adds. It is static, like bottom_layout and
     * text_options_lyt, so the static helpers disableStickerViews and hideTextLyt can reach it.
     */
    public static RelativeLayout txt_stkr_rel;
    protected static RelativeLayout bottom_layout;
    public static LinearLayout text_options_lyt;
    /**
     * Returns the field itself rather than a copy, so a caller's changes show up here until
     * onActivityResult swaps the field for a new list after a replacement.
     */
    public ArrayList<String> getmSelectedImagesPathsListdummy() {
        return mSelectedImagesPathsListdummy;
    }
    /**
     * Pixel values reached at full bar progress; onCreate sets them from pxFromDp(30) and
     * pxFromDp(70).
     */
    public float IMAGES_MAX_SPACE;
    public float IMAGES_MAX_CORNER;
    /**
     * Current gap and corner radius passed to ClgFramePhotoLayout.build and setSpace; onCreate
     * starts them at pxFromDp(2) and pxFromDp(0.5f), and the two seek bars overwrite them.
     */
    public float mSpace;
    public float mCorner;
    ImageView back_grid;
    protected int[] bgs_list;
    protected LinearLayout bgs_options_lyt;
    protected RelativeLayout clgs_lyt, text_lyt;
    /**
     * Records the kind of background last chosen: 10 for a plain colour, 20 for a gradient, 40 for
     * a picture from the list or the gallery.
     */
    protected int finalBackgroundCode;
    /**
     * Request code for the gallery picker opened by the first tile of the "Image" backgrounds
     * list.
     */
    public int GALLERY_IMAGE_FOR_BG = 909;
    public LinearLayout txt_shadow_options_lyt;
    public ImageView multi_color;
    protected RecyclerView frames_recyclerview, bgs_recyclerView;
    protected ImageView originalImageView, adding_frame_layout;
    protected RelativeLayout saveLayout;
    protected Bitmap select_GalleryImage;
    protected int mLayoutRatio;
    protected RelativeLayout clg_lyt, stickers_lyt, gradients_lyt, designs_lyt, bgs_lyt, color_lyt, frames_lyt;
    public RelativeLayout frames_recyclerview_lyt;
    protected ImageView saveCollage;
    protected RelativeLayout mContainerLayout;
    protected RelativeLayout toolbar_lyt;
    protected ClgsIconsAdapter mTemplateAdapter;
    protected int mBackgroundColor;
    protected Drawable mBackgroundImage;
    protected ClgPhotoView mClgPhotoView;
    protected RecyclerView mTemplateView;
    /**
     * Text background settings copied into each new text view by addTextDialog; updateBgColor
     * stores the colour in bgColor and resets bgDrawable to "0".
     */
    int bgAlpha = 0, bgColor = 0;
    String bgDrawable = "0";
    int leftRightShadow = 0;
    /**
     * Gate for onLongClickClgImage: while it is false, a long press on a photo starts no drag.
     */
    public boolean longClickImage = false;
    protected RelativeLayout frame_relative;
    protected float mOutputScale = 1.0f;
    /**
     * Template currently on screen. onCreate replaces this placeholder with the first entry of
     * mTemplateItemList, and the template strip swaps it on each tap, keeping one item marked
     * selected.
     */
    protected ImagePreViewItem mSelectedTemplateItem = new ImagePreViewItem();
    protected ClgFramePhotoLayout mClgFramePhotoLayout;
    /**
     * Second list of the same paths, filled from mSelectedImagesPathsList in onCreate. A swap
     * reorders it the same way, and a replacement rebuilds it as a fresh copy.
     */
    protected ArrayList<String> mSelectedImagesPathsListdummy = new ArrayList<>();
    private SeekBar mSpaceBar;
    private SeekBar mCornerBar;
    /**
     * target is the first photo of a pending swap; selectedReplaceImageView is the photo whose
     * image the REPLACE_IMAGE result will replace.
     */
    private ClgFrameImageView target, selectedReplaceImageView;
    private ImagePreViewItem item;
    private String color_Type;
    private String colorName = "color white";
    private InterstitialAd mInterstitialAdMob;
    /**
     * When true, a tap on the empty container clears the selection of every photo view.
     */
    public boolean myStickerViewFlag = false;
    /**
     * While true, the next single tap on a photo either swaps it with target or cancels the swap;
     * onSingleClickClgImage resets it in both cases.
     */
    private boolean onSwapSelect = false;
    float rotation = 0;
    public TextView txt_fonts_lyt, txt_colors_lyt, txt_gradients_lyt, txt_shadow_lyt, txt_backgrounds_lyt;
    public RecyclerView fonts_recyclerView;
    /**
     * Text style defaults handed to each new text by addTextDialog. The update methods overwrite
     * them with the last value applied to a selected text, so a new text starts in the style
     * chosen last.
     */
    int shadowColor = Color.parseColor("#D81B60");
    int shadowProg = 1;
    int stkrColorSet = Color.parseColor("#ffffff");
    int tAlpha = 100;
    int tColor = Color.WHITE;
    int textColorSet = Color.parseColor("#ffffff");
    int topBottomShadow = 0;
    /**
     * Swatches for the text Color, Bgs and Shadow lists. Those adapters map a tapped position
     * straight to an index here, so each of those lists shows exactly this many items.
     */
    String[] palette = {
            "#ffffff",
            "#000000",
            "#cccccc",
            "#999999",
            "#666666",
            "#333333",
            "#D81B60",
            "#ffee90",
            "#ffd700",
            "#daa520",
            "#b8860b",
            "#ccff66",
            "#adff2f",
            "#00fa9a",
            "#00ff7f",
            "#00ff00",
            "#32cd32",
            "#3cb371",
            "#99cccc",
            "#66cccc",
            "#339999",
            "#669999",
            "#006666",
            "#336666",
            "#ffcccc",
            "#ff9999",
            "#ff6666",
            "#ff3333",
            "#ff0033",
            "#cc0033"
    };
    /**
     * Start colours of the text gradients; entry i pairs with entry i of gradient_palette2, both
     * in the Gradient list preview and when applied to a text.
     */
    public static int[] gradient_palette1 =
            new int[]{
                    -16373318, -681902, -13143753, -7564974, -9489792,
                    -16750143, -13965850, -13079388, -13057019, -180584, -16278513,
                    -2075165, -948024, -996352, -786230, -16676225, -1311457,
                    -10087873, -6812458, -16711032, -14878247, -6146316, -3152832,
                    -4643773, -13545222, -7064234, -44674, -8409918, -12385720,
                    -6767490, -15850250, -4404108, -2373657, -8719870, -7947539,
                    9808136, -11612841, -2108421, -16273886, -11566791, -14851974,
                    -12422160, -7492191, -743135, -4030682, -7611705, -11896592,
                    -5089961, -16670137, 14692374
            };
    public static int[] gradient_palette2 =
            new int[]{
                    -163990, -707649, -14308646, -7590465, -9515283,
                    -64210, -13655317, -13170671, -14287192, -206331, -16369540,
                    -2035377, -1039307, -12906194, -811977, -16365947, -935387,
                    -10095656, -6838461, -16736523, -14903994, -5770502, -3178323,
                    -4669264, -14710115, -7024189, -4629, -8501201, -12411211,
                    -7307483, -1672043, -5634538, 2399404, -8810897, -8038822,
                    -9768347, -11703868, -2134168, -16299377, -11657818, -14811929,
                    -12513443, -7583474, -834162, -4121709, -7702988, -11922339,
                    -5115452, -16761164, -14783913
            };
    /**
     * Font file for new text, updated by setTextFonts. The files are loaded from the assets folder
     * under "fonts/", and fontsList position i is font tile i.
     */
    String fontName = "f1.ttf";
    String[] fontsList = {
            "f1.ttf",
            "f2.ttf",
            "f3.ttf",
            "f4.ttf",
            "f5.ttf",
            "f6.ttf",
            "f7.ttf",
            "f8.ttf",
            "f9.ttf",
            "f10.ttf",
            "f11.ttf",
            "f12.ttf",
            "f13.ttf",
            "f14.ttf",
            "f15.ttf",
            "f16.ttf",
            "f17.ttf",
            "f18.ttf",
            "f19.ttf",
            "f20.ttf",
            "f21.ttf",
            "f22.ttf",
            "f23.ttf",
            "f24.ttf",
            "f25.ttf",
            "f26.ttf",
            "f27.ttf",
            "f28.ttf",
            "f29.ttf",
            "f30.ttf",
            "f31.ttf",
            "f32.ttf",
            "f33.ttf"
    };
    public DisplayMetrics displayMetrics;

    /**
     * Template list shown in the layouts strip; loadFrameImages replaces it with a new list on
     * each call.
     */
    protected static ArrayList<ImagePreViewItem> mTemplateItemList = new ArrayList<>();

    /**
     * Set in onCreate to the application context; GradientsAdapter hands it to Glide.
     */
    public Context context;

    /**
     * Wires every view and listener, then builds the first collage once the container has been
     * measured. Order matters: loadFrameImages must run before mTemplateItemList.get(0) is read,
     * and buildLayout is deferred to a global-layout listener because the container's width and
     * height are still 0 before the first layout pass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_clg_activity);
        // Starts the Google Mobile Ads SDK with an empty completion callback; loadAd runs right
        // after without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadAd();
        mSpaceBar = findViewById(R.id.image_space_seekBar);

        frames_lyt = findViewById(R.id.frames_lyt);
        adding_frame_layout = findViewById(R.id.adding_frame_layout);

        frames_recyclerview_lyt = findViewById(R.id.frames_recyclerview_lyt);
        // Giving the panel a listener makes it clickable, so taps on its empty area stop there
        // instead of reaching the views beneath it.
        frames_recyclerview_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        frames_recyclerview = findViewById(R.id.frames_recyclerview);
        frames_recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The frames strip lists StaticMethods.frames; tapping a tile loads that frame over the
        // collage into adding_frame_layout through Glide.
        frames_recyclerview.setAdapter(new GradientsAdapter("Frames", StaticMethods.frames));
        // The bottom-bar buttons keep one panel open at a time: each closes the other panels and
        // toggles its own. The frames, collage-options (clg_lyt) and backgrounds (bgs_options_lyt)
        // buttons all follow this pattern.
        frames_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bgs_options_lyt.getVisibility() == View.VISIBLE) {
                    bgs_options_lyt.setVisibility(View.GONE);
                }
                if (clg_lyt.getVisibility() == View.VISIBLE) {
                    clg_lyt.setVisibility(View.GONE);
                }
                if (frames_recyclerview_lyt.getVisibility() == View.VISIBLE) {
                    frames_recyclerview_lyt.setVisibility(View.GONE);
                } else
                    frames_recyclerview_lyt.setVisibility(View.VISIBLE);

            }
        });


        // Screen metrics are kept because the gradient list sizes its thumbnails and backgrounds
        // from widthPixels.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        context = getApplicationContext();
        // Default collage background, used by buildLayout until a colour, gradient or picture is
        // chosen.
        mBackgroundColor = getResources().getColor(R.color.black);
        IMAGES_MAX_SPACE = ClgFrameUtils.pxFromDp(getApplicationContext(), 30);
        IMAGES_MAX_CORNER = ClgFrameUtils.pxFromDp(getApplicationContext(), 70);

        mSpace = ClgFrameUtils.pxFromDp(getApplicationContext(), 2);
        mCorner = ClgFrameUtils.pxFromDp(getApplicationContext(), 0.5f);
        // Resource ids for the "Image" backgrounds list. Index 0 is an icon tile that opens the
        // gallery instead of setting a background, so pictures start at index 1.
        bgs_list = new int[]{R.drawable.
                ic_collections_black_24dp, R.drawable.
                fbg1, R.drawable.
                fbg2, R.drawable.
                fbg3, R.drawable.
                fbg4, R.drawable.
                fbg5, R.drawable.
                fbg6, R.drawable.
                fbg7, R.drawable.
                fbg8, R.drawable.
                fbg9, R.drawable.
                fbg10, R.drawable.
                fbg13, R.drawable.
                fbg16, R.drawable.
                fbg17, R.drawable.
                fbg18, R.drawable.
                fbg19, R.drawable.
                fbg20, R.drawable.
                fbg21, R.drawable.
                fbg22, R.drawable.
                fbg23, R.drawable.
                fbg24, R.drawable.
                fbg25, R.drawable.
                fbg26, R.drawable.
                fbg27, R.drawable.
                fbg28, R.drawable.
                fbg29, R.drawable.
                fbg30, R.drawable.
                fbg31, R.drawable.
                fbg32, R.drawable.
                fbg33, R.drawable.
                fbg34, R.drawable.
                fbg35, R.drawable.
                fbg36, R.drawable.
                fbg37, R.drawable.
                fbg38, R.drawable.
                fbg39, R.drawable.
                fbg40, R.drawable.fbg41

        };

        // The dummy list is seeded with the same paths, so both lists start parallel and can be
        // swapped together later.
        mSelectedImagesPathsList = getIntent().getStringArrayListExtra("selectedImages");
        mSelectedImagesPathsListdummy.addAll(mSelectedImagesPathsList);
        mContainerLayout = findViewById(R.id.creating_photo_frame_inner_layout);
        originalImageView = findViewById(R.id.creating_photo_frame_imageView);

        saveLayout = findViewById(R.id.saved_image_layout);
        frame_relative = findViewById(R.id.creating_photo_frame_layout);
        mTemplateView = findViewById(R.id.clgs_icons_recyclerView);
        bgs_recyclerView = findViewById(R.id.clg_bgs_recyclerView);
        bgs_recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The backgrounds list starts on plain colours; the designs, color and gradients buttons
        // swap in another adapter.
        bgs_recyclerView.setAdapter(new GradientsAdapter("Color", StaticMethods.background_colors));
        txt_stkr_rel = findViewById(R.id.adding_sticker_layout);

        // Created once here and re-added above the photo layout by every buildLayout.
        mClgPhotoView = new ClgPhotoView(PhotoClgScreen.this);
        back_grid = findViewById(R.id.goto_back_activity_btn);

        bottom_layout = findViewById(R.id.bottom_lyt);

        text_options_lyt = findViewById(R.id.text_options_lyt);
        toolbar_lyt = findViewById(R.id.photo_clg_acivity_toolbar_lyt);
        multi_color = findViewById(R.id.multi_color);
        multi_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMultiColor();
            }
        });
        saveCollage = findViewById(R.id.save_image_btn);

        designs_lyt = findViewById(R.id.designs_lyt);
        color_lyt = findViewById(R.id.color_lyt);
        gradients_lyt = findViewById(R.id.gradients_lyt);
        clgs_lyt = findViewById(R.id.clgs_lyt);
        bgs_lyt = findViewById(R.id.bgs_lyt);
        stickers_lyt = findViewById(R.id.stickers_lyt);
        text_lyt = findViewById(R.id.text_lyt);
        bgs_options_lyt = findViewById(R.id.bgs_options_lyt);
        bgs_options_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        clg_lyt = findViewById(R.id.clg_lyt);
        txt_fonts_lyt = findViewById(R.id.txt_fonts_lyt);
        txt_colors_lyt = findViewById(R.id.txt_colors_lyt);
        txt_gradients_lyt = findViewById(R.id.txt_gradients_lyt);
        txt_shadow_lyt = findViewById(R.id.txt_shadow_lyt);
        txt_backgrounds_lyt = findViewById(R.id.txt_backgrounds_lyt);
        fonts_recyclerView = findViewById(R.id.fonts_recyclerView);
        // Both shadow bars use this activity as listener; onProgressChanged tells them apart by
        // view id.
        SeekBar seekBar = findViewById(R.id.seekBar_shadow);
        seekBar.setOnSeekBarChangeListener(this);
        SeekBar seekBar_shadow = findViewById(R.id.seekShadowBlur);
        seekBar_shadow.setOnSeekBarChangeListener(this);

        txt_shadow_options_lyt = findViewById(R.id.txt_shadow_options_lyt);
        // Each arrow shifts the shared shadow offset by 4 and applies it to the selected text.
        ImageView btnShadowLeft = findViewById(R.id.btnShadowLeft);
        btnShadowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLeftShadow();
            }
        });
        ImageView btnShadowRight = findViewById(R.id.btnShadowRight);
        btnShadowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRightShadow();
            }
        });
        ImageView btnShadowTop = findViewById(R.id.btnShadowTop);
        btnShadowTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTopShadow();

            }
        });
        ImageView btnShadowBottom = findViewById(R.id.btnShadowBottom);
        btnShadowBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBottomShadow();

            }
        });

        fonts_recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        fonts_recyclerView.setAdapter(new Font_Recycler_Adapter(PhotoClgScreen.this, "Fonts"));
        // The text-tool tabs all reuse fonts_recyclerView, giving it a new adapter of the matching
        // type on each tap. The shadow direction controls show only for the Shadow tab, and the
        // multi-colour button only for the Color tab.
        txt_fonts_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_shadow_options_lyt.setVisibility(View.GONE);
                fonts_recyclerView.setLayoutManager(new LinearLayoutManager(PhotoClgScreen.this, RecyclerView.HORIZONTAL, false));
                fonts_recyclerView.setAdapter(new Font_Recycler_Adapter(PhotoClgScreen.this, "Fonts"));
                multi_color.setVisibility(View.GONE);
            }
        });

        txt_colors_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_shadow_options_lyt.setVisibility(View.GONE);
                fonts_recyclerView.setLayoutManager(new LinearLayoutManager(PhotoClgScreen.this, RecyclerView.HORIZONTAL, false));
                fonts_recyclerView.setAdapter(new Font_Recycler_Adapter(PhotoClgScreen.this, "Color"));
                multi_color.setVisibility(View.VISIBLE);
            }
        });

        txt_gradients_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_shadow_options_lyt.setVisibility(View.GONE);
                fonts_recyclerView.setLayoutManager(new LinearLayoutManager(PhotoClgScreen.this, RecyclerView.HORIZONTAL, false));
                fonts_recyclerView.setAdapter(new Font_Recycler_Adapter(PhotoClgScreen.this, "Gradient"));
                multi_color.setVisibility(View.GONE);
            }
        });

        txt_shadow_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fonts_recyclerView.setLayoutManager(new LinearLayoutManager(PhotoClgScreen.this, RecyclerView.HORIZONTAL, false));
                fonts_recyclerView.setAdapter(new Font_Recycler_Adapter(PhotoClgScreen.this, "Shadow"));
                txt_shadow_options_lyt.setVisibility(View.VISIBLE);
                multi_color.setVisibility(View.GONE);
            }
        });

        txt_backgrounds_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_shadow_options_lyt.setVisibility(View.GONE);
                fonts_recyclerView.setLayoutManager(new LinearLayoutManager(PhotoClgScreen.this, RecyclerView.HORIZONTAL, false));
                fonts_recyclerView.setAdapter(new Font_Recycler_Adapter(PhotoClgScreen.this, "Bgs"));
                multi_color.setVisibility(View.GONE);
            }
        });

        clgs_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //disable all layout in sticker views
                disableStickerViews();

                // Clearing sticker borders first means no sticker or text stays targeted by the
                // style setters while another panel is used.
                if (frames_recyclerview_lyt.getVisibility() == View.VISIBLE) {
                    frames_recyclerview_lyt.setVisibility(View.GONE);
                }
                if (bgs_options_lyt.getVisibility() == View.VISIBLE) {
                    bgs_options_lyt.setVisibility(View.GONE);
                }
                if (clg_lyt.getVisibility() == View.VISIBLE) {
                    clg_lyt.setVisibility(View.GONE);
                } else {
                    clg_lyt.setVisibility(View.VISIBLE);
                }
            }
        });
        bgs_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //disable all layout in sticker views
                disableStickerViews();
                if (frames_recyclerview_lyt.getVisibility() == View.VISIBLE) {
                    frames_recyclerview_lyt.setVisibility(View.GONE);
                }
                if (clg_lyt.getVisibility() == View.VISIBLE) {
                    clg_lyt.setVisibility(View.GONE);
                }
                if (bgs_options_lyt.getVisibility() == View.VISIBLE) {
                    bgs_options_lyt.setVisibility(View.GONE);
                } else {
                    bgs_options_lyt.setVisibility(View.VISIBLE);
                }
            }
        });
        // Opens the text dialog with an empty field; a text view is created only when OK is
        // pressed with non-blank text.
        text_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //disable all layout in sticker views
                disableStickerViews();
                if (frames_recyclerview_lyt.getVisibility() == View.VISIBLE) {
                    frames_recyclerview_lyt.setVisibility(View.GONE);
                }


                if (clg_lyt.getVisibility() == View.VISIBLE) {
                    clg_lyt.setVisibility(View.GONE);
                }
                if (bgs_options_lyt.getVisibility() == View.VISIBLE) {
                    bgs_options_lyt.setVisibility(View.GONE);
                }
                addTextDialog("");
            }
        });
        stickers_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //disable all layout in sticker views
                disableStickerViews();
                if (frames_recyclerview_lyt.getVisibility() == View.VISIBLE) {
                    frames_recyclerview_lyt.setVisibility(View.GONE);
                }


                if (clg_lyt.getVisibility() == View.VISIBLE) {
                    clg_lyt.setVisibility(View.GONE);
                }
                if (bgs_options_lyt.getVisibility() == View.VISIBLE) {
                    bgs_options_lyt.setVisibility(View.GONE);
                }

                // Stickers are picked in StickersScreen and come back to onActivityResult under
                // request code 2022.
                Intent intent = new Intent(PhotoClgScreen.this, StickersScreen.class);
                startActivityForResult(intent, 2022);

            }
        });
        // These three buttons switch the backgrounds list between pictures from bgs_list, plain
        // colours and gradients.
        designs_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgs_recyclerView.setAdapter(new GradientsAdapter("Image", bgs_list));
            }
        });
        color_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgs_recyclerView.setAdapter(new GradientsAdapter("Color", StaticMethods.background_colors));
            }
        });

        gradients_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bgs_list is passed but not used for this type; the count and colours come from
                // StaticMethods.gradient_colors1 and gradient_colors2.
                bgs_recyclerView.setAdapter(new GradientsAdapter("Gradient", bgs_list));
            }
        });

        back_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });


        // Templates must be loaded before index 0 is read below.
        loadFrameImages(true);

        // The first template becomes the current one and its slots receive paths in order; with 3
        // paths and a 4-slot template only slots 0 to 2 are set, and slot 3 keeps whatever path it
        // already had.
        mSelectedTemplateItem = mTemplateItemList.get(0);
        mSelectedTemplateItem.setSelected(true);
        if (mSelectedImagesPathsList != null) {
            int count = Math.min(mSelectedImagesPathsList.size(), mSelectedTemplateItem.getPhotoItemList().size());
            for (int i = 0; i < count; i++) {
                mSelectedTemplateItem.getPhotoItemList().get(i).imagePath = (mSelectedImagesPathsList.get(i));
            }
        }
        mTemplateAdapter = new ClgsIconsAdapter(mTemplateItemList, PhotoClgScreen.this);
        mTemplateView.setHasFixedSize(true);
        mTemplateView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));


        mTemplateView.setAdapter(mTemplateAdapter);
        // Runs once after the first layout pass, when the container has a real size, then removes
        // itself; the deprecated removal call is kept for platforms older than Jelly Bean.
        mContainerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                mOutputScale = ClgFrameUtils.calculateOutputScaleFactor(mContainerLayout.getWidth(), mContainerLayout.getHeight());
                buildLayout(mSelectedTemplateItem);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mContainerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mContainerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        mSpaceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // With IMAGES_MAX_SPACE at 90 px, progress 100 gives 90 * 100 / 300 = 30 px. The
                // live layout is updated only once buildLayout has created it.
                mSpace = (IMAGES_MAX_SPACE * seekBar.getProgress() / MAX_SPACE_PROGRESS);
                if (mClgFramePhotoLayout != null) {
                    mClgFramePhotoLayout.setSpace(mSpace, mCorner);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mCornerBar = findViewById(R.id.image_corners_seekBar);

        mCornerBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // With IMAGES_MAX_CORNER at 210 px, progress 50 gives 210 * 50 / 300 = 35 px.
                // setSpace always receives both current values, so moving one bar keeps the other
                // setting.
                mCorner = (IMAGES_MAX_CORNER * seekBar.getProgress() / MAX_CORNER_PROGRESS);

                if (mClgFramePhotoLayout != null) {
                    mClgFramePhotoLayout.setSpace(mSpace, mCorner);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Before capture, every panel and sticker border is hidden so none of it appears in the
        // saved image, and the text tools give way to the bottom bar.
        saveCollage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //disable all layout in sticker views
                disableStickerViews();

                if (frames_recyclerview_lyt.getVisibility() == View.VISIBLE) {
                    frames_recyclerview_lyt.setVisibility(View.GONE);
                }
                if (bgs_options_lyt.getVisibility() == View.VISIBLE) {
                    bgs_options_lyt.setVisibility(View.GONE);
                }
                if (clg_lyt.getVisibility() == View.VISIBLE) {
                    clg_lyt.setVisibility(View.GONE);
                }
                if (text_options_lyt.getVisibility() == View.VISIBLE) {
                    text_options_lyt.setVisibility(View.GONE);
                    bottom_layout.setVisibility(View.VISIBLE);
                }

                // Selected photos are redrawn before the capture; their selection state itself is
                // left as it is.
                for (int i = 0; i < ClgFramePhotoLayout.mItemImageViews.size(); i++) {
                    if (ClgFramePhotoLayout.mItemImageViews.get(i).isImageSelected()) {
                        ClgFramePhotoLayout.mItemImageViews.get(i).invalidate();
                    }
                }
                // The photo layout is captured first and the saveLayout capture is drawn over it
                // at the origin; buildLayout gives both the same square size and centring, so they
                // line up.
                Bitmap container = convertLayoutToBitmap(mClgFramePhotoLayout);
                Canvas canvas = new Canvas(container);
                Bitmap overlay = convertLayoutToBitmap(saveLayout);
                canvas.drawBitmap(overlay, 0f, 0f, null);
                String path = savetogallery(container);
                // A null path means writing the file failed and savetogallery already showed a
                // message, so the sharing screen is not opened.
                if (path == null) {
                    return;
                }
                Intent intent = new Intent(PhotoClgScreen.this, SharingImageScreen.class);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        });
        // Tapping the container background deselects every photo, but only while myStickerViewFlag
        // is set.
        mContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myStickerViewFlag) {
                    for (int i = 0; i < ClgFramePhotoLayout.mItemImageViews.size(); i++) {
                        if (ClgFramePhotoLayout.mItemImageViews.get(i).isImageSelected()) {
                            ClgFramePhotoLayout.mItemImageViews.get(i).setImageSelected(false);
                        }
                        ClgFramePhotoLayout.mItemImageViews.get(i).invalidate();
                    }

                }
            }
        });
        // The plain image view is hidden and the collage container shown.
        originalImageView.setVisibility(View.INVISIBLE);
        mContainerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the whole collage with a new ClgFramePhotoLayout for the given template. The
     * collage is square, its side the smaller of the container's width and height: a 1080 x 1500
     * container gives a centred 1080 x 1080 collage.
     */
    public void buildLayout(ImagePreViewItem item) {

        mClgFramePhotoLayout = new ClgFramePhotoLayout(this, item.getPhotoItemList());
        // A stored background drawable wins over the colour, so a gradient chosen earlier survives
        // a template change.
        if (mBackgroundImage != null) {
            mClgFramePhotoLayout.setBackgroundDrawable(mBackgroundImage);
        } else {
            mClgFramePhotoLayout.setBackgroundColor(mBackgroundColor);
        }

        int layoutWidth = mContainerLayout.getWidth();
        int layoutHeight = mContainerLayout.getHeight();
        int widthSpec;
        if (layoutWidth > layoutHeight) {
            widthSpec = layoutHeight;
        } else {
            widthSpec = layoutWidth;
        }
        mOutputScale = ClgFrameUtils.calculateOutputScaleFactor(widthSpec, widthSpec);
        mClgFramePhotoLayout.build(widthSpec, widthSpec,  mOutputScale, mSpace, mCorner);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(widthSpec, widthSpec);

        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // saveLayout gets the same size and centring so the overlay captured at save time matches
        // the collage.
        saveLayout.setLayoutParams(lParams);
        // Removing all views drops the previous collage; mClgPhotoView is then added last, so it
        // sits above the photo layout.
        mContainerLayout.removeAllViews();
        mContainerLayout.addView(mClgFramePhotoLayout, lParams);

        mContainerLayout.removeView(mClgPhotoView);
        mContainerLayout.addView(mClgPhotoView, lParams);
        System.out.println("SSSSSSSSSSS " + MAX_SPACE_PROGRESS + " " + mSpace + " " + MAX_SPACE_PROGRESS + "CCCCCCCCCCCCCCCCC " + (int) ((MAX_SPACE_PROGRESS * mCorner) / MAX_CORNER_PROGRESS));
        // Resets both bars to 50. If a bar held another value, its listener fires and recomputes
        // mSpace or mCorner as one sixth of its maximum before calling setSpace; if it was already
        // 50, no listener runs and the values passed to build stay.
        mSpaceBar.setProgress(50);
        mCornerBar.setProgress(50);

    }

    /**
     * Touching a sticker or text makes it the one being edited, through touchDown below.
     */
    @Override
    public void onTouchDown(View v) {
        touchDown(v);

    }

    /**
     * Clears every border first; for an image sticker the border is then turned back on and the
     * text panel closed. Text views get no border here.
     */
    private void touchDown(View v) {

        disableStickerViews();
        if (v instanceof AutomaticStickerView) {
            ((AutomaticStickerView) v).setBorderVisibility(true);
            hideTextLyt();
        }
    }

    /**
     * Deleting any sticker or text brings the bottom bar back.
     */
    @Override
    public void onDelete(View v) {
        hideTextLyt();
    }

    /**
     * Editing a text view opens the text tools panel; other views are ignored.
     */
    @Override
    public void onEdit(View v) {

        if (v instanceof AutomaticSizeTextRel) {
            showTextResContainer();
        }
    }


    @Override
    public void onTouchMove(View v) {

    }

    @Override
    public void onTouchUp(View v) {

    }

    @Override
    public void onScaleDown(View v) {

    }

    @Override
    public void onScaleMove(View v) {

    }

    @Override
    public void onScaleUp(View v) {

    }

    @Override
    public void onDoubleTap() {

    }

    @Override
    public void onRotateDown(View v) {

    }

    @Override
    public void onRotateMove(View v) {

    }

    @Override
    public void onRotateUp(View v) {

    }

    /**
     * Applies the shadow bars to every text with a visible border. seekBar_shadow also stores the
     * value in shadowProg for new texts; seekShadowBlur sets shadow opacity without storing it.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        switch (seekBar.getId()) {
            case R.id.seekBar_shadow:
                for (int i = 0; i < txt_stkr_rel.getChildCount(); i++) {
                    View child = txt_stkr_rel.getChildAt(i);
                    if (child instanceof AutomaticSizeTextRel) {
                        if (((AutomaticSizeTextRel) child).getBorderVisibility()) {
                            ((AutomaticSizeTextRel) child).setTextShadowProg(progress);
                            shadowProg = progress;

                        }
                    }

                }


                break;
            case R.id.seekShadowBlur:

                for (int j = 0; j < txt_stkr_rel.getChildCount(); j++) {
                    View child = txt_stkr_rel.getChildAt(j);
                    if (child instanceof AutomaticSizeTextRel) {
                        if (((AutomaticSizeTextRel) child).getBorderVisibility()) {
                            ((AutomaticSizeTextRel) child).setTextShadowOpacity(progress);
                        }
                    }

                }
                break;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Drag starts only when longClickImage is set and the template has more than one photo slot.
     * The view is deselected first, then tagged "x=..,y=..,path=.." from its photo item, and that
     * tag becomes the plain-text ClipData carried by the drag, with the view as local state.
     */
    @Override
    public void onLongClickClgImage(ClgFrameImageView view) {
        if (longClickImage) {
            if (view.isImageSelected) {
                view.setImageSelected(false);
            }

            if (item.getPhotoItemList().size() > 1) {
                view.setTag("x=" + view.getPhotoItem().x + ",y=" + view.getPhotoItem().y + ",path=" + view.getPhotoItem().imagePath);
                ClipData data = new ClipData(view.getTag().toString(), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item((CharSequence) view.getTag()));
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);
            }
        }


    }

    @Override
    public boolean onTouchViewHighlight(ClgFrameImageView view) {
        return false;
    }

    /**
     * Selects the tapped photo and deselects all others, redrawing each one. Tapping a photo that
     * is already selected leaves it selected.
     */
    @Override
    public void onSingleClickClgImage(ClgFrameImageView view) {
        for (int i = 0; i < ClgFramePhotoLayout.mItemImageViews.size(); i++) {
            if (view != ClgFramePhotoLayout.mItemImageViews.get(i)) {
                ClgFramePhotoLayout.mItemImageViews.get(i).setImageSelected(false);
            } else {
                if (!ClgFramePhotoLayout.mItemImageViews.get(i).isImageSelected()) {
                    ClgFramePhotoLayout.mItemImageViews.get(i).setImageSelected(true);

                }
            }
            ClgFramePhotoLayout.mItemImageViews.get(i).invalidate();

        }
        // With a swap pending, tapping a different photo exchanges images with target; tapping
        // target itself only deselects it and cancels the swap.
        if (onSwapSelect) {

            if (!view.equals(target)) {
                // Indexes come from each view's current path, and the same pair of positions is
                // swapped in both lists so they stay parallel. For [A,B,C] with target on A and a
                // tap on C the lists become [C,B,A].
                int targetIndex = mSelectedImagesPathsList.indexOf(target.getPhotoItem().imagePath);
                int selectedIndex = mSelectedImagesPathsList.indexOf(view.getPhotoItem().imagePath);

                view.swapMultipleImage(target);

                Collections.swap(mSelectedImagesPathsList, targetIndex, selectedIndex);
                Collections.swap(mSelectedImagesPathsListdummy, targetIndex, selectedIndex);

                onSwapSelect = false;
                view.setImageSelected(false);
                view.invalidate();
            } else {
                target.setImageSelected(false);
                target.invalidate();
                onSwapSelect = false;
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * A single tap on a photo clears sticker and text borders.
     */
    @Override
    public void onSingleTapClgImage(ClgFrameImageView view) {
        disableStickerViews();
    }

    /**
     * Remembers which photo to replace, then opens the system image picker; onActivityResult
     * finishes the replacement under REPLACE_IMAGE.
     */
    @Override
    public void onDoubleClickClgImage(ClgFrameImageView view) {
        selectedReplaceImageView = view;
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REPLACE_IMAGE);

    }

    /**
     * Renders the layout through its drawing cache and returns a bitmap made from it, turning the
     * cache off again afterwards.
     */
    public Bitmap convertLayoutToBitmap(RelativeLayout relativeLayout) {
        relativeLayout.setDrawingCacheEnabled(true);
        relativeLayout.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getDrawingCache());
        relativeLayout.setDrawingCacheEnabled(false);
        return bitmap;
    }


    /**
     * Writes the bitmap into StaticMethods.APP_DIRECTORY and returns the absolute path, or null
     * after a toast if writing fails.
     */
    public String savetogallery(Bitmap image_save_bitmap) {

        // mkdir creates only the last folder, so the parent of APP_DIRECTORY must already exist.
        if (!StaticMethods.APP_DIRECTORY.exists()) StaticMethods.APP_DIRECTORY.mkdir();
        // The millisecond timestamp keeps names distinct between saves; a file already at that
        // name is deleted first.
        File file = new File(StaticMethods.APP_DIRECTORY, "collage_frame" + System.currentTimeMillis() + ".jpg");
        if (file.exists()) file.delete();
        try (FileOutputStream outStream = new FileOutputStream(file)) {
            // JPEG at quality 100; JPEG has no alpha channel, so transparent areas are not kept.
            image_save_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong try again.", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Asks the media scanner to index the new file so gallery apps can list it; the completion
        // callback does nothing.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
        return file.getAbsolutePath();

    }

    /**
     * Decodes a file in two passes: the first reads only the dimensions, the second decodes with a
     * power-of-two sample size. A null path or any exception gives a toast and null.
     */
    public Bitmap decodeFile(String path) {
        Bitmap decodeFile;
        if (path != null) {
            File f = new File(path);
            try {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                FileInputStream stream1 = new FileInputStream(f);
                BitmapFactory.decodeStream(stream1, null, o);
                stream1.close();
                int scale = 1;
                // Downsampling happens only when both sides exceed 800. For 4000 x 3000: log(800 /
                // 4000) / log(0.5) = 2.32, ceil gives 3, scale 2^3 = 8, decoding to 500 x 375. A
                // 4000 x 600 image keeps scale 1 because one side is under 800.
                if (o.outHeight > 800 && o.outWidth > 800) {
                    scale = (int) Math.pow(2.0d, (int) Math.ceil(Math.log(800.0d / Math.max(o.outHeight, o.outWidth)) / Math.log(0.5d)));
                }
                o = new BitmapFactory.Options();
                o.inSampleSize = scale;
                FileInputStream stream2 = new FileInputStream(f);
                decodeFile = BitmapFactory.decodeStream(stream2, null, o);
                stream2.close();

                return decodeFile;
            } catch (Exception e) {
                Toast.makeText(this, "Something went wrong try again.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Something went wrong try again.", Toast.LENGTH_SHORT).show();
            return null;
        }
        return null;
    }

    /**
     * Replaces mTemplateItemList with a new list built from ClgFrameUtils.loadFrameImages.
     */
    public void loadFrameImages(boolean shuffle) {
        mTemplateItemList = new ArrayList<>(ClgFrameUtils.loadFrameImages(this));


    }

    @Override
    public void onBackPressed() {
        // Only the first photo view is checked here, so mItemImageViews must hold at least one
        // view when back is pressed.
        if (ClgFramePhotoLayout.mItemImageViews.get(0).isImageSelected()) {
            ClgFramePhotoLayout.mItemImageViews.get(0).setImageSelected(false);
            ClgFramePhotoLayout.mItemImageViews.get(0).invalidate();
        }
        // Back works in order: a hidden bottom bar means the text tools are open, so they close
        // first; then the backgrounds, frames and collage panels close one per press; only with
        // nothing open does the exit dialog appear.
        if (bottom_layout.getVisibility() == View.GONE) {
            text_options_lyt.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.VISIBLE);
            disableStickerViews();
        } else {
            if (bgs_options_lyt.getVisibility() == View.VISIBLE) {
                bgs_options_lyt.setVisibility(View.GONE);
            } else if (frames_recyclerview_lyt.getVisibility() == View.VISIBLE) {
                frames_recyclerview_lyt.setVisibility(View.GONE);
            } else if (clg_lyt.getVisibility() == View.VISIBLE) {
                clg_lyt.setVisibility(View.GONE);
            } else {
                addExitDialog();
            }
        }
    }

    /**
     * Confirmation dialog that cannot be dismissed by back or an outside tap: cancel closes it, OK
     * finishes the activity.
     */
    public void addExitDialog() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.adding_exit_dialog_layout);
        dialog.getWindow().getAttributes().dimAmount = 0.5f;
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);

        LinearLayout dialog_cancel_btn = dialog.findViewById(R.id.adding_text_dialog_cancel_btn);
        dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout dialog_ok_btn = dialog.findViewById(R.id.adding_text_dialog_ok_btn);
        dialog_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Top-to-bottom two-colour gradient (GradientDrawable's default orientation) rendered into a
     * size x size bitmap for list thumbnails.
     */
    public Bitmap gradientGenerator(int startColor, int endColor, int size) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColors(new int[]{startColor, endColor});
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setSize(size, size);
        return drawableToBitmap(gradient);
    }

    /**
     * Same gradient as gradientGenerator, but returned as a drawable so it can serve as a collage
     * background.
     */
    public GradientDrawable gradientDrawableGenerator(int startColor, int endColor, int size) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColors(new int[]{startColor, endColor});
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setSize(size, size);
        return gradient;
    }

    /**
     * A BitmapDrawable that already holds a bitmap returns it directly; any other drawable is
     * drawn into a new ARGB_8888 bitmap of its intrinsic size.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        // Drawables without an intrinsic size, such as plain colours, get a 1 x 1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // The drawable is stretched to the whole bitmap, so a gradient from
        // gradientDrawableGenerator fills the full size x size square.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Dispatches on request code: 909 sets a gallery picture as background, 2022 adds a sticker,
     * 908 replaces one photo. Results that are not RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (requestCode == GALLERY_IMAGE_FOR_BG && resultCode == RESULT_OK) {
            // The file path is read from the MediaStore DATA column of the returned content URI
            // and then decoded by decodeFile, so large pictures are downsampled.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Uri selectedImage = imageReturnedIntent.getData();
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            String imgDecodableString = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();
            finalBackgroundCode = 40;
            select_GalleryImage = decodeFile(imgDecodableString);
            mClgFramePhotoLayout.backgroundImage(select_GalleryImage);
        } else {
            if (requestCode == 2022) {
                if (resultCode == RESULT_OK) {
                    color_Type = "colored";
                    // Type "static" carries a drawable resource id in "rid", decoded to a bitmap
                    // here; any other type passes the "url" string and no bitmap. A missing type
                    // ends the handling.
                    String type = imageReturnedIntent.getStringExtra("type");
                    if (type == null) {
                        return;
                    }
                    if (!type.equals("static")) {
                        addSticker(imageReturnedIntent.getStringExtra("url"), null);
                    } else if (imageReturnedIntent.getExtras() != null) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageReturnedIntent.getExtras().getInt("rid"));
                        addSticker("", bitmap);
                    }
                }
            } else {
                if (requestCode == REPLACE_IMAGE && resultCode == RESULT_OK){
                    // The replacement path is read from the same MediaStore DATA column as the
                    // background picker.
                    Uri selectedImage = imageReturnedIntent.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    // The old path's index decides where the new one goes: found, it is
                    // overwritten in place; not found, the new path is appended. Replacing B with
                    // D in [A,B,C] gives [A,D,C].
                    int replaceIndex = mSelectedImagesPathsList.indexOf(selectedReplaceImageView.getPhotoItem().imagePath);
                    if (replaceIndex < 0) mSelectedImagesPathsList.add(picturePath);
                    else mSelectedImagesPathsList.set(replaceIndex, picturePath);
                    // The dummy list becomes a new copy, so lists handed out earlier by the getter
                    // no longer follow this one.
                    mSelectedImagesPathsListdummy = new ArrayList<>(mSelectedImagesPathsList);
                    // The old image is cleared before the new path is loaded into the same view.
                    selectedReplaceImageView.setImage(null);
                    selectedReplaceImageView.setImagePath(picturePath, true);
                }
            }

        }

    }

    /**
     * Adds a 140 x 140 dp sticker centred on saveLayout, built from a path string or a bitmap, and
     * marks it as edited by showing its border. With saveLayout 1080 px wide and 70 dp equal to
     * 210 px, POS_X is 540 - 210 = 330.
     */
    private void addSticker(String stickerPath, Bitmap bitmap) {

        StickerViewInformation stickerViewInformation =
                new StickerViewInformation();
        stickerViewInformation.setPOS_X((saveLayout.getWidth() / 2 - (ClgFrameUtils.dpToPx(this, 70))));
        stickerViewInformation.setPOS_Y((saveLayout.getHeight() / 2 - (ClgFrameUtils.dpToPx(this, 70))));
        stickerViewInformation.setWIDTH(ClgFrameUtils.dpToPx(this, 140));
        stickerViewInformation.setHEIGHT(ClgFrameUtils.dpToPx(this, 140));
        stickerViewInformation.setROTATION(0f);
        stickerViewInformation.setRES_ID("");
        stickerViewInformation.setBITMAP(bitmap);
        stickerViewInformation.setCOLORTYPE(color_Type);
        stickerViewInformation.setTYPE("STICKER");
        stickerViewInformation.setSTC_OPACITY(255);
        stickerViewInformation.setSTC_COLOR(0);
        stickerViewInformation.setSTKR_PATH(stickerPath);
        stickerViewInformation.setFIELD_TWO("0,0");
        stickerViewInformation.setImagetype("Sticker");

        AutomaticStickerView stickerView = new AutomaticStickerView(this);
        stickerView.setMainLayoutWH(saveLayout.getWidth(),
                saveLayout.getHeight());
        stickerView.setComponentInfo(stickerViewInformation);
        // generateViewId exists only from Jelly Bean MR1; on older platforms the sticker keeps no
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            stickerView.setId(View.generateViewId());
        }

        txt_stkr_rel.addView(stickerView);
        stickerView.setOnTouchCallbackListener(this);
        stickerView.setBorderVisibility(true);
    }

    /**
     * Same placement and size as the two-argument version, but stores resID as the resource id and
     * customType in the sticker path field.
     */
    private void addSticker(String resID, String customType, Bitmap bitmap) {
        StickerViewInformation stickerViewInformation =
                new StickerViewInformation();
        stickerViewInformation.setPOS_X((saveLayout.getWidth() / 2 - (ClgFrameUtils.dpToPx(this, 70))));
        stickerViewInformation.setPOS_Y((saveLayout.getHeight() / 2 - (ClgFrameUtils.dpToPx(this, 70))));
        stickerViewInformation.setWIDTH(ClgFrameUtils.dpToPx(this, 140));
        stickerViewInformation.setHEIGHT(ClgFrameUtils.dpToPx(this, 140));
        stickerViewInformation.setROTATION(0f);
        stickerViewInformation.setRES_ID(resID);
        stickerViewInformation.setBITMAP(bitmap);
        stickerViewInformation.setCOLORTYPE(color_Type);
        stickerViewInformation.setTYPE("STICKER");
        stickerViewInformation.setSTC_OPACITY(255);
        stickerViewInformation.setSTC_COLOR(0);
        stickerViewInformation.setSTKR_PATH(customType);
        stickerViewInformation.setFIELD_TWO("0,0");
        stickerViewInformation.setImagetype("Sticker");
        AutomaticStickerView stickerView = new AutomaticStickerView(this);
        stickerView.setMainLayoutWH(saveLayout.getWidth(),
                saveLayout.getHeight());
        stickerView.setComponentInfo(stickerViewInformation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            stickerView.setId(View.generateViewId());
        }

        txt_stkr_rel.addView(stickerView);
        stickerView.setOnTouchCallbackListener(this);
        stickerView.setBorderVisibility(true);
    }

    /**
     * Asks for text in a full-screen dialog without dimming and, on OK with non-blank input, adds
     * a text view styled from the current defaults. mText pre-fills the field.
     */
    public void addTextDialog(String mText) {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.adding_text_dialog_layout);
        dialog.getWindow().getAttributes().dimAmount = 0f;
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);

        final EditText editText = dialog.findViewById(R.id.adding_text_dialog_edittext);
        editText.setText(mText);


        LinearLayout dialog_cancel_btn = dialog.findViewById(R.id.adding_text_dialog_cancel_btn);
        dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout dialog_ok_btn = dialog.findViewById(R.id.adding_text_dialog_ok_btn);
        dialog_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Whitespace-only input is refused with a toast; the dialog is already dismissed
                // at that point.
                if (editText.getText().toString().trim().length() > 0) {
                    String initial = editText.getText().toString();
                    // Line breaks become spaces, so a text view always holds a single line,
                    // trimmed at both ends.
                    initial = initial.replace("\n", " ");
                    final StickerViewTextInformation stickerViewTextInformation = new StickerViewTextInformation();
                    // The text box is 200 x 100 dp. Its left edge is half the layout width minus
                    // 100 dp, so it is centred horizontally; its top is half the height minus 100
                    // dp.
                    stickerViewTextInformation.setPOS_X((txt_stkr_rel.getWidth() / 2 - (ClgFrameUtils.dpToPx(PhotoClgScreen.this, 100))));
                    stickerViewTextInformation.setPOS_Y((txt_stkr_rel.getHeight() / 2 - (ClgFrameUtils.dpToPx(PhotoClgScreen.this, 100))));
                    stickerViewTextInformation.setWIDTH(ClgFrameUtils.dpToPx(PhotoClgScreen.this, 200));
                    stickerViewTextInformation.setHEIGHT(ClgFrameUtils.dpToPx(PhotoClgScreen.this, 100));
                    stickerViewTextInformation.setTEXT(initial.trim());
                    stickerViewTextInformation.setFONT_NAME(fontName);
                    stickerViewTextInformation.setTEXT_COLOR(tColor);
                    stickerViewTextInformation.setTEXT_ALPHA(tAlpha);
                    stickerViewTextInformation.setSHADOW_COLOR(shadowColor);
                    stickerViewTextInformation.setSHADOW_PROG(shadowProg);
                    stickerViewTextInformation.setSHADOW_X(1);
                    stickerViewTextInformation.setSHADOW_Y(1);
                    stickerViewTextInformation.setBG_COLOR(bgColor);
                    stickerViewTextInformation.setBG_DRAWABLE(bgDrawable);
                    stickerViewTextInformation.setBG_ALPHA(bgAlpha);
                    stickerViewTextInformation.setROTATION(rotation);
                    stickerViewTextInformation.setFIELD_TWO("");
                    AutomaticSizeTextRel automaticSizeTextRel = new AutomaticSizeTextRel(PhotoClgScreen.this);
                    txt_stkr_rel.addView(automaticSizeTextRel);
                    automaticSizeTextRel.setTextInfo(stickerViewTextInformation, false);
                    automaticSizeTextRel.setOnTouchCallbackListener(PhotoClgScreen.this);
                    automaticSizeTextRel.setBorderVisibility(true);
                    // The text tools panel opens 200 ms after the text view is added, through a
                    // Handler on the thread that ran the click.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTextResContainer();
                        }
                    }, 200);

                } else {
                    Toast.makeText(PhotoClgScreen.this, "Please enter text here.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Clears the border of every sticker and text, which leaves none of them targeted by the style
     * setters.
     */
    public static void disableStickerViews() {

        for (int i = 0; i < txt_stkr_rel.getChildCount(); i++) {
            View v = txt_stkr_rel.getChildAt(i);
            if (v instanceof AutomaticSizeTextRel) {
                ((AutomaticSizeTextRel) v).setBorderVisibility(false);
            }
            if (v instanceof AutomaticStickerView) {
                ((AutomaticStickerView) v).setBorderVisibility(false);

            }
        }
    }

    /**
     * The offset is shared by all texts and grows by 4 per tap, and the total is applied to the
     * selected text. Two taps right and one left give 4 + 4 - 4 = 4.
     */
    public void setRightShadow() {
        leftRightShadow = leftRightShadow + 4;

        for (int i = 0; i < txt_stkr_rel.getChildCount(); i++) {
            View child = txt_stkr_rel.getChildAt(i);
            if (child instanceof AutomaticSizeTextRel) {
                if (((AutomaticSizeTextRel) child).getBorderVisibility()) {
                    ((AutomaticSizeTextRel) child).setLeftRightShadow(leftRightShadow);
                }
            }
        }
    }

    /**
     * Mirror of setRightShadow: subtracts 4 from the same shared offset.
     */
    public void setLeftShadow() {
        leftRightShadow = leftRightShadow - 4;
        for (int i = 0; i < txt_stkr_rel.getChildCount(); i++) {
            View child = txt_stkr_rel.getChildAt(i);
            if (child instanceof AutomaticSizeTextRel) {
                if (((AutomaticSizeTextRel) child).getBorderVisibility()) {

                    ((AutomaticSizeTextRel) child).setLeftRightShadow(leftRightShadow);

                }
            }
        }
    }

    /**
     * Moves the shadow down by adding 4 to the shared vertical offset; setTopShadow subtracts 4,
     * so one tap each way returns to the starting value.
     */
    public void setBottomShadow() {
        topBottomShadow += 4;

        for (int i = 0; i < txt_stkr_rel.getChildCount(); i++) {
            View child = txt_stkr_rel.getChildAt(i);
            if (child instanceof AutomaticSizeTextRel) {
                if (((AutomaticSizeTextRel) child).getBorderVisibility()) {
                    ((AutomaticSizeTextRel) child).setTopBottomShadow(topBottomShadow);
                }
            }
        }


    }

    public void setTopShadow() {
        topBottomShadow -= 4;
        for (int i = 0; i < txt_stkr_rel.getChildCount(); i++) {
            View child = txt_stkr_rel.getChildAt(i);
            if (child instanceof AutomaticSizeTextRel) {
                if (((AutomaticSizeTextRel) child).getBorderVisibility()) {

                    ((AutomaticSizeTextRel) child).setTopBottomShadow(topBottomShadow);

                }
            }
        }
    }

    /**
     * Stores the font for new texts and applies it to each selected text. fontN is a file name
     * under assets "fonts/", such as "f1.ttf".
     */
    public void setTextFonts(String fontN) {

        fontName = fontN;
        for (int i = 0; i < txt_stkr_rel.getChildCount(); i++) {
            View child = txt_stkr_rel.getChildAt(i);
            if (child instanceof AutomaticSizeTextRel) {
                if (((AutomaticSizeTextRel) child).getBorderVisibility()) {
                    ((AutomaticSizeTextRel) child).setTextFont(fontName);
                    child.invalidate();
                }
            }
        }
    }

    /**
     * Colours the selected text and remembers the colour for new texts; a selected image sticker
     * is tinted too, with stkrColorSet updated. Nothing is stored when nothing is selected.
     */
    public void updateColor(int color) {
        for (int i = 0; i < txt_stkr_rel.getChildCount(); i++) {
            View child = txt_stkr_rel.getChildAt(i);
            if (child instanceof AutomaticSizeTextRel) {
                if (((AutomaticSizeTextRel) child).getBorderVisibility()) {
                    ((AutomaticSizeTextRel) child).setTextColor(color);
                    tColor = color;
                    textColorSet = color;
                }
            }
            if (child instanceof AutomaticStickerView) {
                if (((AutomaticStickerView) child).getBorderVisibility()) {
                    ((AutomaticStickerView) child).setColor(color);
                    stkrColorSet = color;
                }
            }
        }
    }

    /**
     * Applies the multi-colour effect to each selected text.
     */
    public void setMultiColor() {
        for (int i = 0; i < txt_stkr_rel.getChildCount(); i++) {
            View child = txt_stkr_rel.getChildAt(i);
            if (child instanceof AutomaticSizeTextRel) {
                if (((AutomaticSizeTextRel) child).getBorderVisibility()) {
                    ((AutomaticSizeTextRel) child).setMulticolor();
                }
            }
        }
    }

    /**
     * Sets the shadow colour of the selected text and keeps it for new texts.
     */
    public void updateShadow(int color) {

        for (int i = 0; i < txt_stkr_rel.getChildCount(); i++) {
            View child = txt_stkr_rel.getChildAt(i);
            if (child instanceof AutomaticSizeTextRel) {
                if (((AutomaticSizeTextRel) child).getBorderVisibility()) {
                    ((AutomaticSizeTextRel) child).setTextShadowColor(color);
                    shadowColor = color;
                }
            }

        }


    }

    /**
     * Forces full background opacity before setting the colour, then records the colour and resets
     * bgDrawable to "0" for new texts.
     */
    public void updateBgColor(int color) {

        for (int i = 0; i < txt_stkr_rel.getChildCount(); i++) {
            View child = txt_stkr_rel.getChildAt(i);
            if (child instanceof AutomaticSizeTextRel) {
                if (((AutomaticSizeTextRel) child).getBorderVisibility()) {
                    ((AutomaticSizeTextRel) child).setBgAlpha(255);
                    ((AutomaticSizeTextRel) child).setBgColor(color);
                    bgColor = color;
                    bgDrawable = "0";


                }
            }

        }
    }

    /**
     * The text tools panel and the bottom bar replace each other; hideTextLyt below does the
     * reverse.
     */
    public void showTextResContainer() {
        text_options_lyt.setVisibility(View.VISIBLE);
        bottom_layout.setVisibility(View.GONE);
    }

    public static void hideTextLyt() {
        text_options_lyt.setVisibility(View.GONE);
        bottom_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads an interstitial ad and keeps it in mInterstitialAdMob. The field is cleared when the
     * ad is dismissed or fails to show, so each loaded ad is used once; a failed load also leaves
     * it null.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                getString(R.string.AdMob_InterstitialAd),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAdMob = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mInterstitialAdMob = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAdMob = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        mInterstitialAdMob = null;
                    }
                });
    }

    /**
     * Shows the ad only if one has loaded and not yet been used.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAdMob != null) {
            mInterstitialAdMob.show(PhotoClgScreen.this);
        }

    }


    /**
     * Template strip adapter. Each icon is tinted by selection, and a tap carries the current
     * photo paths over to the chosen template and rebuilds the collage.
     */
    public class ClgsIconsAdapter extends RecyclerView.Adapter<ClgsIconsAdapter.PreviewTemplateViewHolder> {
        public ArrayList<ImagePreViewItem> mTemplateItems;
        Context context;

        public ClgsIconsAdapter(ArrayList<ImagePreViewItem> items, Context context) {
            mTemplateItems = items;
            this.context = context;
        }

        @Override
        public PreviewTemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(
                    R.layout.clgs_icons_layout, parent, false);
            return new PreviewTemplateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PreviewTemplateViewHolder holder, final int position) {
            // Selected templates are tinted with the theme colour, all others white, using
            // SRC_ATOP so only the icon's drawn pixels take the colour.
            ClgFrameUtils.loadImageWithGlide(holder.mImageView.getContext(), holder.mImageView, mTemplateItems.get(position).getPreview());

            if (mTemplateItems.get(position).isSelected()) {
                holder.mImageView.setColorFilter(context.getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.mImageView.clearColorFilter();
                holder.mImageView.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The paths of the template being left are first written back into
                    // mSelectedImagesPathsList by slot index, replacing or appending, so changes
                    // made in its views are kept. Empty slots are skipped.
                    mSelectedTemplateItem.setSelected(false);
                    for (int i = 0; i < mSelectedTemplateItem.getPhotoItemList().size(); i++) {
                        ClgFramesVariables item = mSelectedTemplateItem.getPhotoItemList().get(i);
                        if (item.imagePath != null && item.imagePath.length() > 0) {
                            if (i < mSelectedImagesPathsList.size()) {
                                mSelectedImagesPathsList.set(i, item.imagePath);
                            } else {
                                mSelectedImagesPathsList.add(item.imagePath);
                            }
                        }
                    }
                    // Empty slots of the new template are then filled in order, while slots that
                    // already hold a path keep it. With 3 known paths and a 4-slot template, slots
                    // 0 to 2 are filled and slot 3 stays empty.
                    int count = Math.min(mSelectedImagesPathsList.size(), mTemplateItems.get(position).getPhotoItemList().size());
                    for (int i = 0; i < count; i++) {
                        ClgFramesVariables item = mTemplateItems.get(position).getPhotoItemList().get(i);
                        if (item.imagePath != null && item.imagePath.length() >= 1) {
                            // keep the path already set on this item
                        } else {
                            item.imagePath = mSelectedImagesPathsList.get(i);
                        }
                    }
                    mSelectedTemplateItem = mTemplateItems.get(position);
                    mSelectedTemplateItem.setSelected(true);
                    mTemplateAdapter.notifyDataSetChanged();

                    buildLayout(mTemplateItems.get(position));
                }
            });

        }

        @Override
        public int getItemCount() {
            return mTemplateItems.size();
        }

        /**
         * mSelectedView is found but never read in the shown code; selection is shown by the
         * icon's tint.
         */
        public class PreviewTemplateViewHolder extends RecyclerView.ViewHolder {
            public ImageView mImageView;
            private View mSelectedView;

            PreviewTemplateViewHolder(View itemView) {
                super(itemView);
                mImageView = itemView.findViewById(R.id.clg_icons_imageview);
                mSelectedView = itemView.findViewById(R.id.clg_icon_selectedView);
            }
        }
    }

    /**
     * Text tools list, whose type decides the content. "Fonts" shows font previews, "Color", "Bgs"
     * and any other type (the Shadow tab) show palette swatches, and "Gradient" shows
     * gradient-painted text; lastclicked marks the highlighted tile.
     */
    class Font_Recycler_Adapter extends RecyclerView.Adapter<Font_Recycler_Adapter.MyViewHolder> {
        public int lastclicked = -1;
        String type;
        private Context context;
        private LayoutInflater inflater;

        Font_Recycler_Adapter(Context ctx, String type) {
            this.context = ctx;
            this.inflater = LayoutInflater.from(ctx);
            this.type = type;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view;
            // The three swatch types share one item layout; fonts and gradients use the other.
            if (type.equals("Bgs") || type.equals("Shadow") || type.equals("Color")) {
                view = this.inflater.inflate(R.layout.recyclerview_item_layout, null);
            } else {
                view = this.inflater.inflate(R.layout.recyclerview_item_layout1, null);
            }
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
            // Each branch records the tapped position and applies the matching style to the
            // selected text; most also refresh the list so the highlight moves.
            myViewHolder.selected_font_textview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (type.equals("Fonts")) {
                        lastclicked = position;
                        notifyDataSetChanged();
                        setTextFonts(fontsList[position]);

                    } else if (type.equals("Color")) {

                        lastclicked = position;
                        notifyDataSetChanged();
                        updateColor(Color.parseColor(palette[position]));


                    } else if (type.equals("Gradient")) {

                        // The gradient pair at this position is applied straight to each selected
                        // text view; nothing is stored for new texts.
                        lastclicked = position;
                        for (int i = 0; i < txt_stkr_rel.getChildCount(); i++) {
                            View child = txt_stkr_rel.getChildAt(i);
                            if (child instanceof AutomaticSizeTextRel) {
                                if (((AutomaticSizeTextRel) child).getBorderVisibility()) {
                                    ((AutomaticSizeTextRel) child).setGradient(gradient_palette1[position], gradient_palette2[position]);
                                }
                            }
                        }
                    } else if (type.equals("Bgs")) {


                        lastclicked = position;
                        notifyDataSetChanged();
                        updateBgColor(Color.parseColor(palette[position]));


                    } else {

                        lastclicked = position;
                        notifyDataSetChanged();

                        updateShadow(Color.parseColor(palette[position]));
                    }

                }
            });
            // Swatch layouts highlight their background view, the others highlight the text view
            // itself; an unselected tile gets the white background and white text.
            if (type.equals("Bgs") || type.equals("Shadow") || type.equals("Color")) {
                if (lastclicked == position) {
                    myViewHolder.selected_font_textview_bg.setBackgroundResource(R.drawable.pink_color_custombg);
                } else {
                    myViewHolder.selected_font_textview_bg.setBackgroundResource(R.drawable.white_color_custombg);
                    myViewHolder.selected_font_textview_bg.setTextColor(Color.WHITE);
                }
            } else if (lastclicked == position) {
                myViewHolder.selected_font_textview.setBackgroundResource(R.drawable.pink_color_custombg);
            } else {

                myViewHolder.selected_font_textview.setBackgroundResource(R.drawable.white_color_custombg);
                myViewHolder.selected_font_textview.setTextColor(Color.WHITE);

            }
            // Fonts are loaded from assets on each bind; a file that fails to load is logged and
            // the tile keeps the default typeface.
            if (type.equals("Fonts")) {
                try {
                    myViewHolder.selected_font_textview.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontsList[position]));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (type.equals("Color")) {
                myViewHolder.selected_font_textview.setText(" ");
                myViewHolder.selected_font_textview.setBackgroundResource(R.drawable.white_color_filled_custombg);
                myViewHolder.selected_font_textview.getBackground().setColorFilter(Color.parseColor(palette[position]), PorterDuff.Mode.MULTIPLY);
            } else if (type.equals("Gradient")) {

                // gradient_palette1 and gradient_palette2 are paired by index, and getItemCount
                // uses the length of the first. The second array must therefore be at least as
                // long.
                int[] colors = {
                        gradient_palette1[position],
                        gradient_palette2[position]
                };
                // A vertical shader from y = 0 to y = 50 mirrored beyond that, so taller text
                // repeats the two colours back and forth.
                TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(40);
                paint.setTypeface((Typeface.createFromAsset(context.getAssets(), "fonts/f1.ttf")));
                paint.setShader(new LinearGradient(0, 0, 0, 50, colors, new float[]{0.0f, 1.0f}, Shader.TileMode.MIRROR));

                // Copies the prepared paint, including its shader, size 40 and typeface, into the
                // TextView's own paint.
                myViewHolder.selected_font_textview.getPaint().set(paint);
            } else if (type.equals("Bgs")) {
                myViewHolder.selected_font_textview.setText(" ");
                myViewHolder.selected_font_textview.setBackgroundResource(R.drawable.white_color_filled_custombg);
                myViewHolder.selected_font_textview.getBackground().setColorFilter(Color.parseColor(palette[position]), PorterDuff.Mode.MULTIPLY);
            } else {


                myViewHolder.selected_font_textview.setText(" ");
                myViewHolder.selected_font_textview.setBackgroundResource(R.drawable.white_color_filled_custombg);
                myViewHolder.selected_font_textview.getBackground().setColorFilter(Color.parseColor(palette[position]), PorterDuff.Mode.MULTIPLY);


            }
        }

        /**
         * The count follows the array each type reads, so a position never goes past it: 33 fonts,
         * the palette length for swatch types, gradient_palette1 for gradients.
         */
        @Override
        public int getItemCount() {
            if (type.equals("Fonts")) {
                return fontsList.length;
            } else if (type.equals("Color")) {
                return palette.length;
            } else if (type.equals("Gradient")) {
                return gradient_palette1.length;
            } else {
                return palette.length;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            public final TextView selected_font_textview;
            public final TextView selected_font_textview_bg;

            MyViewHolder(View itemView) {
                super(itemView);

                this.selected_font_textview = itemView.findViewById(R.id.selected_font_textview);
                this.selected_font_textview_bg = itemView.findViewById(R.id.selected_font_textview_bg);
            }
        }
    }

    /**
     * Collage backgrounds and frames list. Its type is "Gradient", "Color", "Frames" or "Image"
     * (any other value is handled as "Image"), and a tap changes the live ClgFramePhotoLayout or
     * the frame overlay.
     */
    public class GradientsAdapter extends RecyclerView.Adapter<GradientsAdapter.MyViewHolder> {
        public int gradientselectionpos = -1;
        String type;
        private LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        int[] list;

        GradientsAdapter(String type, int[] color_list) {
            this.type = type;
            this.list = color_list;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Frames use their own item layout; every other type shares the gradient tile layout.
            if (type.equals("Frames")) {
                view = inflater.inflate(R.layout.frame_item_layout, null);
            } else {
                view = inflater.inflate(R.layout.gradient_item_layout, null);
            }
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // For "Gradient", getItemCount reads StaticMethods.gradient_colors1, so the int[]
            // passed to the constructor is not used for that type.
            if (type.equals("Gradient")) {
                // Thumbnails are an eighth of the screen width: on a 1080-pixel-wide screen each
                // gradient tile is 135 x 135.
                holder.gradient_iv.setImageBitmap(gradientGenerator(Color.parseColor(StaticMethods.gradient_colors1[position]), Color.parseColor(StaticMethods.gradient_colors2[position]), displayMetrics.widthPixels / 8));
            } else if (type.equals("Color")) {
                holder.gradient_iv.setBackgroundColor(getResources().getColor(StaticMethods.background_colors[position]));
            } else if (type.equals("Frames")) {

                Glide.with(context).load(StaticMethods.frames[(position)]).into(holder.gradient_iv);

            } else {

                Glide.with(context).load(bgs_list[(position)]).into(holder.gradient_iv);
            }


            // Applies the tapped entry to the collage, then records the position and refreshes so
            // the tile scaling below follows the selection.
            holder.gradient_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("Gradient")) {
                        finalBackgroundCode = 20;
                        // Keeping the gradient in mBackgroundImage lets buildLayout apply it
                        // again after a template change. buildLayout uses this drawable whenever
                        // it is set and falls back to mBackgroundColor otherwise.
                        mBackgroundImage = gradientDrawableGenerator(Color.parseColor(StaticMethods.gradient_colors1[position]), Color.parseColor(StaticMethods.gradient_colors2[position]), displayMetrics.widthPixels);
                        // The colour is set transparent so the gradient painted by
                        // backgroundPaintDrawable shows through.
                        mClgFramePhotoLayout.setBackgroundColor(Color.TRANSPARENT);
                        mClgFramePhotoLayout.backgroundPaintDrawable(gradientDrawableGenerator(Color.parseColor(StaticMethods.gradient_colors1[position]), Color.parseColor(StaticMethods.gradient_colors2[position]), displayMetrics.widthPixels));
                    } else if (type.equals("Frames")) {
                        Glide.with(context).load(StaticMethods.frames[(position)]).into(adding_frame_layout);
                    } else if (type.equals("Color")) {
                        // Choosing a colour clears mBackgroundImage and the painted drawable, so a
                        // later buildLayout falls back to mBackgroundColor.
                        finalBackgroundCode = 10;
                        mBackgroundColor = getResources().getColor(StaticMethods.background_colors[(position)]);
                        mBackgroundImage = null;
                        mClgFramePhotoLayout.backgroundPaintDrawable(null);
                        mClgFramePhotoLayout.backgroundColor(getResources().getColor(StaticMethods.background_colors[(position)]));
                    } else {
                        // Position 0 is the gallery icon; the picked picture arrives in
                        // onActivityResult under GALLERY_IMAGE_FOR_BG.
                        if (position == 0) {
                            Intent i = new Intent(Intent.ACTION_PICK);
                            i.setType("image/*");
                            startActivityForResult(i, GALLERY_IMAGE_FOR_BG);
                        } else {
                            finalBackgroundCode = 40;
                            select_GalleryImage = BitmapFactory.decodeResource(getResources(), bgs_list[position]);
                            mClgFramePhotoLayout.backgroundImageResource(bgs_list[(position)]);
                        }
                    }
                    gradientselectionpos = position;
                    notifyDataSetChanged();
                }
            });
            // Selecting tile 0 leaves every tile's scale as it was; otherwise the selected tile
            // grows to 1.1 and the rest shrink to 0.8. Since gradientselectionpos starts at -1,
            // all tiles show at 0.8 until one is picked.
            if (gradientselectionpos == 0) {

            } else if (gradientselectionpos == position) {
                holder.gradient_iv.setScaleX(1.1f);
                holder.gradient_iv.setScaleY(1.1f);
            } else {
                holder.gradient_iv.setScaleX(0.8f);
                holder.gradient_iv.setScaleY(0.8f);
            }
        }

        /**
         * Gradients count StaticMethods.gradient_colors1; every other type counts the array given
         * to the constructor.
         */
        @Override
        public int getItemCount() {
            if (type.equals("Gradient")) {
                return StaticMethods.gradient_colors1.length;
            } else {

                return list.length;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView gradient_iv;

            MyViewHolder(View view) {
                super(view);
                gradient_iv = view.findViewById(R.id.gradient_icon_imageView);
            }
        }
    }
}
