/*
 * Colour tab: a tap titles the options Color and shows the colour panel with its icon.
 */
package listeners;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.InstaSquare.SqurepicActivity;

public class ColorClickListener extends OptionTabListener {

    public ColorClickListener(SqurepicActivity activity) {
        super(activity, "Color", activity.colorLayout, activity.colorOption);
    }
}
