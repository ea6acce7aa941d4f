/*
 * A plain holder for one grid cell's picture id, caption and delete flag; the alias setters only
 * forward, so whichever name a screen uses ends up in the same three fields, and the last call
 * wins.
 */
package unnamed;

/**
 * One cell of a picture grid: the server file id of its picture (null for an empty cell that adds
 * one), the caption shown under it, and whether the picture may be deleted from the grid. Screens
 * set these under several names: file path / image url / image path are the file id, title /
 * label are the tips, required / selectable are the deletable flag.
 */
public final class MaterialItem {
    private String fileId;
    private String tips;
    /**
     * Starts true, so a cell stays deletable until a screen clears the flag.
     */
    private boolean deletable = true;

    public final String getFileId() {
        return fileId;
    }

    public final void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public final void setFilePath(String filePath) {
        setFileId(filePath);
    }

    public final void setImageUrl(String imageUrl) {
        setFileId(imageUrl);
    }

    public final void setImagePath(String imagePath) {
        setFileId(imagePath);
    }

    public final String getTips() {
        return tips;
    }

    public final void setTips(String tips) {
        this.tips = tips;
    }

    public final void setTitle(String title) {
        setTips(title);
    }

    public final void setLabel(String label) {
        setTips(label);
    }

    public final boolean isDeletable() {
        return deletable;
    }

    public final void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    /**
     * Forwards the value unchanged: setRequired(true) leaves the cell deletable and
     * setRequired(false) makes it fixed.
     */
    public final void setRequired(boolean required) {
        setDeletable(required);
    }

    public final void setSelectable(boolean selectable) {
        setDeletable(selectable);
    }
}
