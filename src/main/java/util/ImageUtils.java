package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decoding, sizing and saving of the images that the screens work on.
 */
public class ImageUtils {
    /** The screen's height in pixels, 0 until initMaxHeight has run. */
    public static int maxHeight;

    /**
     * Decodes the image at the Uri, sampled down by powers of two while it is still at least
     * twice as large as width by height; null when it cannot be decoded.
     */
    public static Bitmap decodeUri(Context context, Uri uri, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels. The stream is then reopened
        // for the real decode, because the first one has been consumed.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // Halves while the next step still covers the target. For 4000 by 6000 on a 1080 by 1920
        // screen, 2000 by 3000 passes but 1000 does not, so the sample size is 2.
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Returns null when the data cannot be decoded as an image.
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** The screen's width in pixels: the widest an image is shown. */
    public static int getMaxWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void initMaxHeight(Context context) {
        // Read on each call, so the value follows the orientation at that moment.
        maxHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 48 dp at density 2.75 is 132 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Writes the bitmap as a new PNG file in the app's Pictures folder and returns the file. */
    public static File savePng(Context context, Bitmap bitmap) throws IOException {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // compress reports failure by returning false, not by throwing, so false is turned
            // into an IOException.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("Can't write " + file);
        }
        return file;
    }
}
