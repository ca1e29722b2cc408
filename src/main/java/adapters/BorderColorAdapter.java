package adapters;

import android.content.Context;

import listeners.OptionSelectListener;

/**
 * Colour swatches; a tap colours the border around the image.
 */
public class BorderColorAdapter extends ColorAdapter {

    public BorderColorAdapter(Context context, String[] colors) {
        super(context, colors);
    }

    /**
     * Only the tap differs from ColorAdapter: the tapped position goes to setBgColor.
     */
    @Override
    protected void pick(int position) {
        ((OptionSelectListener) context).setBgColor(position);
    }
}
