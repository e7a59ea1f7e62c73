package cornera.touchretouch.StickerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.TextViewCompat;

/**
 * A text in the overlay. The text sizes itself to fill its box, which is dragged, resized, turned
 * and deleted; its font, colour, shadow and background are set while it is selected.
 */
public class AutomaticSizeTextRel extends StickerGestureLayout {

    public interface TouchEventListener extends Callbacks {
    }

    /** The colours that setMulticolor gives the characters in turn. */
    private static final int[] MULTI_COLORS = {
            Color.parseColor("#E53935"),
            Color.parseColor("#FDD835"),
            Color.parseColor("#43A047"),
            Color.parseColor("#1E88E5"),
            Color.parseColor("#8E24AA")
    };
    private final AppCompatTextView textView;
    private int textAlpha = 100;
    private int shadowColor;
    private int shadowAlpha = 255;
    private float shadowRadius;
    private float shadowX;
    private float shadowY;
    private int bgColor;
    private int bgAlpha;

    public AutomaticSizeTextRel(Context context) {
        super(context);
        textView = new AppCompatTextView(context);
        textView.setGravity(Gravity.CENTER);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 8, 300, 1, TypedValue.COMPLEX_UNIT_SP);
        addContent(textView);
    }

    /** Places the text and applies all of its style; showBorder selects it as well. */
    public void setTextInfo(StickerViewTextInformation info, boolean showBorder) {
        place(info.getPOS_X(), info.getPOS_Y(), info.getWIDTH(), info.getHEIGHT(), info.getROTATION());
        textView.setText(info.getTEXT());
        setTextFont(info.getFONT_NAME());
        textAlpha = info.getTEXT_ALPHA();
        setTextColor(info.getTEXT_COLOR());
        shadowColor = info.getSHADOW_COLOR();
        shadowRadius = info.getSHADOW_PROG();
        shadowX = info.getSHADOW_X();
        shadowY = info.getSHADOW_Y();
        applyShadow();
        bgColor = info.getBG_COLOR();
        setBgAlpha(info.getBG_ALPHA());
        setBorderVisibility(showBorder);
    }

    /** The font is read from the app's assets, under fonts/. */
    public void setTextFont(String fontName) {
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName));
    }

    /** One colour for the whole text, in place of a gradient or several colours. */
    public void setTextColor(int color) {
        textView.getPaint().setShader(null);
        textView.setText(textView.getText().toString());
        textView.setTextColor(ColorUtils.setAlphaComponent(color, textAlpha * 255 / 100));
    }

    /** Gives the characters the colours of MULTI_COLORS in turn. */
    public void setMulticolor() {
        textView.getPaint().setShader(null);
        SpannableString text = new SpannableString(textView.getText().toString());
        for (int i = 0; i < text.length(); i++) {
            text.setSpan(new ForegroundColorSpan(MULTI_COLORS[i % MULTI_COLORS.length]), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }

    /** A gradient from the top of the text to its bottom. */
    public void setGradient(int startColor, int endColor) {
        setTextColor(Color.WHITE);
        textView.getPaint().setShader(new LinearGradient(0, 0, 0, Math.max(1, textView.getHeight()),
                startColor, endColor, Shader.TileMode.CLAMP));
        textView.invalidate();
    }

    public void setTextShadowColor(int color) {
        shadowColor = color;
        applyShadow();
    }

    /** The shadow's blur radius. */
    public void setTextShadowProg(int progress) {
        shadowRadius = progress;
        applyShadow();
    }

    /** The shadow's opacity, 0 to 255. */
    public void setTextShadowOpacity(int opacity) {
        shadowAlpha = opacity;
        applyShadow();
    }

    public void setLeftRightShadow(int offset) {
        shadowX = offset;
        applyShadow();
    }

    public void setTopBottomShadow(int offset) {
        shadowY = offset;
        applyShadow();
    }

    private void applyShadow() {
        textView.setShadowLayer(shadowRadius, shadowX, shadowY, ColorUtils.setAlphaComponent(shadowColor, shadowAlpha));
    }

    public void setBgColor(int color) {
        bgColor = color;
        setBgAlpha(bgAlpha);
    }

    /** The background's opacity, 0 to 255. */
    public void setBgAlpha(int alpha) {
        bgAlpha = alpha;
        textView.setBackgroundColor(ColorUtils.setAlphaComponent(bgColor, bgAlpha));
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        callbacks = listener;
    }

    /** A touched text selects itself and asks for its options. */
    @Override
    protected void touchDown() {
        super.touchDown();
        setBorderVisibility(true);
        callbacks.onEdit(this);
    }
}
