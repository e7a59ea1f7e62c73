/*
 * Adds a sticker's image source, opacity and colour to the inherited place record. BITMAP,
 * opacity, colour and STKR_PATH can be read back. RES_ID, COLORTYPE, TYPE and imagetype have
 * setters only, so nothing in this class reads them.
 */
package cornera.touchretouch.StickerView;

import android.graphics.Bitmap;

/**
 * What a sticker is made from, besides its place: its image (a bitmap, or else the file at
 * STKR_PATH), and its opacity and colour.
 */
public class StickerViewInformation extends StickerPlaceInformation {
    /**
     * Held as a String, not an int resource id.
     */
    private String RES_ID;
    private Bitmap BITMAP;
    private String COLORTYPE;
    private String TYPE;
    /**
     * Stored as an int; the class applies no range to it.
     */
    private int STC_OPACITY;
    private int STC_COLOR;
    private String STKR_PATH;
    private String imagetype;

    public void setRES_ID(String RES_ID) {
        this.RES_ID = RES_ID;
    }

    public Bitmap getBITMAP() {
        return BITMAP;
    }

    public void setBITMAP(Bitmap BITMAP) {
        this.BITMAP = BITMAP;
    }

    public void setCOLORTYPE(String COLORTYPE) {
        this.COLORTYPE = COLORTYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public int getSTC_OPACITY() {
        return STC_OPACITY;
    }

    public void setSTC_OPACITY(int STC_OPACITY) {
        this.STC_OPACITY = STC_OPACITY;
    }

    public int getSTC_COLOR() {
        return STC_COLOR;
    }

    public void setSTC_COLOR(int STC_COLOR) {
        this.STC_COLOR = STC_COLOR;
    }

    public String getSTKR_PATH() {
        return STKR_PATH;
    }

    public void setSTKR_PATH(String STKR_PATH) {
        this.STKR_PATH = STKR_PATH;
    }

    public void setImagetype(String imagetype) {
        this.imagetype = imagetype;
    }
}
