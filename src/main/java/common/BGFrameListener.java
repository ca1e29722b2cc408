package common;

/**
 * What the background thumbnails tell the background frame screen.
 */
public interface BGFrameListener {
    void setOptionMenuVisible(boolean visible);

    /**
     * The position indexes the list of background thumbnail paths.
     */
    void scrollToBackground(int position);
}
