package renvania;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files for the app's pictures, in its own pictures folder: compass captures in "compass", the
 * rest in "images". The FileProvider's paths cover both.
 */
public class Filecache {
    private final File cacheDir;

    public Filecache(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        cacheDir = dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
    }

    public File getFile(String name, Context context, boolean isCompass) {
        File dir = new File(cacheDir, isCompass ? "compass" : "images");
        dir.mkdirs();
        return new File(dir, name);
    }
}
