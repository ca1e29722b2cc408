/*
 * Lets the user crop and rotate the image held in the shared static ImageData.bitmap, then puts
 * the cropped result back in that same field for the next screen. onCreate loads the bitmap into
 * the crop view, picks the aspect-ratio rule from ImageData.mode and forResult, clears the static
 * field, and starts loading the banner and interstitial ads. Tapping Done crops on the UI thread
 * and waits one second. It then either returns RESULT_OK to the caller or starts the next screen
 * chosen by mode. Back and close share one path that shows the interstitial if it is loaded and
 * otherwise finishes. Callers must fill ImageData.bitmap before starting this activity.
 */
package photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.theartofdev.edmodo.cropper.CropImageView;

import common.CropAdListener;
import common.CropTouchListener;
import common.ImageData;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.InstaSquare.SqurepicActivity;

import ads.AdUnits;

public class CropImageActivitySqurePic extends AppCompatActivity implements View.OnClickListener {
    public UnifiedNativeAd nativeAd;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public CropImageView cropImageView;
    public ImageView rotateLeftButton, rotateRightButton;
    public ProgressDialog progressDialog;
    /**
     * Written in the Done handler before the one-second delayed runnable reads it; true means
     * getCroppedImage ran out of memory and ImageData.bitmap was not replaced.
     */
    public boolean cropFailed;

