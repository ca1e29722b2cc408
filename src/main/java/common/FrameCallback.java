package common;

/**
 * What the frame thumbnails and the touch on the framed image tell the frame screen.
 */
public interface FrameCallback {
    void onFrameSelected(int pos);

    /**
     * False while a finger is on the framed image; true once it lifts or the gesture is cancelled.
     */
    void setFrameOpaque(boolean opaque);
}
