/*
 * Prepares images for upload. compressImage shrinks a file into a smaller JPEG in the app cache
 * folder, and getStringImage turns a bitmap into Base64 text.
 */
package com.cydedex.ridoapp.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    private static final int MAX_SIDE = 1024;
    private Context context;

    public ImageUtils(Context context) {
        this.context = context;
    }

    /**
     * Writes a copy of the image, halved until no side exceeds MAX_SIDE, as a JPEG in the cache
     * folder and returns that file's path.
     */
    public String compressImage(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int inSampleSize = 1;
        // Doubles the sample size until both sides fit. A 4000x3000 image gives 2000x1500 at 2,
        // then 1000x750 at 4, so 4 is used.
        while (options.outWidth / inSampleSize > MAX_SIDE || options.outHeight / inSampleSize > MAX_SIDE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // The file name is made unique by the current time in milliseconds.
        File file = new File(context.getCacheDir(), "Rido_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            // The path is still returned when writing fails, so the file at that path may be
            // missing or incomplete.
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Quality 100 keeps the full JPEG. Base64.DEFAULT wraps the text with line breaks.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }
}
