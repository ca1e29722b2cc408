/*
 * Builds an Android screen that lays a photo over a square backdrop and lets the user restyle that
 * backdrop as a blurred copy of the photo, a palette color, an asset gradient or a tiled pattern,
 * with a padding border around the photo. onCreate takes the bitmap left in the static ImageData
 * holder, shrinks it to the target width, shows it in the front view and a blurred copy behind it,
 * then clears the holder. Tab, back and done clicks go to listener objects that are handed this
 * activity, which exposes its views and helpers as public members. Replacing the backdrop photo
 * runs two requests in order: the gallery pick (111) decodes into ImageData and starts the crop
 * screen (246), whose result swaps sourceBitmap and redraws the blur.
 */
package photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.InstaSquare;

import adapters.BorderColorAdapter;
import adapters.ColorAdapter;
import adapters.GradientAdapter;
import adapters.PatternAdapter;

import ads.AdUnits;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import common.ImageData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import listeners.BackClickListener;
import listeners.BlurClickListener;
import listeners.ColorClickListener;
import listeners.DismissDialogListener;
import listeners.DoneClickListener;
import listeners.EnhanceClickListener;
import listeners.ExitDialogListener;
import listeners.GradientClickListener;
import listeners.InterstitialListener;
import listeners.OptionSelectListener;
import listeners.PatternClickListener;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.CropImageActivitySqurePic;
import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.R;

import touch.ImageTouchListener;

import util.ImageUtils;

public class SqurepicActivity extends AppCompatActivity implements ImageTouchListener.TouchCallback, OptionSelectListener {

    /**
     * originalBitmap keeps the first photo after scaling; sourceBitmap is what the blur seek bar
     * blurs and is replaced by a newly cropped backdrop photo, while originalBitmap is not, so the
     * restore icon always returns to the first photo.
     */
    public Bitmap originalBitmap, sourceBitmap;
    public FrameLayout squareLayout;
    public ImageView squareImage, bgSquareImage;
    public SeekBar blurSeekBar;
    public TextView titleText, tabLabel1, tabLabel2, tabLabel3, tabLabel4, tabLabel5;
    public ImageView blurOption, enhanceOption, colorOption, gradientOption, patternOption;
    public RecyclerView colorList, gradientList, borderColorList, patternList;
    public LinearLayout blurBgLayout, colorLayout,
            gradientLayout, patternLayout,
            borderColorLayout;
    public ImageView addBgButton, backButton, doneButton, originalImageIcon;
    public RelativeLayout optionLayout;

    public int screenWidth;
    /**
     * Forty-two "#rrggbb" strings that Color.parseColor accepts; the same array feeds both the
     * backdrop color list and the border color list, so a position from either adapter indexes
     * this array.
     */
    public String colorPalette[] = {"#ffffff", "#000000", "#ff0d00", "#ff6600", "#ffdd00", "#aaff00", "#2bff00", "#00ff6f",
            "#00ffe6", "#007bff", "#0048ff", "#e100ff", "#ff0040", "#600202", "#797903", "#4182b6",
            "#136103", "#00645a", "#00035b", "#4a004b", "#460213", "#4149b6", "#7641b6", "#b741a7",
            "#c54657", "#d1694a", "#24352a", "#b8c847", "#67bb43", "#41b691", "#293b2f", "#1c0101",
            "#420a09", "#b4794b", "#4b86b4", "#93b6d2", "#72aa52", "#67aa59", "#fa7916", "#16a1fa",
            "#165efa", "#1697fa"};
    /**
     * Filled in onCreate with entries such as "gradient_bg/<name>"; loadGradientBg prefixes them
     * with the asset URI, so each entry must stay relative to the assets root.
     */
    public ArrayList<String> gradientPaths = new ArrayList<>();
    public LinearLayout mainOptionLayout;
    /**
     * targetSize is the widest a working bitmap may be; maxHeight bounds the decode of gallery
     * picks together with targetSize.
     */
    public int targetSize, maxHeight;
    public boolean stateFlag;

