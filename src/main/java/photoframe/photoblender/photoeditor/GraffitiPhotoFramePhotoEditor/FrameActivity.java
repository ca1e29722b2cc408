/*
 * Shows the photo from ImageData.bitmap inside a decorative frame chosen from app assets, over a
 * blurred copy of the same photo, and saves the composition for further editing. onCreate lists
 * the thumbnail and frame asset folders, shows the first frame and fills a horizontal thumbnail
 * list. The list's adapter is handed this activity, which implements the FrameCallback methods
 * onFrameSelected and setFrameOpaque. onCreate then clears the static bitmap. Choosing a frame
 * swaps the frame image, resizes the frame box and smooth-scrolls the list. Back and save both go
 * through a confirmation dialog; saving captures the frame layout into ImageData.bitmap and opens
 * PhotoEditingActivity when the progress dialog closes.
 */
package photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import common.FrameCallback;
import common.ImageData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import adapter.FrameThumbAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import androidx.recyclerview.widget.LinearSmoothScroller;

import touch.MultiTouchListener;

public class FrameActivity extends AppCompatActivity implements FrameCallback {

    public FrameLayout frameLayout;
    public ImageView mainImage, frameImage, backButton, saveButton,blurImage;
    /**
     * Both hold asset paths from listAssetFiles; thumbNames feeds the adapter, and a selected
     * thumbnail position is used directly as an index into frameNames, so the two lists must line
     * up position for position.
     */
    public ArrayList<String> frameNames, thumbNames;
    public FrameThumbAdapter thumbAdapter;
    public RecyclerView frameRecycler;
    public LinearLayoutManager layoutManager;
    public float density;

    /**
     * Set by the posted capture task and read by the dismiss listener to decide whether to open
     * the editor.
     */
    public boolean saveFailed;

    public LinearSmoothScroller scroller;

