/*
 * Builds every swatch in code as a bare square ImageView, so no layout is inflated. Binding hands
 * that view to the subclass's show and wires a click that calls pick. Subclasses supply show, pick
 * and getItemCount, and cast the shared context to whatever listener they report to.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import util.ImageUtils;

/**
 * A strip of square swatches: each subclass says what a swatch shows and what a tap on it picks.
 */
public abstract class SwatchAdapter extends RecyclerView.Adapter<SwatchAdapter.Holder> {
    protected final Context context;

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView swatch) {
            super(swatch);
        }
    }

    protected SwatchAdapter(Context context) {
        this.context = context;
    }

    protected abstract void show(ImageView swatch, int position);

    protected abstract void pick(int position);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView swatch = new ImageView(context);
        // Each swatch is a 48 dp square with an eighth of that as margin on every side; at density
        // 2 that is 96 px with 12 px margins.
        int size = ImageUtils.dpToPx(context, 48);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        swatch.setLayoutParams(params);
        swatch.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(swatch);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        show((ImageView) holder.itemView, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not captured at binding, so a swatch that has
                // moved since it was bound still picks the item it now shows.
                pick(holder.getAdapterPosition());
            }
        });
    }
}
