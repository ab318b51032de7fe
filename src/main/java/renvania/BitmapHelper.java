/*
 * Captures a window or a view as a bitmap, writes bitmaps to JPEG or PNG files, loads bitmaps from
 * assets or a gallery result, and recycles them. CaptureForThuocLapCuc chains CreateBitmapFromView
 * into saveBitmap and keys its result on whether the write produced a file. I/O failures are
 * printed and reported as a null return rather than thrown. Gallery loading passes the decoded
 * image to GalleryManager.rotation, which reads through the context set by
 * GalleryManager.setContext, so that must be called first.
 */
package renvania;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapHelper {


    public static Bitmap takeScreenshot(Activity activity) {
        View rootView = activity.getWindow().getDecorView().getRootView();
        rootView.setDrawingCacheEnabled(true);
        // The cache is copied here before it is switched off on the next line, so the returned
        // bitmap does not depend on the drawing cache.
        Bitmap imageBtm =Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        return imageBtm;
    }

    /**
     * Names the file with the current millisecond time, writes it as JPEG at quality 100 into the
     * file Filecache.getFile gives for that name, and returns null if opening, writing or closing
     * fails.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, boolean isCompass) {
        File file = null;
        String filename = "LaBanPhongThuy" + System.currentTimeMillis() + ".jpg";
        Filecache cache = new Filecache(context);
        try {
            file = cache.getFile(filename, context, isCompass);

            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            return file;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes a PNG into the app's cache directory. PNG is lossless, so the quality argument of 100
     * has no effect. Returns null on any IOException.
     */
    public static File SaveCacheBitmap (Context context, Bitmap bmp){
        File file = null;
        String filename = "labanviet" + System.currentTimeMillis() + ".png";
        try
        {
            file = new File(context.getCacheDir(),filename);
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG,100,fos);
            fos.close();
            return file;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Chup Han Thuoc cua Chup Bitmap tu Thuoc Lap Cuc Class
    public static Bitmap CaptureForThuocLapCuc(View view, boolean isCompass){

        Bitmap bitmap = CreateBitmapFromView(view);
        // The saved file is not kept; its existence only decides whether the bitmap or null is
        // returned.
        File file = saveBitmap(view.getContext(), bitmap, isCompass);
        if (file != null) {
            return bitmap;
        }

        return null;
    }


    /**
     * Null-safe and repeatable: a null or already recycled bitmap is left alone.
     */
    public static void Recycle(Bitmap bitmap) {
        if (bitmap != null) {
            if(!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }


    public static Bitmap OnSelectFromGalleryResult(Context context, Intent data) {
        Bitmap bitmap = null;
        // A null Intent returns null without touching the content resolver.
        if (data != null) {
            context.getContentResolver().notifyChange(data.getData(), null);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                // rotation may recycle the decoded bitmap and return a new one, so only the
                // returned reference is kept.
                bitmap = GalleryManager.rotation(bitmap, data.getData());
                Log.v("MyDebug", "Size: " + bitmap.getWidth() +  " " + bitmap.getHeight());

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return bitmap;
    }


    /**
     * Returns null if the asset cannot be opened or if BitmapFactory cannot decode it.
     */
    public static Bitmap GetBitmapFromAsset(Context context, String path) {
        Bitmap bitmap = null;
        AssetManager assetManager = context.getAssets();

        InputStream is = null;
        try {
            is = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static Bitmap CreateBitmapFromView(View view) {
        // RGB_565 drops alpha, so transparent areas come out opaque. Bitmap.createBitmap throws
        // for a view with zero width or height, for example before layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // A TextureView's content is not rendered by draw() on a software canvas, so its own
        // getBitmap result replaces the blank canvas bitmap.
        if(view instanceof TextureView) {
            bitmap = ((TextureView) view).getBitmap();
        }
        else {
            view.draw(canvas);
        }
        return bitmap;

    }
}
