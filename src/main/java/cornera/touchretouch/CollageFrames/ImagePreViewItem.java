/*
 * Pairs a template's cells with its preview path and a selection flag that the template list
 * toggles. The cell list is kept as given, not copied, so changes made through getPhotoItemList
 * reach every holder of that list.
 */
package cornera.touchretouch.CollageFrames;

import java.util.ArrayList;

/**
 * One collage template: its cells and the preview image shown in the template list.
 */
public class ImagePreViewItem {
    private final ArrayList<ClgFramesVariables> photoItemList;
    private final String preview;
    /**
     * Starts false; loadFrameImages marks only its first template as selected.
     */
    private boolean selected;

    public ImagePreViewItem() {
        this("", new ArrayList<ClgFramesVariables>());
    }

    public ImagePreViewItem(String preview, ArrayList<ClgFramesVariables> photoItemList) {
        this.preview = preview;
        this.photoItemList = photoItemList;
    }

    public ArrayList<ClgFramesVariables> getPhotoItemList() {
        return photoItemList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPreview() {
        return preview;
    }
}
