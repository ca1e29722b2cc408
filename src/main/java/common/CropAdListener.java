package common;

import listeners.InterstitialListener;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.CropImageActivitySqurePic;

/**
 * Closes the crop screen once its interstitial has been closed.
 */
public class CropAdListener extends InterstitialListener {

    /**
     * All behaviour comes from InterstitialListener; this type only ties it to the crop screen.
     */
    public CropAdListener(CropImageActivitySqurePic activity) {
        super(activity);
    }
}
