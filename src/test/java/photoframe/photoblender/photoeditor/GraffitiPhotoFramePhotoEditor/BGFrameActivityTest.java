/*
 * Drives the background-frame screen under Robolectric. Each test seeds the shared ImageData with
 * a 60×40 bitmap, red on the left half and blue on the right, in mode 0, and builds the activity
 * through setup. It then clicks buttons, feeds gallery and crop results through the shadow
 * activity, and checks the sticker container, the panels and the saved file. Picking an image
 * takes two round trips: the gallery result makes the activity start the square crop screen, and
 * the test answers that crop request itself. Image loads and saves finish later, so checks on them
 * go through TestSupport.waitFor, which idles the main looper.
 */
package photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import bgframe.BGFrameSaveTask;

import common.ImageData;

import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.Frame.BGFrameActivity;

import sticker.StickerView;

import util.ImageUtils;

@RunWith(RobolectricTestRunner.class)
public class BGFrameActivityTest {

    /**
     * ImageData is static and shared between screens, so it is set before buildActivity. setup
     * runs the screen through resume, and the tests expect a first sticker in the container as
     * soon as this returns.
     */
    private static BGFrameActivity open() {
        ImageData.bitmap = TestSupport.bitmap(60, 40);
        ImageData.mode = 0;
        return Robolectric.buildActivity(BGFrameActivity.class).setup().get();
    }

    /** Picks an image for the button, and returns the crop screen's intent that follows. */
    private static ShadowActivity.IntentForResult pickFor(BGFrameActivity activity, View button) throws Exception {
        // The click starts the gallery pick, which is answered with a 30×30 PNG Uri. The activity
        // then starts the crop screen for a result, and that pending request is handed back so
        // each test can check its request code and answer it.
        button.performClick();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(TestSupport.pngUri(30, 30)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImageActivitySqurePic.class.getName(), crop.intent.getComponent().getClassName());
        return crop;
    }

    /**
     * Index 0 is the sticker present right after open; the tests treat index 1 as the one added
     * through pickFor.
     */
    private static StickerView sticker(BGFrameActivity activity, int index) {
        return (StickerView) activity.stickerContainer.getChildAt(index);
    }

    /**
     * Coordinates are in the receiving view's own terms, as dispatchTouchEvent takes them.
     */
    private static MotionEvent down(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    /** A touch at the screen's centre, where stickers are added, in the sticker container's terms. */
    private static MotionEvent downOnStickers(BGFrameActivity activity) {
        int[] place = new int[2];
        activity.stickerContainer.getLocationOnScreen(place);
        // Subtracting the container's screen position turns the screen centre into container
        // coordinates. For example, a container whose top-left is at (0, 100) on a 320×480 screen
        // gets the centre as (160, 140).
        return down(activity.screenWidth / 2f - place[0], activity.screenHeight / 2f - place[1]);
    }

    @Test
    public void chosenBackgroundIsSavedWithTheStickerToAPng() throws Exception {
        final BGFrameActivity activity = open();
        // The first sticker starts selected, so its border already shows before any touch.
        assertTrue(sticker(activity, 0).getBorderVisibility());
        activity.frameButton.performClick();
        // The list binds its view holders only after layout, so the test waits until position 1
        // has one before clicking it.
        TestSupport.waitFor(() -> activity.frameRecyclerView.findViewHolderForAdapterPosition(1) != null);
        activity.frameRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The expected colour is read from the asset itself, so the wait below ends only once
        // mainImage shows that background and not an earlier image.
        final int background = BitmapFactory.decodeStream(activity.getAssets().open("bgs/bg1.png")).getPixel(0, 0);
        // shown() looks through a cross-fade to its final bitmap, so a placeholder that is still
        // fading does not pass the pixel check.
        TestSupport.waitFor(() -> TestSupport.shown(activity.mainImage) != null
                && TestSupport.shown(activity.mainImage).getPixel(0, 0) == background);

        // Clearing the static path first makes the toast match below depend on this save, not on a
        // file left by an earlier test.
        BGFrameSaveTask.savedFile = null;
        activity.saveButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast text carries the saved path, so matching it shows the save both wrote the file
        // and reported it.
        TestSupport.waitFor(() -> ("Saved To " + BGFrameSaveTask.savedFile).equals(ShadowToast.getTextOfLatestToast()));
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(BGFrameSaveTask.savedFile));
        // The PNG is decoded back to check that it has the size of mainRelativeLayout, the area
        // that was captured.
        assertEquals(activity.mainRelativeLayout.getWidth(), saved.getWidth());
        assertEquals(activity.mainRelativeLayout.getHeight(), saved.getHeight());
        // The sticker's left half, red in the made bitmap, drawn into the canvas without its border.
        assertEquals(Color.RED, saved.getPixel(activity.screenWidth / 2 - ImageUtils.dpToPx(activity, 35), activity.screenHeight / 2));
    }