    public SeekBar paddingSeekBar;

    public RelativeLayout backPressLayout;
    public TextView discardButton, cancelButton;

    public InterstitialAd interstitialAd;


    /**
     * Forty-two tile drawables; the position passed to loadPatternBg indexes this array directly.
     */
    public int patternResIds[] = {R.drawable.btxt0, R.drawable.btxt1, R.drawable.btxt2
            , R.drawable.btxt3, R.drawable.btxt4, R.drawable.btxt5, R.drawable.btxt6,
            R.drawable.btxt7, R.drawable.btxt8, R.drawable.btxt9, R.drawable.btxt10, R.drawable.btxt11,
            R.drawable.btxt12, R.drawable.btxt13, R.drawable.btxt14, R.drawable.btxt15, R.drawable.btxt16,
            R.drawable.btxt17, R.drawable.btxt18, R.drawable.btxt19, R.drawable.btxt20,
            R.drawable.btxt21, R.drawable.btxt22, R.drawable.btxt23, R.drawable.btxt24,
            R.drawable.btxt25, R.drawable.btxt26, R.drawable.btxt27, R.drawable.btxt28,
            R.drawable.btxt29, R.drawable.btxt30, R.drawable.btxt31, R.drawable.btxt32,
            R.drawable.btxt33, R.drawable.btxt34, R.drawable.btxt35, R.drawable.btxt36,
            R.drawable.btxt37, R.drawable.btxt38, R.drawable.btxt39, R.drawable.btxt40,
            R.drawable.btxt41,
    };

    /**
     * The int overload of ImageView.setColorFilter uses SRC_ATOP, so the chosen palette color
     * covers the whole backdrop image; every other backdrop change clears it again with
     * Color.TRANSPARENT.
     */
    @Override
    public void applyColorTheme(int position) {
        bgSquareImage.setColorFilter(Color.parseColor(colorPalette[position]));
        // Then all five tab labels are reset to primary-colored text on the light rounded
        // background.
        tabLabel1.setTextColor(getResources().getColor(R.color.colorPrimary));
        tabLabel2.setTextColor(getResources().getColor(R.color.colorPrimary));
        tabLabel3.setTextColor(getResources().getColor(R.color.colorPrimary));
        tabLabel4.setTextColor(getResources().getColor(R.color.colorPrimary));
        tabLabel5.setTextColor(getResources().getColor(R.color.colorPrimary));

        tabLabel1.setBackgroundResource(R.drawable.round_light_bg);
        tabLabel2.setBackgroundResource(R.drawable.round_light_bg);
        tabLabel3.setBackgroundResource(R.drawable.round_light_bg);
        tabLabel4.setBackgroundResource(R.drawable.round_light_bg);
        tabLabel5.setBackgroundResource(R.drawable.round_light_bg);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squrepic);

        // The interstitial starts loading at once so it may be ready by the time the discard
        // button shows it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUnits.interstitialId);
        interstitialAd.setAdListener(new InterstitialListener(this));
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        backPressLayout = findViewById(R.id.backpressLL);
        discardButton = findViewById(R.id.discardcanges);
        cancelButton = findViewById(R.id.cancelback);

        final ProgressBar progressBar = findViewById(R.id.progress_bar);

        blurBgLayout = findViewById(R.id.blurbg_LL);
        colorLayout = findViewById(R.id.color_LL);
        gradientLayout = findViewById(R.id.gradient_LL);
        patternLayout = findViewById(R.id.pattern_LL);
        borderColorLayout = findViewById(R.id.border_color_LL);

        paddingSeekBar = findViewById(R.id.padding_seekbar);

        blurSeekBar = findViewById(R.id.blurseekbar);

