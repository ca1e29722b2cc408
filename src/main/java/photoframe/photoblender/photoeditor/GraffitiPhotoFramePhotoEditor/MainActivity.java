/*
 * Stores a static route mode from the tapped button and asks the system picker for an image. It
 * then decodes the picked image into the shared ImageData slot and opens the next screen. Mode,
 * Uri and bitmap travel through ImageData rather than the Intent, so the next screen reads them
 * from the slot.
 */
package photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import common.ImageData;

import java.io.IOException;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.Frame.BGFrameActivity;

import util.ImageUtils;

/**
 * The start: one button a route. Each asks for an image, which goes through the crop screen to
 * the frame (mode 1), editing (mode 2) or square (mode 3) screen, or straight to the background
 * frame screen (mode 0).
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.frameButton).setOnClickListener(this);
        findViewById(R.id.editButton).setOnClickListener(this);
        findViewById(R.id.squareButton).setOnClickListener(this);
        findViewById(R.id.backgroundButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frameButton:
                ImageData.mode = 1;
                break;
            case R.id.editButton:
                ImageData.mode = 2;
                break;
            case R.id.squareButton:
                ImageData.mode = 3;
                break;
            // Four buttons are wired, so this branch is reached only by the background button,
            // which selects mode 0.
            default:
                ImageData.mode = 0;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 111 is how onActivityResult matches the picker's answer to this request.
        startActivityForResult(intent, 111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no Uri, returns here and leaves the slot and the screen as
        // they were.
        if (requestCode != 111 || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        ImageData.uri = data.getData();
        // The image is decoded no larger than it needs to be: sampling halves it only while the
        // halved image would still cover the screen's width and height.
        ImageUtils.initMaxHeight(this);
        try {
            ImageData.bitmap = ImageUtils.decodeUri(this, ImageData.uri, ImageUtils.getMaxWidth(this), ImageUtils.maxHeight);
        } catch (IOException e) {
            ImageData.bitmap = null;
        }
        // A null from decodeUri, for data BitmapFactory cannot read, and a caught IOException both
        // end in this message.
        if (ImageData.bitmap == null) {
            Toast.makeText(this, "Can't Handle This Image Please Choose Another One !", Toast.LENGTH_LONG).show();
            return;
        }
        ImageData.picked = true;
        // Mode 0 skips cropping and goes straight to the background frame screen; every other mode
        // goes through the crop screen first.
        startActivity(new Intent(this, ImageData.mode == 0 ? BGFrameActivity.class : CropImageActivitySqurePic.class));
    }
}
