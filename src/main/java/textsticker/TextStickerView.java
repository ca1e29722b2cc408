package textsticker;

import android.content.Context;
import android.view.View;

/**
 * A text sticker on the canvas. Nothing adds one yet, so it has no text and no border to draw.
 */
public class TextStickerView extends View {

    public TextStickerView(Context context) {
        super(context);
    }

    /**
     * Accepts the call and changes nothing.
     */
    public void setBorderVisibility(boolean visible) {
    }
}
