/*
 * Fills each swatch with the colour parsed from the string at its position, and a tap passes that
 * position to applyColorTheme. The screen given as context must implement OptionSelectListener, or
 * the cast throws.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import listeners.OptionSelectListener;

/**
 * Colour swatches; a tap tints the background with that colour.
 */
public class ColorAdapter extends SwatchAdapter {
    private final String[] colors;

    public ColorAdapter(Context context, String[] colors) {
        super(context);
        this.colors = colors;
    }

    @Override
    protected void show(ImageView swatch, int position) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // entry must be a colour string it accepts.
        swatch.setBackgroundColor(Color.parseColor(colors[position]));
    }

    @Override
    protected void pick(int position) {
        ((OptionSelectListener) context).applyColorTheme(position);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
