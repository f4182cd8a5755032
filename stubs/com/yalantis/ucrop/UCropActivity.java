// Stand-in for the uCrop photo crop library (com.yalantis.ucrop): an Activity
// that crops the source picture (centred, to the requested aspect ratio if any),
// writes it as JPEG to the destination and returns the result (RESULT_OK with
// the output Uri, or UCrop.RESULT_ERROR with the exception).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The real activity shows an interactive crop screen and waits for the user; this stub
        // crops at once, always around the centre, with no screen.
        try {
            Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
            Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            if (source == null || destination == null) {
                throw new IllegalArgumentException("Source or destination Uri missing");
            }
            float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
            float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);

            Bitmap bitmap;
            InputStream in = getContentResolver().openInputStream(source);
            if (in == null) {
                throw new IOException("Cannot open " + source);
            }
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode " + source);
            }

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cropW = width;
            int cropH = height;
            if (ratioX > 0 && ratioY > 0) {
                float ratio = ratioX / ratioY;
                if ((float) width / height > ratio) {
                    cropW = Math.max(1, Math.round(height * ratio));
                } else {
                    cropH = Math.max(1, Math.round(width / ratio));
                }
            }
            Bitmap cropped = bitmap;
            if (cropW != width || cropH != height) {
                cropped = Bitmap.createBitmap(bitmap, (width - cropW) / 2, (height - cropH) / 2,
                        cropW, cropH);
            }

            OutputStream out = getContentResolver().openOutputStream(destination);
            if (out == null) {
                throw new IOException("Cannot open " + destination);
            }
            try {
                // The real activity's default JPEG quality is 90; this stub always writes at 100.
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }

            Intent result = new Intent();
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, destination);
            setResult(RESULT_OK, result);
        } catch (Exception t) {
            Intent result = new Intent();
            result.putExtra(UCrop.EXTRA_ERROR, t);
            setResult(UCrop.RESULT_ERROR, result);
        }
        finish();
    }
}
