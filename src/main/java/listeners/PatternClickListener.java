/*
 * Pattern tab: a tap titles the options Pattern and shows the pattern panel with its icon.
 */
package listeners;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.InstaSquare.SqurepicActivity;

public class PatternClickListener extends OptionTabListener {

    public PatternClickListener(SqurepicActivity activity) {
        super(activity, "Pattern", activity.patternLayout, activity.patternOption);
    }
}
