/*
 * Drives the square-picture screen, opened on a half-red, half-blue bitmap in ImageData with mode
 * 3 and no waiting caller. The tests pick colour and pattern items, save, and read the PNG back.
 * They also run a background pick through a real crop screen and return its result, call the
 * pattern and scaling helpers directly, and step through the back panel.
 */
package photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import common.ImageData;

import java.io.FileInputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.InstaSquare.SqurepicActivity;

@RunWith(RobolectricTestRunner.class)
public class SqurepicActivityTest {

    /**
     * All three static fields are set every time so that values left by other tests cannot leak
     * in.
     */
    private static SqurepicActivity open(int width, int height) {
        ImageData.bitmap = TestSupport.bitmap(width, height);
        ImageData.mode = 3;
        ImageData.forResult = false;
        return Robolectric.buildActivity(SqurepicActivity.class).setup().get();
    }

    /**
     * Holders exist only after layout, so the test waits for one at the position before clicking
     * it.
     */
    private static void tap(final RecyclerView list, final int position) throws InterruptedException {
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void colouredPatternedSquareIsSavedToAPng() throws Exception {
        final SqurepicActivity activity = open(60, 40);
        activity.colorOption.performClick();
        assertEquals(View.VISIBLE, activity.colorLayout.getVisibility());
        tap(activity.colorList, 2);
        // The colour item applies a colour filter to bgSquareImage rather than replacing its
        // bitmap.
        assertTrue(activity.bgSquareImage.getColorFilter() != null);
        activity.patternOption.performClick();
        tap(activity.patternList, 1);
        // The wait ends once the shown bitmap is as wide as the view, meaning the pattern has been
        // drawn at the view's size.
        TestSupport.waitFor(() -> TestSupport.shown(activity.bgSquareImage) != null
                && TestSupport.shown(activity.bgSquareImage).getWidth() == activity.bgSquareImage.getWidth());

        activity.doneButton.performClick();
        // The toast is read right after the click without waiting, so the save finishes within the
        // click on the main thread.
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Saved To "));
        // The saved file's path is the toast text after "Saved To ".
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(toast.substring("Saved To ".length())));
        // The saved image is a square whose sides are screenWidth.
        assertEquals(activity.screenWidth, saved.getWidth());
        assertEquals(activity.screenWidth, saved.getHeight());
    }

    @Test
    public void addedBackgroundComesBackSquareFromTheCropScreen() throws Exception {
        SqurepicActivity activity = open(60, 40);
        activity.addBgButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(TestSupport.pngUri(50, 30)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // 246 is the request code this screen uses for its background crop.
        assertEquals(246, crop.requestCode);

        // Here the crop screen is actually built from the captured intent and Done is pressed, so
        // the square comes from a real crop.
        CropImageActivitySqurePic cropScreen = Robolectric.buildActivity(CropImageActivitySqurePic.class, crop.intent).setup().get();
        cropScreen.findViewById(R.id.buttonDone).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // Robolectric does not carry a result between activities, so the crop's result is handed
        // back by hand.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);

        // The 50×30 pick comes back as a 30×30 square.
        assertEquals(30, activity.sourceBitmap.getWidth());
        assertEquals(30, activity.sourceBitmap.getHeight());
        assertEquals(12, TestSupport.shown(activity.bgSquareImage).getWidth());
    }

    @Test
    public void patternIsTiledOverTheWholeSize() {
        // The pattern btxt0 is tiled over a 50×40 area.
        Bitmap tiled = open(60, 40).createPatternBitmap(R.drawable.btxt0, 50, 40);
        assertEquals(50, tiled.getWidth());
        assertEquals(40, tiled.getHeight());
        int shape = tiled.getPixel(2, 2);
        assertEquals(255, Color.alpha(shape));
        // (2, 2) and (34, 18) show the same opaque colour while (12, 12) is clear, which shows the
        // tile repeats across the area.
        assertEquals(shape, tiled.getPixel(34, 18));
        assertEquals(0, Color.alpha(tiled.getPixel(12, 12)));
    }

    @Test
    public void wideImageIsScaledToTheScreenWidth() {
        // A 1280×400 image is scaled down to screenWidth and keeps its ratio. Its height becomes
        // screenWidth × 400 / 1280, written as screenWidth × 200 / 640; a 320-wide screen gives
        // 100.
        SqurepicActivity activity = open(2 * 320 * 2, 200 * 2);
        assertEquals(activity.screenWidth, activity.sourceBitmap.getWidth());
        assertEquals(activity.screenWidth * 200 / 640, activity.sourceBitmap.getHeight());
    }

    @Test
    public void backPanelCancelsOrDiscards() {
        SqurepicActivity activity = open(60, 40);
        activity.backButton.performClick();
        // The back button swaps the main options for the confirm panel.
        assertEquals(View.VISIBLE, activity.backPressLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.mainOptionLayout.getVisibility());
        activity.cancelButton.performClick();
        // Cancel swaps the panels back and leaves the screen open.
        assertEquals(View.INVISIBLE, activity.backPressLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.mainOptionLayout.getVisibility());
        activity.backButton.performClick();
        activity.discardButton.performClick();
        // Discard closes the screen.
        assertTrue(activity.isFinishing());
    }
}
