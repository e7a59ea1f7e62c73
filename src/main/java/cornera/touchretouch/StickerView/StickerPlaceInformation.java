/*
 * A plain record of where a view stands in the overlay: top left corner, size in pixels and
 * rotation, each with a getter and a setter.
 */
package cornera.touchretouch.StickerView;

/**
 * Where a text or a sticker stands in the overlay: its top left corner, size and turn.
 */
public class StickerPlaceInformation {
    /**
     * The corner is kept as floats, while the size is whole pixels.
     */
    private float POS_X;
    private float POS_Y;
    private int WIDTH;
    private int HEIGHT;
    private float ROTATION;
    /**
     * Only written here; this class has no getter for it.
     */
    private String FIELD_TWO;

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public void setFIELD_TWO(String FIELD_TWO) {
        this.FIELD_TWO = FIELD_TWO;
    }
}
