package adapters;

import adapter.FrameThumbAdapter;

import android.content.Context;

import java.util.ArrayList;

import listeners.OptionSelectListener;

/**
 * Thumbnails of the gradient images in assets; a tap makes that gradient the background.
 */
public class GradientAdapter extends FrameThumbAdapter {

    public GradientAdapter(Context context, ArrayList<String> paths) {
        super(context, paths);
    }

    /**
     * This override replaces the frame screen's tap, so the context only has to be an
     * OptionSelectListener.
     */
    @Override
    protected void pick(int position) {
        ((OptionSelectListener) context).loadGradientBg(position);
    }
}
