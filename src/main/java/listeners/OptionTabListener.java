/*
 * Fixes a title, a panel and an icon when built. Each tap sets the square screen's title text
 * before asking the screen to show that panel with that icon, and subclasses only choose the
 * values.
 */
package listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.InstaSquare.SqurepicActivity;

/**
 * A tab of the square screen: a tap titles the options and shows the tab's panel.
 */
abstract class OptionTabListener implements View.OnClickListener {
    private final SqurepicActivity activity;
    private final String title;
    private final LinearLayout panel;
    private final ImageView icon;

    /**
     * Panel and icon are read from the screen's fields when the subclass is built, so the screen
     * must set them first.
     */
    OptionTabListener(SqurepicActivity activity, String title, LinearLayout panel, ImageView icon) {
        this.activity = activity;
        this.title = title;
        this.panel = panel;
        this.icon = icon;
    }

    @Override
    public void onClick(View view) {
        activity.titleText.setText(title);
        activity.showOptionTab(panel, icon);
    }
}
