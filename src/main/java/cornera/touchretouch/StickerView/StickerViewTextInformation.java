/*
 * Adds a text view's text, font, colour, shadow and background to the inherited place record.
 * Every field has a getter and a setter except BG_DRAWABLE, which can only be set. The two
 * opacities use different scales, as their field comments state, so code that copies one into a
 * paint or the other must scale it.
 */
package cornera.touchretouch.StickerView;

/**
 * What a text view is made from, besides its place: the text and its font, colour, shadow and
 * background.
 */
public class StickerViewTextInformation extends StickerPlaceInformation {
    private String TEXT;
    /**
     * The font is kept by name, so whatever rebuilds the view has to resolve the name to a
     * typeface.
     */
    private String FONT_NAME;
    private int TEXT_COLOR;
    /** Opacity of the text in percent. */
    private int TEXT_ALPHA;
    private int SHADOW_COLOR;
    private int SHADOW_PROG;
    private int SHADOW_X;
    private int SHADOW_Y;
    /**
     * Both a colour and a drawable name are stored for the background; this class does not choose
     * between them.
     */
    private int BG_COLOR;
    private String BG_DRAWABLE;
    /** Opacity of the background, 0 to 255. */
    private int BG_ALPHA;

    public String getTEXT() {
        return TEXT;
    }

    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }

    public String getFONT_NAME() {
        return FONT_NAME;
    }

    public void setFONT_NAME(String FONT_NAME) {
        this.FONT_NAME = FONT_NAME;
    }

    public int getTEXT_COLOR() {
        return TEXT_COLOR;
    }

    public void setTEXT_COLOR(int TEXT_COLOR) {
        this.TEXT_COLOR = TEXT_COLOR;
    }

    public int getTEXT_ALPHA() {
        return TEXT_ALPHA;
    }

    /**
     * Takes a percent, so a 0 to 255 value such as BG_ALPHA must not be passed here unscaled.
     */
    public void setTEXT_ALPHA(int TEXT_ALPHA) {
        this.TEXT_ALPHA = TEXT_ALPHA;
    }

    public int getSHADOW_COLOR() {
        return SHADOW_COLOR;
    }

    public void setSHADOW_COLOR(int SHADOW_COLOR) {
        this.SHADOW_COLOR = SHADOW_COLOR;
    }

    public int getSHADOW_PROG() {
        return SHADOW_PROG;
    }

    public void setSHADOW_PROG(int SHADOW_PROG) {
        this.SHADOW_PROG = SHADOW_PROG;
    }

    public int getSHADOW_X() {
        return SHADOW_X;
    }

    public void setSHADOW_X(int SHADOW_X) {
        this.SHADOW_X = SHADOW_X;
    }

    public int getSHADOW_Y() {
        return SHADOW_Y;
    }

    public void setSHADOW_Y(int SHADOW_Y) {
        this.SHADOW_Y = SHADOW_Y;
    }

    public int getBG_COLOR() {
        return BG_COLOR;
    }

    public void setBG_COLOR(int BG_COLOR) {
        this.BG_COLOR = BG_COLOR;
    }

    public void setBG_DRAWABLE(String BG_DRAWABLE) {
        this.BG_DRAWABLE = BG_DRAWABLE;
    }

    public int getBG_ALPHA() {
        return BG_ALPHA;
    }

    /**
     * Takes 0 to 255, unlike TEXT_ALPHA's percent.
     */
    public void setBG_ALPHA(int BG_ALPHA) {
        this.BG_ALPHA = BG_ALPHA;
    }
}