    /**
     * Prefixes each entry of an asset folder with the folder name, so "frames" holding "a.png"
     * yields "frames/a.png". An I/O error shows a toast and returns what was gathered, and the
     * result is never null. A folder with no entries gives an empty list.
     */
    public ArrayList<String> listAssetFiles(String path) {
        ArrayList<String> outputList = new ArrayList<>();
        try {
            String[] list = getAssets().list(path);
            if (list != null) {
                for (String file : list) {
                    outputList.add(path + File.separator + file);

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_SHORT).show();
        }
        return outputList;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);


        frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        mainImage = (ImageView) findViewById(R.id.mainimg);
        blurImage = (ImageView) findViewById(R.id.blur_mainimg);
        frameImage = (ImageView) findViewById(R.id.frameimg);
        backButton = (ImageView) findViewById(R.id.backedit);
        saveButton = (ImageView) findViewById(R.id.saveImage);
        frameRecycler = (RecyclerView) findViewById(R.id.frameRecyclerview);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog(0);
            }
        });
        /*Save Button*/
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog(1);
            }
        });

        // Leaves before any loading or blurring if no bitmap was handed over, since blurBitmap
        // reads the bitmap's width and height.
        if (ImageData.bitmap == null){
            Toast.makeText(this, "Can't Handle This Image !!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Glide.with(this).load(ImageData.bitmap).into(mainImage);
        // Radius 25 is the largest value ScriptIntrinsicBlur accepts.
        Glide.with(this).load(blurBitmap(ImageData.bitmap, 25)).into(blurImage);
        mainImage.setOnTouchListener(new MultiTouchListener(this));

        frameNames = new ArrayList<>();

        try {
            thumbNames = listAssetFiles("fram_thumb");
            frameNames = listAssetFiles("frames");
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            finish();
        }

        // finish() does not stop this method, so with no frames the get(0) below throws, and the
        // catch that follows it shows another toast and finishes again.
        if (frameNames.size() <= 0) {
            Toast.makeText(this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            finish();
        }
        try {
            RequestBuilder<Drawable> load = Glide.with(this)
                    .load("file:///android_asset/" + frameNames.get(0));
            load.transition(DrawableTransitionOptions.withCrossFade());
            load.into(frameImage);
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            finish();
        }
        frameRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        frameRecycler.setLayoutManager(layoutManager);

        thumbAdapter = new FrameThumbAdapter(FrameActivity.this, thumbNames);

        frameRecycler.setAdapter(thumbAdapter);

        // The returned value is milliseconds per pixel, so a larger value scrolls more slowly; at
        // 420 dpi each pixel takes 300/420, about 0.71 ms.
        scroller = new LinearSmoothScroller(this) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 300f / displayMetrics.densityDpi;
            }
        };

        density = getResources().getDisplayMetrics().density;

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // The frame box starts at full screen width and a third taller. For example, 1080 px wide
        // gives 1080 x 1440, the same shape onFrameSelected uses for positions up to 51.
        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth + (screenWidth / 3)));
        // The static field is cleared once the photo has been handed to the image views; saveImage
        // writes the captured composition into it later.
        ImageData.bitmap = null;
        System.gc();

    }

    /**
     * Shrinks the image to 40% in each dimension before blurring, which cuts the work and makes
     * the blur look wider once the result is shown at full size; for example 1000x800 becomes
     * 400x320. RenderScript blurs the scaled input into the output bitmap, and every RenderScript
     * object is destroyed before returning. radius must lie within ScriptIntrinsicBlur's range,
     * above 0 and up to 25.
     */
    public Bitmap blurBitmap(Bitmap bitmap, int radius) {

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);
        Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap);
        RenderScript rs = RenderScript.create(this);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

        theIntrinsic.setRadius(radius);

        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);

        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return outputBitmap;

    }

    @Override
    public void onFrameSelected(int pos) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Positions 0 through 51 get a box a third taller than it is wide, and any later position
        // gets a square. On a 1080 px screen, pos 10 gives 1080 x 1440 and pos 60 gives 1080 x
        // 1080.
        if (pos <= 51) {
            frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth + (screenWidth / 3)));
        } else {
            frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth));
        }
        RequestBuilder<Drawable> load = Glide.with(this).load("file:///android_asset/" + frameNames.get(pos));
        load.transition(DrawableTransitionOptions.withCrossFade());
        load.into(frameImage);

        // Pick a scroll target so the selected thumbnail stays visible with its neighbours
        try {
            // Compares pos with the first and last visible items. A pick at or next to the left
            // edge targets one or two items before it, and a pick at or next to the right edge
            // targets one or two after it. For example, first completely visible 5 and pos 6 gives
            // target 4, and last completely visible 8 and pos 9 gives target 10. Targets near the
            // start are held at 0; if no case matches, no new target is set here.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() != pos) {
                if (layoutManager.findFirstCompletelyVisibleItemPosition() + 1 == pos) {
                    if (pos == 0 || pos == 1) {
                        scroller.setTargetPosition(0);
                    } else if (pos == 2) {
                        scroller.setTargetPosition(pos - 1);
                    } else {
                        scroller.setTargetPosition(pos - 2);
                    }

                } else if (layoutManager.findFirstVisibleItemPosition() == pos) {
                    if (pos == 0 || pos == 1) {
                        scroller.setTargetPosition(0);
                    } else {
                        scroller.setTargetPosition(pos - 1);
                    }
                } else if (layoutManager.findFirstVisibleItemPosition() + 1 == pos) {
                    if (pos == 0 || pos == 1) {
                        scroller.setTargetPosition(0);
                    } else if (pos == 2) {
                        scroller.setTargetPosition(pos - 1);
                    } else {
                        scroller.setTargetPosition(pos - 2);
                    }
                } else {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == pos) {
                        scroller.setTargetPosition(pos + 1);
                    } else if (layoutManager.findLastVisibleItemPosition() + 1 == pos) {
                        scroller.setTargetPosition(pos + 2);
                    } else if (layoutManager.findLastCompletelyVisibleItemPosition() == pos || layoutManager.findLastVisibleItemPosition() == pos) {
                        scroller.setTargetPosition(pos + 1);
                    }
                }
            } else {
                // The chosen item is already the first fully visible one, so the list scrolls back
                // one to show its left neighbour, or to 0 near the start.
                if (pos == 0 || pos == 1) {
                    scroller.setTargetPosition(0);
                } else {
                    scroller.setTargetPosition(pos - 1);
                }
            }
        } catch (NumberFormatException nfe) {
            return;
        }

        // A failure to start the scroll is ignored; the frame has already been swapped above.
        try {
            layoutManager.startSmoothScroll(scroller);
        } catch (Exception e) {
        }
    }

    @Override
    public void setFrameOpaque(boolean opaque) {
        // Half alpha lets the photo under the frame show through; otherwise the frame is drawn
        // fully opaque.
        if (!opaque) {
            frameImage.setAlpha(0.5f);
        } else {
            frameImage.setAlpha(1f);
        }
    }

    /**
     * mode 0 asks about leaving and finishes on Yes; any other value asks about moving on and
     * calls saveImage. No only closes the dialog, so the user stays on this screen.
     */
    public final void showExitDialog(final int mode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are You Sure ?");
        if (mode == 0) builder.setMessage("Do You Wanna EXIT Without Saving Your Editing ?");
        else builder.setMessage("Do You Wanna Go To NEXT Editing Option ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (mode == 0) {
                            finish();
                        } else {
                            saveImage();
                        }
                    }
                });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }


    public final void saveImage() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Saving Image ....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        // Because it cannot be cancelled, only the dismiss calls in the capture code close it, and
        // each close fires the listener attached below.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Runs the capture on the UI thread, which draws the frame layout, once the spinner is up;
        // the toasts come from this thread too.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        // The cache holds the frame layout as drawn (blurred background, photo and
                        // frame), and the bitmap is taken from it before the cache is turned off
                        // again.
                        frameLayout.setDrawingCacheEnabled(true);
                        ImageData.bitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());
                        frameLayout.setDrawingCacheEnabled(false);
                        saveFailed = false;
                    } catch (Exception e) {
                        saveFailed = true;
                        Toast.makeText(FrameActivity.this, "Can Not Save Image Sorry !!", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                        return;
                    }

                    // On success the spinner stays up one more second; its closing then fires the
                    // listener, which opens the editor because saveFailed is false.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    }, 1000);
                } catch (Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(FrameActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                    saveFailed = true;
                    progressDialog.dismiss();
                }
            }
        });

        // Navigation waits for the dismiss, so it happens only after the capture; the listener is
        // attached before the posted capture runs.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                // On failure the user stays on this screen; the capture code has already shown its
                // own toast, so this one follows it.
                if (saveFailed) {
                    Toast.makeText(FrameActivity.this, "Fail On Saving Image Please Clear Catch Data !!", Toast.LENGTH_LONG).show();
                    return;
                }
                System.gc();
                // This activity is not finished here.
                startActivity(new Intent(FrameActivity.this, PhotoEditingActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back uses the same confirmation as the back button instead of leaving at once.
        showExitDialog(0);
    }

}
