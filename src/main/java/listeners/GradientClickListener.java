/*
 * Gradient tab: a tap titles the options Gradient and shows the gradient panel with its icon.
 */
package listeners;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.InstaSquare.SqurepicActivity;

public class GradientClickListener extends OptionTabListener {

    public GradientClickListener(SqurepicActivity activity) {
        super(activity, "Gradient", activity.gradientLayout, activity.gradientOption);
    }
}
