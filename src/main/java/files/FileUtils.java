/*
 * Each call makes a new cache file named after the current time in milliseconds.
 */
package files;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a bitmap to a JPEG file in the cache, for upload. */
public final class FileUtils {

    public static File getFile(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "icon_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG quality is 90 of 100; try-with-resources closes the stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A write failure is only logged: the file is still returned, possibly empty or
            // partial.
            e.printStackTrace();
        }
        return file;
    }
}