        optionLayout = findViewById(R.id.optionLL);
        mainOptionLayout = findViewById(R.id.main_optionLL);
        addBgButton = findViewById(R.id.addbg);
        // setClipToOutline only exists from API 21, so older devices show these thumbnails
        // unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addBgButton.setClipToOutline(true);
        }
        addBgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPicker(SqurepicActivity.this);
            }
        });
        originalImageIcon = findViewById(R.id.original_img_icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            originalImageIcon.setClipToOutline(true);
        }
        // Restores the first photo as the backdrop: clears any palette tint, points sourceBitmap
        // back at originalBitmap, resets the seek bar and shows a radius-25 blur of it.
        originalImageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bgSquareImage.setColorFilter(Color.TRANSPARENT);
                sourceBitmap = originalBitmap;
                blurSeekBar.setProgress(5);
                bgSquareImage.setImageBitmap(blurBitmap(sourceBitmap, 25));
            }
        });
        titleText = findViewById(R.id.title_option);
        blurOption = findViewById(R.id.OP_blur);
        enhanceOption = findViewById(R.id.OP_enhance);
        colorOption = findViewById(R.id.OP_color);
        gradientOption = findViewById(R.id.OP_gradient);
        patternOption = findViewById(R.id.OP_patturn);
        tabLabel1 = findViewById(R.id.BL2);
        tabLabel2 = findViewById(R.id.BL4);
        tabLabel3 = findViewById(R.id.BL6);
        tabLabel4 = findViewById(R.id.BL8);
        tabLabel5 = findViewById(R.id.BL10);

        FrameLayout mainLayout = findViewById(R.id.mainLL);
        backButton = findViewById(R.id.back);
        doneButton = findViewById(R.id.done);
        colorList = findViewById(R.id.colorHV);
        borderColorList = findViewById(R.id.border_colorHV);

        gradientList = findViewById(R.id.gradientHV);
        patternList = findViewById(R.id.patternHV);

        squareLayout = findViewById(R.id.squrepicRL);


        // The square is as wide as the screen on both sides, so on a 1080-pixel-wide screen it is
        // 1080 by 1080, centered in its frame.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        squareLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth, Gravity.CENTER));
        bgSquareImage = findViewById(R.id.bgsqureimgview);
        squareImage = findViewById(R.id.squreimgview);
        squareImage.setOnTouchListener(new ImageTouchListener());

        try {
            sourceBitmap = ImageData.bitmap;
        } catch (OutOfMemoryError e) {
            Toast.makeText(SqurepicActivity.this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Without a bitmap there is nothing to edit, so the screen closes and returns before any
        // code below can use the null.
        if (sourceBitmap == null) {
            Toast.makeText(SqurepicActivity.this, "Can not Handle This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // maxHeight is a static in ImageUtils that is initialized lazily, only while it is still
        // zero.
        targetSize = ImageUtils.getMaxWidth(this);
        if (ImageUtils.maxHeight == 0) {
            ImageUtils.initMaxHeight(this);
        }
        maxHeight = ImageUtils.maxHeight;

        // Scale down images wider than the target size
        if (sourceBitmap.getWidth() > targetSize) {

            // Height is scaled by the same ratio as width and multiplied before dividing so
            // integer math keeps precision: 2000 by 1500 with a target of 1080 becomes 1080 by
            // 1500*1080/2000 = 810.
            sourceBitmap = ImageUtils.scaleBitmap(sourceBitmap, targetSize,
                    sourceBitmap.getHeight() * targetSize / sourceBitmap.getWidth());


        }

        // Captured after scaling, so the restore icon never brings back the full-size decode.
        originalBitmap = sourceBitmap;
        squareImage.setImageBitmap(sourceBitmap);

        // Clearing the holder drops its reference; the crop result branch tests this field for
        // null, so only a fresh decode and crop can refill it.
        ImageData.bitmap = null;
        System.gc();

        backButton.setOnClickListener(new BackClickListener(this));
        doneButton.setOnClickListener(new DoneClickListener(this));
        enhanceOption.setOnClickListener(new EnhanceClickListener(this));

        blurOption.setOnClickListener(new BlurClickListener(this));
        colorOption.setOnClickListener(new ColorClickListener(this));
        gradientOption.setOnClickListener(new GradientClickListener(this));
        patternOption.setOnClickListener(new PatternClickListener(this));

        // All three color, gradient and pattern lists scroll horizontally; setHasFixedSize lets
        // RecyclerView skip relayout when the lists' items change.
        colorList.setHasFixedSize(true);
        colorList.setLayoutManager(new LinearLayoutManager(SqurepicActivity.this, LinearLayoutManager.HORIZONTAL, false));
        ColorAdapter colorAdapter = new ColorAdapter(this, colorPalette);
        colorList.setAdapter(colorAdapter);

        // Equal padding in pixels on all four sides shrinks the photo inside its view, and the
        // view's background color set by setBgColor shows through as a border of that width.
        paddingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                squareImage.setPadding(i, i, i, i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        borderColorList.setHasFixedSize(true);
        borderColorList.setLayoutManager(new LinearLayoutManager(SqurepicActivity.this, LinearLayoutManager.HORIZONTAL, false));
        BorderColorAdapter borderColorAdapter = new BorderColorAdapter(this, colorPalette);
        borderColorList.setAdapter(borderColorAdapter);

        gradientList.setHasFixedSize(true);
        gradientList.setLayoutManager(new LinearLayoutManager(SqurepicActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // Gradients come from asset files, listed once here.
        gradientPaths = listAssetPaths("gradient_bg");
        GradientAdapter gradientAdapter = new GradientAdapter(this, gradientPaths);
        gradientList.setAdapter(gradientAdapter);

        patternList.setHasFixedSize(true);
        patternList.setLayoutManager(new LinearLayoutManager(SqurepicActivity.this, LinearLayoutManager.HORIZONTAL, false));
        listAssetPaths("gradient");
        // Patterns come from drawable ids, not assets; the adapter gets the same array
        // loadPatternBg indexes.
        PatternAdapter patternAdapter = new PatternAdapter(this, patternResIds);
        patternList.setAdapter(patternAdapter);


        // Maps progress to a blur radius of (progress + 1) * 5, so progress 0 gives 5 and progress
        // 2 gives 15; the tint is cleared first so the blur is visible.
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                bgSquareImage.setColorFilter(Color.TRANSPARENT);
                bgSquareImage.setImageBitmap(blurBitmap(sourceBitmap, (i + 1) * 5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // 25 is the largest radius ScriptIntrinsicBlur accepts; failure to allocate here closes
        // the screen before any view is filled.
        Bitmap temp = null;
        try {
            temp = blurBitmap(sourceBitmap, 25);

        } catch (Exception | OutOfMemoryError ex) {

            Toast.makeText(SqurepicActivity.this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The same blurred bitmap fills the backdrop with a cross-fade and also serves as the
        // restore icon's thumbnail.
        RequestBuilder<Drawable> blurRequest = Glide.with(SqurepicActivity.this).load(temp);
        blurRequest.transition(DrawableTransitionOptions.withCrossFade());
        blurRequest.into(bgSquareImage);

        Glide.with(SqurepicActivity.this).load(temp)
                .into(originalImageIcon);
        System.gc();

        bgSquareImage.setColorFilter(Color.TRANSPARENT);

        // Discarding finishes the screen first and then shows the interstitial only if it has
        // already loaded.
        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
        // Cancel restores the main option bar and hides the discard/cancel panel.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainOptionLayout.setVisibility(View.VISIBLE);
                backPressLayout.setVisibility(View.INVISIBLE);
            }
        });
        // The screen opens on the blur tab, with its panel shown and its icon highlighted.
        titleText.setText("Blur Background");
        showOptionTab(blurBgLayout, blurOption);
    }

    @Override
    public void onBackPressed() {

        // Leaving is confirmed in a dialog; the listener objects handle the Yes and No buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are You Sure ?");
        builder.setMessage("Do You Wanna EXIT Without Saving Your Editing ?");
        builder.setPositiveButton("Yes", new ExitDialogListener(this, 0));
        builder.setNegativeButton("No", new DismissDialogListener(this));
        builder.show();
    }

    /**
     * Decodes the tile drawable and paints it with a REPEAT shader on both axes over a width by
     * height rect, so a 100 by 100 tile covers 1080 by 1080 as 10.8 tiles per row with the last
     * one cut off. On OutOfMemoryError it shows a toast, finishes the activity and returns null.
     */
    public final Bitmap createPatternBitmap(int patternResId, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);

        BitmapShader.TileMode tileMode = Shader.TileMode.REPEAT;
        Bitmap patternBMP = BitmapFactory.decodeResource(getResources(), patternResId, new BitmapFactory.Options());
        BitmapShader patternBMPshader = new BitmapShader(patternBMP, tileMode, tileMode);

        Paint paint = new Paint();
        paint.setShader(patternBMPshader);
        Bitmap tiledBitmap = null;

        try {

            // The size comes from the caller; a zero width or height makes createBitmap throw
            // IllegalArgumentException, which this catch does not take but loadPatternBg's catch
            // does.
            tiledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(tiledBitmap);
            canvas.drawRect(rect, paint);
        } catch (OutOfMemoryError err) {
            Toast.makeText(SqurepicActivity.this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();

        }
        return tiledBitmap;
    }

    /**
     * Loads the asset gradient at this position with a cross-fade, after clearing any palette tint
     * that would otherwise cover it.
     */
    @Override
    public void loadGradientBg(int position) {
        bgSquareImage.setColorFilter(Color.TRANSPARENT);
        RequestBuilder<Drawable> request = Glide.with(SqurepicActivity.this).load("file:///android_asset/" + gradientPaths.get(position));
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(bgSquareImage);
    }

    /**
     * The tile bitmap is built at the backdrop view's current pixel size; any exception or
     * out-of-memory error while building or loading it closes the screen.
     */
    @Override
    public void loadPatternBg(int position) {
        bgSquareImage.setColorFilter(Color.TRANSPARENT);
        try {
            RequestBuilder<Drawable> request = Glide.with(SqurepicActivity.this).load(createPatternBitmap(patternResIds[position], bgSquareImage.getWidth(), bgSquareImage.getHeight()));
            request.transition(DrawableTransitionOptions.withCrossFade());
            request.into(bgSquareImage);
        } catch (Exception | OutOfMemoryError err) {

            Toast.makeText(SqurepicActivity.this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Colors the front image view's background, which only shows where paddingSeekBar has added
     * padding.
     */
    @Override
    public void setBgColor(int position) {
        squareImage.setBackgroundColor(Color.parseColor(colorPalette[position]));
    }

    public static void openPicker(SqurepicActivity activity) {
        activity.pickImage();
    }

    /**
     * Starts the gallery picker for any image type under request code 111, handled in
     * onActivityResult.
     */
    public final void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, 111);
    }

    /**
     * Three request codes are handled: 111 for the gallery pick, 246 for the crop that follows it,
     * and 555, which closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The crop screen leaves its result in ImageData.bitmap, so a null there means there is
        // nothing to show and the current backdrop is kept.
        if (requestCode == 246) {
            if (resultCode == RESULT_OK) {

                if (ImageData.bitmap == null) {
                    Toast.makeText(SqurepicActivity.this, "Can Not Handle This Image Please Choose another One !!", Toast.LENGTH_LONG).show();
                    return;
                }


                // The seek bar is reset before sourceBitmap changes, but the backdrop ends as the
                // radius-25 blur set below, drawn after the new bitmap is in place.
                blurSeekBar.setProgress(5);

                try {

                    sourceBitmap = ImageData.bitmap;
                } catch (OutOfMemoryError e) {

                    Toast.makeText(SqurepicActivity.this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // Same aspect-keeping downscale as in onCreate; originalBitmap is left unchanged
                // here.
                if (sourceBitmap.getWidth() > targetSize) {

                    sourceBitmap = ImageUtils.scaleBitmap(sourceBitmap, targetSize,
                            sourceBitmap.getHeight() * targetSize / sourceBitmap.getWidth());

                }

                // Clears the holder so the next crop result must refill it.
                ImageData.bitmap = null;
                System.gc();

                bgSquareImage.setImageBitmap(blurBitmap(sourceBitmap, 25));
                bgSquareImage.setColorFilter(Color.TRANSPARENT);
            }
        }


        if (requestCode == 111 && resultCode == RESULT_OK) {

            if (data != null && data.getData() != null) {

                // The picked URI and picked flag are stored in the shared holder along with the
                // decoded bitmap, bounded by targetSize and maxHeight.
                ImageData.uri = data.getData();
                ImageData.picked = true;

                try {

                    ImageData.bitmap = ImageUtils.decodeUri(SqurepicActivity.this, ImageData.uri, targetSize, maxHeight);
                } catch (IOException e) {
                    // An unreadable pick ends here with a toast, and the crop screen is never
                    // started.
                    e.printStackTrace();
                    Toast.makeText(SqurepicActivity.this, "Can Not Handle This Image Sorry !!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ImageData.bitmap != null) {
                    // The crop screen hands a 1:1 crop back here only when a caller waits for it.
                    ImageData.forResult = true;
                    startActivityForResult(new Intent(SqurepicActivity.this, CropImageActivitySqurePic.class), 246);
                }
            }
        }

        // A 555 result with RESULT_OK closes this screen as well.
        if (requestCode == 555 && resultCode == RESULT_OK) {

            finish();
        }
    }

    /**
     * The result is smaller than the input: at the 0.4 scale a 1080 by 810 photo becomes 432 by
     * 324, with no filtering, before blurring. The image view stretches it back up, which costs
     * less and makes the blur look stronger than the same radius at full size. The radius must lie
     * in the range ScriptIntrinsicBlur accepts, above 0 and at most 25.
     */
    public Bitmap blurBitmap(Bitmap sentBitmap, int radius) {
        float scaleSize = 0.4f;
        // Blur a downscaled copy with RenderScript

        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, Math.round(sentBitmap.getWidth() * scaleSize), Math.round(sentBitmap.getHeight() * scaleSize), false);

        Bitmap bitmapResult = Bitmap.createBitmap(bitmap);

        // Each call creates its own RenderScript context and destroys it and both allocations
        // before returning, so no RenderScript state is kept between calls.
        RenderScript rs = RenderScript.create(this);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, bitmapResult);
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(bitmapResult);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return bitmapResult;
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap. On OutOfMemoryError, or any
     * other exception such as a zero-sized view, it shows a toast, finishes the activity and
     * returns null.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {

            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (OutOfMemoryError e) {
            System.gc();
            Toast.makeText(SqurepicActivity.this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();

        } catch (Exception ignored) {

            System.gc();
            Toast.makeText(SqurepicActivity.this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }

        return bitmap;
    }

    /**
     * Resets before it selects: every option panel is hidden and every tab icon tinted primary,
     * then only the given panel is shown and the given icon tinted white, so exactly one tab looks
     * active. The option container is made visible each time.
     */
    public final void showOptionTab(View layout, ImageView imageView) {
        gradientLayout.setVisibility(View.GONE);
        borderColorLayout.setVisibility(View.GONE);
        blurBgLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        patternLayout.setVisibility(View.GONE);
        enhanceOption.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        blurOption.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        colorOption.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        gradientOption.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        patternOption.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        optionLayout.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
    }


    /**
     * Returns each entry of the asset folder as "folder/name", so the paths can be appended to the
     * asset URI. A missing or empty folder gives an empty list; an IOException shows a toast,
     * finishes the activity and returns whatever was collected.
     */
    public ArrayList<String> listAssetPaths(String path) {
        ArrayList<String> files = new ArrayList<>();
        try {
            String[] list = getAssets().list(path);
            if (list != null)
                for (String file : list) {
                    files.add(path + File.separator + file);
                }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(SqurepicActivity.this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
        return files;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