    /**
     * Raised by the back and close path before any interstitial is shown; it is public, so other
     * objects holding this activity can see it.
     */
    public boolean exitRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop_image_squrepic);
        // The interstitial is created and starts loading first, so it can finish loading while the
        // user crops; back and Done show it only if isLoaded() is already true at that moment.
        interstitialAd = new InterstitialAd(this);
        /*Interstitial*/
        interstitialAd.setAdUnitId(AdUnits.interstitialId);
        interstitialAd.setAdListener(new CropAdListener(this));
        if (interstitialAd != null){
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        rotateLeftButton = (ImageView) findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton = (ImageView) findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(this);
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        // This must happen before the static reference is cleared further down, because the crop
        // view is then the only place this activity reaches the source image.
        cropImageView.setImageBitmap(ImageData.bitmap);
        cropImageView.setScaleType(CropImageView.ScaleType.CENTER_INSIDE);
        cropImageView.setShowCropOverlay(true);
        cropImageView.setGuidelines(CropImageView.Guidelines.ON);
        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);


        // The ratio is locked only when a result is expected: mode 3 gets 1:1 and mode 1 gets
        // 16:9. Every other combination, including any case with forResult false, leaves the crop
        // box free.
        if (ImageData.mode == 3 && ImageData.forResult) {
            cropImageView.setAspectRatio(1, 1);
            cropImageView.setFixedAspectRatio(true);

        } else if (ImageData.mode == 1 && ImageData.forResult) {
            cropImageView.setAspectRatio(16, 9);
            cropImageView.setFixedAspectRatio(true);
        } else {
            cropImageView.setFixedAspectRatio(false);
        }
        cropImageView.setOnTouchListener(new CropTouchListener(this));

                /*TOUCH LISTENER*/



        findViewById(R.id.buttonclose).setOnClickListener(this);
        findViewById(R.id.buttonDone).setOnClickListener(this);

        // The static field is emptied once the crop view has the image; the Done handler refills
        // it with the cropped bitmap.
        ImageData.bitmap = null;
        System.gc();

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // Create an AdView and set the ad unit ID on it.
        adView = new AdView(this);
        adView.setAdUnitId(AdUnits.bannerId);
        // The banner is attached to its container before loadBanner gives it an adaptive size from
        // the screen width.
        adContainerView.addView(adView);
        loadBanner();

    }

    @Override
    public void onBackPressed() {
        // The flag is raised before the ad check, so it is true whether the interstitial is shown
        // or the activity finishes directly.
        exitRequested=true;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.buttonDone:
                try {
                    // The spinner is not cancelable, so it stays up until the delayed runnable
                    // dismisses it on either outcome.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("Cropping Image...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    try {
                        // The crop runs synchronously on the UI thread; only OutOfMemoryError is
                        // handled here, and any other exception falls to the outer empty catch.
                        ImageData.bitmap = cropImageView.getCroppedImage();
                    cropFailed = false;
                        } catch (OutOfMemoryError e) {
                        Toast.makeText(this, "Low Memory On Device Please Clear The Catch Data !!", Toast.LENGTH_LONG).show();
                        cropFailed = true;
                    }

                    // The one-second delay keeps the spinner visible; by the time this runs the
                    // crop has finished and cropFailed already holds its outcome.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the spinner comes down, and the user can try again.
                            if (cropFailed) {
                                progressDialog.dismiss();
                                Toast.makeText(CropImageActivitySqurePic.this, "Something Went Wrong Please Try Again !!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // With an ad ready, the result or next screen is set up first and the
                            // ad is shown last, and this branch does not call finish. forResult
                            // sets RESULT_OK only when mode is not 1; otherwise mode 2 opens
                            // PhotoEditingActivity and mode 3 opens SqurepicActivity.
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                if (ImageData.forResult && ImageData.mode != 1) {
                                    CropImageActivitySqurePic.this.setResult(RESULT_OK);
                                    ImageData.forResult = false;
                                }else {
                                    if (ImageData.mode == 2) {
                                        Intent intent = new Intent(CropImageActivitySqurePic.this, PhotoEditingActivity.class);

                                        startActivity(intent);
                                    }else if(ImageData.mode == 3){
                                        Intent intent = new Intent(CropImageActivitySqurePic.this, SqurepicActivity.class);

                                        startActivity(intent);
                                    }
                                }
                                progressDialog.dismiss();
                                interstitialAd.show();
                            } else {
                                // Without a ready ad the activity finishes in both cases. A
                                // forResult caller gets RESULT_OK and the flag is reset so a later
                                // visit does not reuse it; otherwise modes 1, 2 and 3 open
                                // FrameActivity, PhotoEditingActivity and SqurepicActivity, and
                                // any other mode just sets RESULT_OK.
                                if (ImageData.forResult) {
                                    CropImageActivitySqurePic.this.setResult(RESULT_OK);
                                    ImageData.forResult = false;
                                    CropImageActivitySqurePic.this.finish();
                                } else {

                                    if (ImageData.mode == 1) {
                                        Intent intent = new Intent(CropImageActivitySqurePic.this, FrameActivity.class);

                                        startActivity(intent);
                                    } else if (ImageData.mode == 2) {
                                        Intent intent = new Intent(CropImageActivitySqurePic.this, PhotoEditingActivity.class);

                                        startActivity(intent);
                                    } else if (ImageData.mode == 3) {
                                        Intent intent = new Intent(CropImageActivitySqurePic.this, SqurepicActivity.class);

                                        startActivity(intent);
                                    } else {
                                        CropImageActivitySqurePic.this.setResult(RESULT_OK);
                                    }
                                }
                                progressDialog.dismiss();
                                finish();

                            }
                        }
                    }, 1000);
                } catch (Exception e) {

                }
                break;

            case R.id.buttonRotateLeft:
                cropImageView.rotateLeft(90);
                break;

            case R.id.buttonRotateRight:
                cropImageView.rotateRight();
                break;

            case R.id.buttonclose:
                // Close reuses the back path, so it also raises exitRequested and may show the
                // interstitial.
                onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The native ad and the banner are released here; the interstitial is not touched.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Converts the screen width from pixels to density-independent pixels, the unit the adaptive
     * banner size takes; for example 1080 px at density 2.625 gives 411.4, truncated to 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        // Generate an ad size dynamically.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBanner() {
        // The request registers a test device, so that device receives test ads.
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        // The adaptive size has to be set on the AdView before loadAd is called.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
}
