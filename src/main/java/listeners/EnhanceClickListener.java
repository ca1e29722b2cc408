/*
 * Titled Border: a tap shows the border colour panel, marked by the enhance icon.
 */
package listeners;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.InstaSquare.SqurepicActivity;

public class EnhanceClickListener extends OptionTabListener {

    public EnhanceClickListener(SqurepicActivity activity) {
        super(activity, "Border", activity.borderColorLayout, activity.enhanceOption);
    }
}
