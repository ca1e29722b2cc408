package adapter;

import android.content.Context;
import android.widget.ImageView;

import adapters.SwatchAdapter;

import com.bumptech.glide.Glide;

import common.BGFrameListener;
import common.FrameCallback;

import java.util.ArrayList;

/**
 * Thumbnails from assets for the frame screen (a tap picks that frame) and the background frame
 * screen (a tap picks that background).
 */
public class FrameThumbAdapter extends SwatchAdapter {
    private final ArrayList<String> paths;

    public FrameThumbAdapter(Context context, ArrayList<String> paths) {
        super(context);
        this.paths = paths;
    }

    @Override
    protected void show(ImageView swatch, int position) {
        // Paths are relative to the assets folder, and Glide loads each one through the
        // android_asset file Uri.
        Glide.with(context).load("file:///android_asset/" + paths.get(position)).into(swatch);
    }

    @Override
    protected void pick(int position) {
        // A context that is a FrameCallback gets the frame index. Any other context must be a
        // BGFrameListener, or the cast throws.
        if (context instanceof FrameCallback) {
            ((FrameCallback) context).onFrameSelected(position);
        } else {
            ((BGFrameListener) context).scrollToBackground(position);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
