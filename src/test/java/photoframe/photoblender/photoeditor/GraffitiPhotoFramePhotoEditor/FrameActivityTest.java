/*
 * Exercises the frame screen and the photo-editing screen it leads to, both of which receive their
 * image through ImageData.bitmap. The tests pick a frame from the recycler, save through the
 * confirm dialog, and check that the captured frameLayout reaches PhotoEditingActivity as
 * ImageData.bitmap. Others cover the failure path, the blur helper, dragging the photo under the
 * frame, and closing when there is no image.
 */
package photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import common.ImageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    /**
     * Only the bitmap is set; ImageData.mode keeps whatever an earlier test left.
     */
    private static FrameActivity open() {
        ImageData.bitmap = TestSupport.bitmap(60, 40);
        return Robolectric.buildActivity(FrameActivity.class).setup().get();
    }

    @Test
    public void pickedFrameIsSavedOnToPhotoEditing() throws Exception {
        final FrameActivity activity = open();
        TestSupport.waitFor(() -> activity.frameRecycler.findViewHolderForAdapterPosition(1) != null);
        activity.frameRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The expected colour comes from the frame asset, so the wait ends only once frameImage
        // shows that frame.
        final int frameColor = BitmapFactory.decodeStream(activity.getAssets().open("frames/frame1.png")).getPixel(0, 0);
        TestSupport.waitFor(() -> TestSupport.shown(activity.frameImage) != null
                && TestSupport.shown(activity.frameImage).getPixel(0, 0) == frameColor);

        activity.saveButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The next screen starts after the save completes. peek waits without using up the intent,
        // which the get call below then takes.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PhotoEditingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // ImageData.bitmap now holds the capture, which has the same size as frameLayout.
        assertEquals(activity.frameLayout.getWidth(), ImageData.bitmap.getWidth());
        assertEquals(activity.frameLayout.getHeight(), ImageData.bitmap.getHeight());
    }

    @Test
    public void failedCaptureTakesTheSpinnerDownAndStays() throws Exception {
        final FrameActivity activity = open();
        // A layout with no drawing cache, as one too large for it has.
        activity.frameLayout = new FrameLayout(activity);
        activity.saveButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The spinner is the latest dialog after the confirm, so its closing marks the end of the
        // failed save.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Fail On Saving Image Please Clear Catch Data !!", ShadowToast.getTextOfLatestToast());
        // The screen stays: nothing is started after a failed capture.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void photoEditingShowsTheHandedImage() {
        Bitmap bitmap = TestSupport.bitmap(30, 20);
        ImageData.bitmap = bitmap;
        PhotoEditingActivity activity = Robolectric.buildActivity(PhotoEditingActivity.class).setup().get();
        // The handed bitmap is shown as the same object, and ImageData.bitmap is cleared once it
        // is taken.
        assertEquals(bitmap, TestSupport.shown(activity.findViewById(R.id.photoImage)));
        assertEquals(null, ImageData.bitmap);
    }

    @Test
    public void blurredCopyMixesTheImage() {
        // The 50×50 input comes back 20 wide. Pixel (10, 10), in the middle, is where the red and
        // blue halves meet, so a blur leaves it opaque with red and blue both between 0 and 255.
        Bitmap blurred = open().blurBitmap(TestSupport.bitmap(50, 50), 25);
        assertEquals(20, blurred.getWidth());
        int middle = blurred.getPixel(10, 10);
        assertEquals(255, Color.alpha(middle));
        assertTrue(Color.red(middle) > 0 && Color.red(middle) < 255);
        assertTrue(Color.blue(middle) > 0 && Color.blue(middle) < 255);
    }

    @Test
    public void frameIsSeeThroughWhileAFingerIsDown() {
        FrameActivity activity = open();
        activity.mainImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A finger down makes the frame half transparent.
        assertEquals(0.5f, activity.frameImage.getAlpha(), 0);
        activity.mainImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 25, 0));
        // A move from (10, 10) to (30, 25) translates the photo by (20, 15), the difference
        // between the two points.
        assertEquals(20f, activity.mainImage.getTranslationX(), 0.01);
        assertEquals(15f, activity.mainImage.getTranslationY(), 0.01);
        activity.mainImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 25, 0));
        // Lifting the finger brings the frame back to full opacity.
        assertEquals(1f, activity.frameImage.getAlpha(), 0);
    }

    @Test
    public void noImageClosesTheScreen() {
        ImageData.bitmap = null;
        // With no bitmap to show, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(FrameActivity.class).setup().get().isFinishing());
    }
}
