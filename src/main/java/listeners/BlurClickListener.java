/*
 * Blur tab: a tap titles the options Blur Background and shows the blur panel with its icon.
 */
package listeners;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.InstaSquare.SqurepicActivity;

public class BlurClickListener extends OptionTabListener {

    public BlurClickListener(SqurepicActivity activity) {
        super(activity, "Blur Background", activity.blurBgLayout, activity.blurOption);
    }
}
