/*
 * Checks the start screen's square entry: squareButton starts a gallery pick, and its result is
 * decoded into ImageData at full size before the crop screen opens with mode 3.
 */
package photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import common.ImageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void squarePickReachesCropWithDecodedImage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.squareButton).performClick();

        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the pick request queued; only its action is checked here.
        Intent pick = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The answered Uri points at a 60×40 PNG, so the sizes checked below show the decoded
        // image was not reduced.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(TestSupport.pngUri(60, 40)));

        assertEquals(CropImageActivitySqurePic.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, ImageData.mode);
        assertEquals(60, ImageData.bitmap.getWidth());
        assertEquals(40, ImageData.bitmap.getHeight());
    }
}
