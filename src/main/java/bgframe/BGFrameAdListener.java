package bgframe;

import listeners.InterstitialListener;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.Frame.BGFrameActivity;

/**
 * Closes the background frame screen once the ad shown on leaving it has been closed.
 */
public class BGFrameAdListener extends InterstitialListener {

    /**
     * All behaviour comes from InterstitialListener; this type only ties it to BGFrameActivity.
     */
    public BGFrameAdListener(BGFrameActivity activity) {
        super(activity);
    }
}
