package com.yk.grid.drawing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Helpers for saving images, adding them to the gallery, opening links and logging through
 * Crashlytics.
 */
public final class AppHelper {
    public static final AppHelper INSTANCE = new AppHelper();

    /**
     * Writes quality-100 JPEG data to a new timestamped path and returns that path. If the file
     * cannot be opened, the exception is logged and the path is still returned with nothing
     * written. Any other throwable is rethrown unchecked.
     */
    public String saveAsJpeg(Bitmap bitmap) {
        try {
            Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
            String fPath = newImagePath(".jpg");

            try (FileOutputStream out = new FileOutputStream(fPath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (FileNotFoundException e) {
                Crashlytics.logException((Throwable)e);
            }

            return fPath;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Works like saveAsJpeg but with PNG compression, which ignores the quality value, and a .png
     * name.
     */
    public String saveAsPng(Bitmap bitmap) {
        try {
            Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
            String fPath = newImagePath(".png");

            try (FileOutputStream out = new FileOutputStream(fPath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } catch (FileNotFoundException e) {
                Crashlytics.logException((Throwable)e);
            }

            return fPath;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void addToGallery(String filePath, Context context) {
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The media store refuses an insert that sets "_data" from Android 10 on ("Mutation of
        // _data is not allowed"), so the saved file is handed to the media scanner, which adds it
        // to the gallery. The scanner takes the type from the name's extension.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    public void showRateDialog(Context context) {
        new AlertDialog.Builder(context).setTitle("Rate application").setMessage("Please, rate the app at PlayStore").setPositiveButton("RATE", new RateClickListener(context)).setNegativeButton("CANCEL", null).show();
    }


    public void openBlogPage(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://blog.sample-developer.example/grid-drawing-guide.html"));
        context.startActivity(intent);
    }

    public void openYoutubeChannel(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://www.youtube.com/channel/YOUR_CHANNEL_ID"));
        context.startActivity(intent);
    }

    public void logError(String s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        Answers.getInstance().logCustom((new CustomEvent("Error  ")).putCustomAttribute("name", s));
    }

    private String newImagePath(String extension) {
        File sdCard = Environment.getExternalStorageDirectory();
        Intrinsics.checkExpressionValueIsNotNull(sdCard, "Environment.getExternalStorageDirectory()");
        String sdCardDir = sdCard.getPath();
        File dir = new File(sdCardDir, "GridDrawing");
        // mkdirs runs only when the directory is missing. A failure is logged, but the path is
        // still built, so the later open fails with FileNotFoundException.
        boolean mkdirsFailed = !dir.exists() && !dir.isDirectory() ? !dir.mkdirs() : false;
        if (mkdirsFailed) {
            CustomEvent e = new CustomEvent("Error");
            Answers.getInstance().logCustom(e.putCustomAttribute("name", "ismkdirs"));
        }

        // The name is a millisecond timestamp. A name already taken (an earlier save in the same
        // millisecond, such as the tiles of one picture) moves on to the next millisecond.
        long time = System.currentTimeMillis();
        while (new File(dir, time + extension).exists()) {
            time++;
        }
        return dir.getAbsolutePath() + "/" + time + extension;
    }

    // Rethrows any exception, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private AppHelper() {
    }
}
