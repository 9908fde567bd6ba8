package com.app.androidstore.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Opens the system's image picker and turns the picked bitmap into the Base64 text that the
 * profile image request sends.
 */
public class ImagePickerUtil {

    /**
     * The pick is started on the activity, so the result comes back to its onActivityResult with
     * the image's URI in data.getData(); MainActivity passes it on to its fragments.
     */
    public static void showImagePicker(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // requestCode is what lets onActivityResult tell this pick apart from other results.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Scales the bitmap down, keeping its aspect, until its longer side is at most maxSize, and
     * returns it as Base64 JPEG text without line breaks.
     */
    public static String getStringImage(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > maxSize || height > maxSize) {
            // The smaller ratio keeps both sides within maxSize. For 4000x3000 with maxSize 1000,
            // the ratio is 0.25 and the result is 1000x750. maxSize must be positive.
            float ratio = Math.min((float) maxSize / width, (float) maxSize / height);
            // Very thin images would round a side down to 0, which createScaledBitmap rejects.
            width = Math.max(1, Math.round(width * ratio));
            height = Math.max(1, Math.round(height * ratio));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}
