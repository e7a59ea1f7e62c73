package cornera.touchretouch.CollageFrames;

/**
 * One cell of a collage template. Place and size are fractions of the square collage, so the same
 * template fits any side.
 */
public class ClgFramesVariables {
    public float x;
    public float y;
    public float width;
    public float height;
    /** The photo shown in this cell, or null while the cell has none. */
    public String imagePath;

    public ClgFramesVariables(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
