/*
 * Lets the user place images as movable stickers over a background, then tint or fade the selected
 * sticker and save or leave the result. The background comes from bundled assets or the gallery.
 * onCreate takes the first sticker from the static ImageData.bitmap slot, lists the "bgs" and
 * "bgs_thumb" asset folders and shows the first background. Gallery picks return as request 111 in
 * onActivityResult; the image is decoded into ImageData.bitmap and sent to a crop screen. The crop
 * result (222 or 333) becomes a sticker or the background, depending on pickingBackground. A
 * sticker counts as selected while its border is visible, and the hue and opacity bars act only on
 * such stickers.
 */
package photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.Frame;

import adapter.FrameThumbAdapter;

import ads.AdUnits;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import bgframe.BGFrameAdListener;
import bgframe.BGFrameDismissListener;
import bgframe.BGFrameSaveTask;
import bgframe.BGFrameSmoothScroller;
import bgframe.BGFrameTouchListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import common.ImageData;
import common.BGFrameListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.CropImageActivitySqurePic;
import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.R;

import sticker.ComponentInfo;
import sticker.StickerView;

import textsticker.TextStickerView;

import util.ImageUtils;

public class BGFrameActivity extends AppCompatActivity implements View.OnClickListener, BGFrameListener {

    public LinearLayout optionMenuLayout;
    public RecyclerView frameRecyclerView;
    public LinearLayoutManager layoutManager;
    public LinearSmoothScroller scrollHelper;
    public ArrayList<String> bgAssetPaths;
    public ArrayList<String> bgThumbPaths;
    public FrameThumbAdapter frameAdapter;
    public FrameLayout stickerContainer;
    public ImageView mainImage;
    public ImageView backButton;
    public ImageView saveButton;
    public ImageView addImageButton;
    public ImageView addBgButton;
    public ImageView bgBlurButton;
    public ImageView frameButton;
    public ImageView downloadBgButton;
    public RelativeLayout mainRelativeLayout;
    public LinearLayout optionLayout;
    public LinearLayout stickerSeekbarLayout;
    /**
     * The view last recorded by onTouchDown. addSticker resets it to null, so the next touch on
     * any sticker counts as a new selection.
     */
    public View selectedView;
    /**
     * Display size in pixels. addSticker first fills these during onCreate, and onActivityResult
     * reuses them as the size bound when decoding gallery picks.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Set by the add-background and add-image buttons before their shared pick request 111.
     * onActivityResult reads it to decide whether the result replaces the background or becomes a
     * sticker.
     */
    public boolean pickingBackground;
    public SeekBar hueSeekBar;
    public SeekBar opacitySeekBar;
    public LinearLayout bgBlurLayout;
    public InterstitialAd interstitialAd;
    /**
     * Set to true right before the interstitial is shown on the exit path of showSaveExitDialog.
     */
    public boolean adPending = false;
    public boolean pendingState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested inside a try, so a failure there does not stop the rest of the
        // screen from being built.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_bgframe);
        // The interstitial is created and starts loading at startup, so it can already be loaded
        // when the user confirms exiting.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUnits.interstitialId);
        interstitialAd.setAdListener(new BGFrameAdListener(this));
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        mainRelativeLayout = (RelativeLayout) findViewById(R.id.mainRelative);
        optionMenuLayout = (LinearLayout) findViewById(R.id.optionMenuLL);
        frameRecyclerView = (RecyclerView) findViewById(R.id.frameRecyclerview);
        stickerContainer = (FrameLayout) findViewById(R.id.strframe);
        mainImage = (ImageView) findViewById(R.id.mainimg);
        backButton = (ImageView) findViewById(R.id.back);
        saveButton = (ImageView) findViewById(R.id.saveImage);
        addImageButton = (ImageView) findViewById(R.id.addimg);
        addBgButton = (ImageView) findViewById(R.id.addbg);
        bgBlurButton = (ImageView) findViewById(R.id.bgblur);
        frameButton = (ImageView) findViewById(R.id.frame);
        downloadBgButton = (ImageView) findViewById(R.id.downloadbg);
        optionLayout = (LinearLayout) findViewById(R.id.option);
        stickerSeekbarLayout = (LinearLayout) findViewById(R.id.stickerSeekbarLL);
        bgBlurLayout = (LinearLayout) findViewById(R.id.bgBlurLL);
        hueSeekBar = (SeekBar) findViewById(R.id.hueSeekbar);
        opacitySeekBar = (SeekBar) findViewById(R.id.opacitySeekbar);
        SeekBar bgblurSeekBar = (SeekBar) findViewById(R.id.blurseekbar);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        addBgButton.setOnClickListener(this);
        bgBlurButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        downloadBgButton.setOnClickListener(this);
        optionMenuLayout.setOnClickListener(this);
        stickerContainer.setOnTouchListener(new BGFrameTouchListener(this));
        // Without a handed-over image there is nothing to edit, so the screen is closed.
        if (ImageData.bitmap == null) {
            Toast.makeText(this, "Can't Handle This Image Please Choose Another One !", Toast.LENGTH_LONG).show();
            finish();
        }
        try {
            // The two folders are listed separately: full-size backgrounds feed mainImage, and
            // thumbnails feed the horizontal picker.
            bgAssetPaths = listAssetFiles("bgs");
            bgThumbPaths = listAssetFiles("bgs_thumb");
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            finish();
        }
        // An empty background folder leaves nothing to show, so the screen is closed.
        if (bgAssetPaths.size() <= 0) {
            Toast.makeText(this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            finish();
        }
        try {
            Glide.with(this).load("file:///android_asset/" + bgAssetPaths.get(0)).transition(DrawableTransitionOptions.withCrossFade()).into(mainImage);
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            finish();
        }
        // The sticker bitmap is handed over before ImageData.bitmap is cleared at the end of
        // onCreate. If these two steps are swapped, an empty sticker is added.
        addSticker(ImageData.bitmap);
        // The picker scrolls horizontally. scrollHelper is one reusable smooth scroller that
        // scrollToBackground retargets for each selection.
        frameRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        frameRecyclerView.setLayoutManager(layoutManager);
        frameAdapter = new FrameThumbAdapter(this, bgThumbPaths);
        frameRecyclerView.setAdapter(frameAdapter);
        scrollHelper = new BGFrameSmoothScroller(this, this);
        hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Applies the new hue to every StickerView child whose border is visible, meaning
                // the selected sticker. Children of other types and stickers without a border are
                // skipped.
                int childCount = stickerContainer.getChildCount();
                for (int index = 0; index < childCount; index = index + 1) {
                    View child = stickerContainer.getChildAt(index);
                    if (!(child instanceof StickerView)) continue;
                    StickerView sticker = (StickerView) child;
                    if (!sticker.getBorderVisibility())
                        continue;
                    sticker.setHueProg(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Uses the same selection rule as the hue bar, but sets opacity instead.
                int childCount = stickerContainer.getChildCount();
                for (int index = 0; index < childCount; index = index + 1) {
                    View child = stickerContainer.getChildAt(index);
                    if (!(child instanceof StickerView)) continue;
                    StickerView sticker = (StickerView) child;
                    if (!sticker.getBorderVisibility())
                        continue;
                    sticker.setAlphaProg(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // ImageData.bitmap is a shared slot for handing images between activities. It is cleared
        // once it has been consumed, so a later screen cannot reuse a stale bitmap.
        ImageData.bitmap = null;
        System.gc();
    }

    @Override
    public void setOptionMenuVisible(boolean visible) {
        // The menu is made INVISIBLE rather than GONE, so it keeps its space in the layout.
        optionMenuLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Deselects everything by hiding the border of each TextStickerView and StickerView in the
     * container. Since the bars act only on stickers with a visible border, they change nothing
     * after this until a sticker is selected again.
     */
    public void clearStickerBorders() {
        int childCount = stickerContainer.getChildCount();
        for (int index = 0; index < childCount; index = index + 1) {
            View child = stickerContainer.getChildAt(index);
            if (child instanceof TextStickerView) {
                TextStickerView textSticker = (TextStickerView) child;
                textSticker.setBorderVisibility(false);
            }

            if (!(child instanceof StickerView)) continue;
            StickerView componentSticker = (StickerView) child;
            componentSticker.setBorderVisibility(false);
        }
    }

    @Override
    public void scrollToBackground(int position) {
        // Shows the chosen full-size background, then picks a scroll target that moves the chosen
        // thumbnail away from the edges of the strip.
        Glide.with(this).load("file:///android_asset/" + bgAssetPaths.get(position)).transition(DrawableTransitionOptions.withCrossFade()).into(mainImage);
        // Pick a scroll target near the selected thumbnail so it stays in view
        try {
            // Cases are tried in order. Near the left edge the target is one or two items before
            // the selection, clamped at 0. With first completely visible item 5, tapping 5 or 6
            // both target 4. With first completely visible item 1, tapping 2 targets 1.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == position) {
                if (position == 0 || position == 1) {
                    scrollHelper.setTargetPosition(0);
                } else {
                    scrollHelper.setTargetPosition(position - 1);
                }
            } else if (layoutManager.findFirstCompletelyVisibleItemPosition() + 1 == position) {
                if (position == 0 || position == 1) {
                    scrollHelper.setTargetPosition(0);
                } else if (position == 2) {
                    scrollHelper.setTargetPosition(position - 1);
                } else {
                    scrollHelper.setTargetPosition(position - 2);
                }
            } else if (layoutManager.findFirstVisibleItemPosition() == position) {
                if (position == 0 || position == 1) {
                    scrollHelper.setTargetPosition(0);
                } else {
                    scrollHelper.setTargetPosition(position - 1);
                }
            } else if (layoutManager.findFirstVisibleItemPosition() + 1 == position) {
                if (position == 0 || position == 1) {
                    scrollHelper.setTargetPosition(0);
                } else if (position == 2) {
                    scrollHelper.setTargetPosition(position - 1);
                } else {
                    scrollHelper.setTargetPosition(position - 2);
                }
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == position) {
                scrollHelper.setTargetPosition(position + 1);
            } else if (layoutManager.findLastVisibleItemPosition() + 1 == position) {
                scrollHelper.setTargetPosition(position + 2);
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() == position || layoutManager.findLastVisibleItemPosition() == position) {
                scrollHelper.setTargetPosition(position + 1);
            }
        } catch (NumberFormatException e) {
            return;
        }
        try {
            // Any exception from starting the scroll is swallowed, which leaves the strip where it
            // is.
            layoutManager.startSmoothScroll(scrollHelper);
        } catch (Exception e) {
        }
    }

    /**
     * Returns each entry of the asset folder as "folder/name", in the order AssetManager lists
     * them; for example, "bgs" holding "a.jpg" yields "bgs/a.jpg". A null listing gives an empty
     * list. An IOException is reported with a toast and also yields an empty list instead of
     * reaching the caller.
     */
    public ArrayList<String> listAssetFiles(String path) {

        ArrayList<String> arr = new ArrayList<String>();
        //to get current activity asset manager
        AssetManager am = getAssets();

        String[] files = null;
        try {
            files = am.list(path);
            if (files != null) {
                for (String fileName : files) {
                    arr.add(path + File.separator + fileName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_SHORT).show();
        }

        return arr;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A pick for a sticker goes to the free crop (222), and the cropped result becomes a new
        // sticker. A pick for the background goes to the square crop (333), and the result
        // replaces the main image. The crop activities are expected to read and write
        // ImageData.bitmap.
        if (!pickingBackground) {
            // Sticker mode: a successful pick (request 111, RESULT_OK, with data) is decoded and
            // sent to the crop screen with request 222. Otherwise, only a successful 222 with a
            // bitmap in ImageData is accepted. Every other result, including a cancelled pick,
            // returns without changing anything.
            if (requestCode != 111 || resultCode != RESULT_OK || intent == null || intent.getData() == null) {
                if (requestCode != 222 || resultCode != RESULT_OK || ImageData.bitmap == null) {
                    return;
                }
                // ComponentInfo keeps its own reference to the bitmap, so clearing
                // ImageData.bitmap at the end of this method does not remove the new sticker.
                addSticker(ImageData.bitmap);
                hideSubPanels();
                optionLayout.setVisibility(View.VISIBLE);
                stickerSeekbarLayout.setVisibility(View.VISIBLE);
            } else {
                ImageData.uri = intent.getData();
                if (ImageData.uri == null) {
                    Toast.makeText(this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // Decoding is bounded by screenWidth and screenHeight, which addSticker set
                    // during onCreate. A thrown IOException is only printed; the null check below
                    // then chooses between cropping and a toast.
                    ImageData.bitmap = ImageUtils.decodeUri(this, ImageData.uri, screenWidth, screenHeight);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (ImageData.bitmap != null) {
                    ImageData.picked = true;
                    Intent cropIntent = new Intent(this, CropImageActivitySqurePic.class);
                    startActivityForResult(cropIntent, 222);
                    // Returns without clearing ImageData.bitmap, because the crop activity needs it.
                    // Only results that were consumed reach the clearing at the end of this
                    // method.
                    return;
                }
                Toast.makeText(this, "Can't Add This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            // Background mode mirrors the sticker branch, but the crop runs under request 333 and
            // its bitmap replaces the main image instead of adding a sticker.
            if (requestCode != 111 || resultCode != RESULT_OK || intent == null || intent.getData() == null) {
                if (requestCode != 333 || resultCode != RESULT_OK || ImageData.bitmap == null) {
                    return;
                }
                Glide.with(this).load(ImageData.bitmap).transition(DrawableTransitionOptions.withCrossFade()).into(mainImage);
            } else {
                ImageData.uri = intent.getData();
                if (ImageData.uri != null) {
                    try {
                        ImageData.bitmap = ImageUtils.decodeUri(this, ImageData.uri, screenWidth, screenHeight);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (ImageData.bitmap != null) {
                    ImageData.picked = true;
                    Intent cropIntent = new Intent(this, CropImageActivitySqurePic.class);
                    startActivityForResult(cropIntent, 333);
                    return;
                }
                Toast.makeText(this, "Can't Add This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Only the two accepted crop results (222 and 333) reach this line; both pick paths and
        // every rejected result return earlier.
        ImageData.bitmap = null;
        System.gc();
    }

    @Override
    public void onClick(View view) {
        // Both add buttons launch the same gallery pick with request 111. Only pickingBackground,
        // set first, tells onActivityResult where the result goes.
        switch (view.getId()) {
            case R.id.addbg:
                pickingBackground = true;
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, 111);
                return;
            case R.id.addimg:
                pickingBackground = false;
                Intent intent2 = new Intent();
                intent2.setType("image/*");
                intent2.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent2, 111);
                return;
            case R.id.back:
                onBackPressed();
                return;
            case R.id.bgblur:
                // Only one bottom panel shows at a time: each option deselects stickers, collapses
                // the other panels with hideSubPanels, then shows optionLayout with just its own
                // panel.
                clearStickerBorders();
                hideSubPanels();
                optionLayout.setVisibility(View.VISIBLE);
                bgBlurLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.frame:
                clearStickerBorders();
                hideSubPanels();
                optionLayout.setVisibility(View.VISIBLE);
                frameRecyclerView.setVisibility(View.VISIBLE);
                return;
            case R.id.saveImage:
                showSaveExitDialog(1);
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation dialog as save, in exit mode 0.
        showSaveExitDialog(0);
    }

    /**
     * Mode 0 asks whether to exit without saving; any other value (the save button passes 1) asks
     * whether to save. "No" only dismisses the dialog in both modes.
     */
    public final void showSaveExitDialog(final int mode) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are You Sure ?");
        if (mode == 0) {
            builder.setMessage("Do You Wanna EXIT Without Saving Your Editing ?");
        } else {
            builder.setMessage("Do You Wanna SAVE Your Editing ?");
        }
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialogInterface,
                            int which) {
                        if (mode == 0) {
                            dialogInterface.dismiss();
                            // On exit with ImageData.adFlag equal to 1 and a loaded interstitial,
                            // the ad is shown and the activity is not finished here. In every
                            // other case the activity finishes at once.
                            if (ImageData.adFlag == 1) {

                                if (interstitialAd != null
                                        && interstitialAd.isLoaded()) {
                                    adPending = true;
                                    if (interstitialAd != null
                                            && interstitialAd.isLoaded()) {
                                        interstitialAd.show();
                                    }

                                } else {
                                    finish();

                                }
                            } else {
                                finish();

                            }
                        } else {
                            // Borders are hidden before the drawing cache is enabled on
                            // mainRelativeLayout, so the layout is drawn without any sticker
                            // border. The progress dialog cannot be cancelled; it stays up while
                            // BGFrameSaveTask runs on its own thread with this activity and the
                            // dialog. BGFrameDismissListener handles the dialog's dismissal.
                            clearStickerBorders();
                            dialogInterface.dismiss();
                            mainRelativeLayout.setDrawingCacheEnabled(true);
                            final ProgressDialog progress = new ProgressDialog(BGFrameActivity.this);
                            progress.setMessage("Saving Your Editing...");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.setCancelable(false);
                            progress.show();
                            new Thread(new BGFrameSaveTask(BGFrameActivity.this, progress)).start();
                            progress.setOnDismissListener(new BGFrameDismissListener(BGFrameActivity.this));
                        }
                    }
                });
        builder.setNegativeButton(
                "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int which) {
                        dialogInterface.dismiss();
                    }
                });

        builder.show();
    }

    /**
     * Adds a 140 dp square sticker centred on the display: posX and posY are half the display size
     * minus 70 dp. For example, with a width of 1080 px and dpToPx(this, 70) returning 210, posX
     * is 540 - 210 = 330. Each call refreshes screenWidth and screenHeight and deselects all
     * existing stickers first.
     */
    public final void addSticker(Bitmap bitmap) {
        clearStickerBorders();
        ComponentInfo componentInfo = new ComponentInfo();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        componentInfo.posX = screenWidth / 2 - ImageUtils.dpToPx(this, 70);
        componentInfo.posY = screenHeight / 2 - ImageUtils.dpToPx(this, 70);
        componentInfo.height = ImageUtils.dpToPx(this, 140);
        componentInfo.width = ImageUtils.dpToPx(this, 140);
        componentInfo.rotation = 0;
        componentInfo.bitmap = bitmap;
        componentInfo.type = "STICKER";

        StickerView stickerView = new StickerView(this);
        stickerView.setComponentInfo(componentInfo);
        stickerContainer.addView(stickerView);
        // onDelete and onEdit do nothing here, so only touch events change the selection and the
        // panels.
        stickerView.setOnTouchCallbackListener(new StickerView.TouchEventListener() {
            @Override
            public void onDelete() {
            }

            @Override
            public void onEdit(View view, String str) {
            }

            @Override
            public void onTouchDown(View view) {
                // Only a touch on a different view reselects: borders are cleared, and for a
                // StickerView its alpha and hue are loaded into the bars. Setting progress fires
                // the bars' listeners, which push the values to any sticker whose border is
                // visible at that moment.
                if (view != selectedView) {
                    clearStickerBorders();
                    selectedView = view;
                    if (selectedView instanceof StickerView) {
                        opacitySeekBar.setProgress(((StickerView) selectedView).getAlphaProg());
                        hueSeekBar.setProgress(((StickerView) selectedView).getHueProg());
                        hideSubPanels();
                        optionLayout.setVisibility(View.VISIBLE);
                        stickerSeekbarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTouchUp(View view) {
                // While a StickerView is recorded as selected, each touch release reopens the
                // sticker bars and collapses any other panel.
                if (selectedView == null || !(selectedView instanceof StickerView)) {
                    return;
                }
                hideSubPanels();
                optionLayout.setVisibility(View.VISIBLE);
                stickerSeekbarLayout.setVisibility(View.VISIBLE);
            }
        });
        // The new sticker starts out with its border showing, which makes it the target of the hue
        // and opacity bars. No sticker is recorded as touched, so the next touch on any of them
        // selects it and loads the bars.
        stickerView.setBorderVisibility(true);
        selectedView = null;
    }

    /**
     * Collapses the three sub-panels with GONE but leaves optionLayout unchanged; each caller
     * decides whether to show it again.
     */
    public final void hideSubPanels() {
        stickerSeekbarLayout.setVisibility(View.GONE);
        frameRecyclerView.setVisibility(View.GONE);
        bgBlurLayout.setVisibility(View.GONE);
    }

    /**
     * Closes everything at once: collapses the sub-panels, makes optionLayout INVISIBLE and hides
     * all borders, which leaves the seek bars with no sticker to act on.
     */
    public static void hideAllPanels(BGFrameActivity activity) {
        activity.hideSubPanels();
        activity.optionLayout.setVisibility(View.INVISIBLE);
        activity.clearStickerBorders();
    }
}
