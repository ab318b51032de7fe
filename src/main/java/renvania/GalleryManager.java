/*
 * Launches gallery-pick and camera-capture activities, scales bitmaps to fit a box, loads a fixed
 * snapshot file, and rotates a picked image by its EXIF orientation tag. All state is static.
 * cameraIntent records the capture target in imageUri, which the caller reads back through
 * getImageUri once the result arrives. rotation opens streams through mContext, so setContext must
 * run before it. resize leaves its scale factors in static fields between calls.
 */
package renvania;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GalleryManager {

    private static Context mContext;

    private static String[] projection = new String[]{MediaStore.Images.ImageColumns.ORIENTATION};

    /**
     * Overwritten by each cameraIntent call, so it refers to the most recent capture target.
     */
    public static Uri imageUri;
    public static Uri getImageUri(){
        return imageUri;
    }
    private static float ratioWidth;
    private static float ratioHeight;
    /**
     * Held statically for the process, and used by rotation to open content URIs.
     */
    public static void setContext(Context context){
        mContext = context;
    }



    public static void galleryIntent(Activity activity){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1000 is what the calling activity's result handler receives for a gallery
        // pick.
        activity.startActivityForResult(Intent.createChooser(intent, "Select File"),
                1000);
    }

    public static void cameraIntent(Activity activity){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String filename = "Camera" + System.currentTimeMillis() + ".jpg";
        File file = null;
        Filecache cache = new Filecache(activity);
        // The camera app writes the photo into this file, reached through the URI placed in
        // EXTRA_OUTPUT.
        file = cache.getFile(filename, activity, false);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(
                    activity,
                    activity.getApplicationContext().getPackageName() + ".provider",
                    file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        else {
            imageUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // Request code 1001 tells a camera result apart from the gallery's 1000.
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Uses the smaller of the two ratios so both sides fit while keeping the aspect ratio. For
     * example, 4000x3000 into 1000x1000 gives ratios 0.25 and 0.333. It keeps 0.25 and produces
     * 1000x750. Smaller images are enlarged the same way. A null image returns null.
     */
    public static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        Bitmap imgScale = null;
        if(image != null){
            ratioWidth = (float)maxWidth / image.getWidth();
            ratioHeight = (float)maxHeight / image.getHeight();

            if(ratioWidth < ratioHeight) {
                ratioHeight = ratioWidth;
            }
            else{
                ratioWidth = ratioHeight;
            }
            // Both dimensions use ratioWidth because the branch above has made the two ratios
            // equal. A false filter means nearest-neighbour sampling.
            imgScale = Bitmap.createScaledBitmap(image, (int)(image.getWidth() * ratioWidth), (int)(image.getHeight() * ratioWidth),  false);

        }

        return imgScale;
    }

    private static float photoRotation;
    private static boolean hasRotation;

    public static Bitmap loadImageFromStorage(){

        // Reads a fixed file name in a fixed folder on external storage. It returns null if the
        // file cannot be opened or decoded.
        String path = Environment.getExternalStorageDirectory() + "/COMPASS_SAMPLE/";
        Bitmap b = null;
        try {
            File f=new File(path, "SnapshotMaps.jpg");
            FileInputStream in = new FileInputStream(f);
            b = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return b;
    }



    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        Bitmap bmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // The source is recycled, so callers must use only the returned bitmap afterwards.
        source.recycle();

        return bmp;
    }


    public static Bitmap rotation(Bitmap bitmap, Uri data) throws IOException {

        ExifInterface ei;
        // AndroidX's ExifInterface reads a content stream on every SDK; the URI's path is no file.
        try (InputStream input = mContext.getContentResolver().openInputStream(data)) {
              ei = new ExifInterface(input);
        }

        // A missing tag reads as ORIENTATION_UNDEFINED, which leaves the bitmap unrotated.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        Bitmap rotationBmpTemp = null;
        switch(orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                rotationBmpTemp = rotateImage(bitmap, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                rotationBmpTemp = rotateImage(bitmap, 180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                // A rotation of -90 degrees equals 270 degrees clockwise.
                rotationBmpTemp = rotateImage(bitmap, -90);
                break;

            // The mirroring tags are handled by rotation alone: a horizontal flip leaves the image
            // as is, a vertical flip turns it 180 degrees, and transpose and transverse turn it 90
            // and -90 degrees without mirroring.
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:

                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                rotationBmpTemp = rotateImage(bitmap, 180);
                break;

            case ExifInterface.ORIENTATION_NORMAL:
                break;

            case ExifInterface.ORIENTATION_TRANSPOSE:
                rotationBmpTemp = rotateImage(bitmap, 90);
                break;

            case ExifInterface.ORIENTATION_TRANSVERSE:
                rotationBmpTemp = rotateImage(bitmap, -90);
                break;

            case ExifInterface.ORIENTATION_UNDEFINED:
                break;

            default:
                break;
        }


        // When a rotation ran, the input has been recycled and the new bitmap is returned;
        // otherwise the input comes back unchanged.
        return rotationBmpTemp != null ?  rotationBmpTemp : bitmap;
    }


}
