/*
 * Shows the drawable resource id at each position as the swatch image, and a tap hands that
 * position to the screen's loadPatternBg.
 */
package adapters;

import android.content.Context;
import android.widget.ImageView;

import listeners.OptionSelectListener;

/**
 * Swatches of the pattern drawables; a tap tiles that pattern over the background.
 */
public class PatternAdapter extends SwatchAdapter {
    private final int[] patterns;

    public PatternAdapter(Context context, int[] patterns) {
        super(context);
        this.patterns = patterns;
    }

    @Override
    protected void show(ImageView swatch, int position) {
        swatch.setImageResource(patterns[position]);
    }

    @Override
    protected void pick(int position) {
        ((OptionSelectListener) context).loadPatternBg(position);
    }

    /**
     * The strip has one swatch per resource id, so an empty array shows no swatches.
     */
    @Override
    public int getItemCount() {
        return patterns.length;
    }
}
