/*
 * Runs the square crop screen on a 40×30 bitmap, red on the left half and blue on the right,
 * placed in ImageData. ImageData.mode chooses the screen started after Done, and
 * ImageData.forResult chooses whether the crop goes back to a caller instead. Done is pressed
 * through its button and the main looper is idled for a second so that posted work runs. The
 * result is then read from ImageData.bitmap, the activity's result, and its started intents.
 */
package photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.theartofdev.edmodo.cropper.CropImageView;

import common.ImageData;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivitySqurePicTest {

    /**
     * All three fields are static, so each one is set every time; otherwise values from an earlier
     * test would remain.
     */
    private static CropImageActivitySqurePic open(int mode, boolean forResult) {
        ImageData.bitmap = TestSupport.bitmap(40, 30);
        ImageData.mode = mode;
        ImageData.forResult = forResult;
        return Robolectric.buildActivity(CropImageActivitySqurePic.class).setup().get();
    }

    private static void done(CropImageActivitySqurePic activity) {
        activity.findViewById(R.id.buttonDone).performClick();
        // Idling the looper's clock for a second lets work posted or delayed by the click run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void doneHandsTheWholeImageToTheFrameScreen() {
        CropImageActivitySqurePic activity = open(1, false);
        // A positive height shows that setup laid the view out before cropping.
        assertTrue(activity.cropImageView.getHeight() > 0);
        done(activity);
        // Mode 1 leads to FrameActivity; the rotate test shows that mode 2 leads to
        // PhotoEditingActivity.
        assertEquals(FrameActivity.class.getName(), started(activity));
        // Without a waiting caller mode 1 crops freely: no 16:9 window.
        assertEquals(40, ImageData.bitmap.getWidth());
        assertEquals(30, ImageData.bitmap.getHeight());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void waitingCallerGetsASquareCropBack() {
        // With a waiting caller the window is square. The largest centred 1:1 window in 40×30 is
        // 30×30, inset 5 pixels from each side.
        CropImageActivitySqurePic activity = open(3, true);
        done(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The flag is cleared after the result is sent, so a later crop does not answer a caller.
        assertFalse(ImageData.forResult);
        assertTrue(activity.isFinishing());
        // When a caller waits, no next screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(30, ImageData.bitmap.getWidth());
        assertEquals(30, ImageData.bitmap.getHeight());
    }

    @Test
    public void rotateRightTurnsTheCropAQuarter() {
        CropImageActivitySqurePic activity = open(2, false);
        activity.findViewById(R.id.buttonRotateRight).performClick();
        done(activity);
        assertEquals(PhotoEditingActivity.class.getName(), started(activity));
        // A quarter turn swaps the sides: 40×30 becomes 30×40.
        assertEquals(30, ImageData.bitmap.getWidth());
        assertEquals(40, ImageData.bitmap.getHeight());
        // The red left half is now on top.
        assertEquals(Color.RED, ImageData.bitmap.getPixel(15, 5));
        // (15, 35) lies in the lower half, where the blue right half ends up after the turn.
        assertEquals(Color.BLUE, ImageData.bitmap.getPixel(15, 35));
    }

    @Test
    public void cropOutOfMemoryTakesTheSpinnerDown() {
        CropImageActivitySqurePic activity = open(1, false);
        // Replacing the field swaps the view the Done handler crops from. Throwing
        // OutOfMemoryError from the crop drives the failure path.
        activity.cropImageView = new CropImageView(activity, null) {
            @Override
            public Bitmap getCroppedImage() {
                throw new OutOfMemoryError();
            }
        };
        done(activity);
        // On failure the spinner is dismissed, the error toast shows, and no screen starts.
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("Something Went Wrong Please Try Again !!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