    @Test
    public void addedImageIsASecondStickerThatAloneTakesOpacity() throws Exception {
        BGFrameActivity activity = open();
        // A down at the screen centre lands on the first sticker, which is placed there.
        sticker(activity, 0).dispatchTouchEvent(downOnStickers(activity));
        ShadowActivity.IntentForResult crop = pickFor(activity, activity.addImageButton);
        // A crop for an added image carries 222, while the background test expects 333, so the
        // request code tells the two results apart.
        assertEquals(222, crop.requestCode);
        // The result carries no data. The background test sets ImageData.bitmap just before this
        // same call, which shows the picked image is taken from there.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // The added image becomes a second child instead of replacing the first.
        assertEquals(2, activity.stickerContainer.getChildCount());
        activity.opacitySeekBar.setProgress(100);
        // Only the newly added sticker, which is selected after being added, takes the seek bar's
        // 100. The first sticker keeps full opacity, 255.
        assertEquals(255, sticker(activity, 0).getAlphaProg());
        assertEquals(100, sticker(activity, 1).getAlphaProg());

        // Touching the first sticker again moves the selection back to it alone.
        sticker(activity, 0).dispatchTouchEvent(downOnStickers(activity));
        assertFalse(sticker(activity, 1).getBorderVisibility());
        // The seek bar now shows the reselected sticker's alpha, 255, and not the 100 left from
        // the other sticker.
        assertEquals(255, activity.opacitySeekBar.getProgress());
    }

    @Test
    public void addedBackgroundReplacesTheBackground() throws Exception {
        final BGFrameActivity activity = open();
        ShadowActivity.IntentForResult crop = pickFor(activity, activity.addBgButton);
        assertEquals(333, crop.requestCode);
        // Pixel (0, 0) of this 30×30 bitmap is red, so the wait below ends once mainImage shows
        // it.
        ImageData.bitmap = TestSupport.bitmap(30, 30);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);

        TestSupport.waitFor(() -> TestSupport.shown(activity.mainImage) != null
                && TestSupport.shown(activity.mainImage).getPixel(0, 0) == Color.RED);
        // A new background leaves the sticker count at one.
        assertEquals(1, activity.stickerContainer.getChildCount());
    }

    @Test
    public void touchSelectsAStickerAndTheEmptyCanvasHidesPanelsAndBorders() {
        BGFrameActivity activity = open();
        // hideAllPanels is static and takes the activity. Calling it first puts the panel
        // visibilities in a known state before the touches.
        BGFrameActivity.hideAllPanels(activity);
        // Dispatching to the container rather than to the sticker checks that a touch at the
        // centre reaches the sticker beneath it.
        activity.stickerContainer.dispatchTouchEvent(downOnStickers(activity));
        assertTrue(sticker(activity, 0).getBorderVisibility());
        assertEquals(View.VISIBLE, activity.stickerSeekbarLayout.getVisibility());

        // (1, 1) is near the container's top-left corner, away from the centred sticker, so it
        // counts as a touch on the empty canvas.
        activity.stickerContainer.dispatchTouchEvent(down(1, 1));
        assertFalse(sticker(activity, 0).getBorderVisibility());
        // The two panels end differently: optionLayout is INVISIBLE and keeps its space, while
        // stickerSeekbarLayout is GONE.
        assertEquals(View.INVISIBLE, activity.optionLayout.getVisibility());
        assertEquals(View.GONE, activity.stickerSeekbarLayout.getVisibility());
    }
}
