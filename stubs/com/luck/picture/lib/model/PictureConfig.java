// Stand-in for PictureSelector's PictureConfig: opens the small picker and hands the chosen images to the callback.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.luck.picture.lib.PictureSelectorActivity;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the small picker using only the count, the single mode, the span and the preselected paths
 * from FunctionOptions, keeps the callback, and hands it the built result once the picker has
 * finished. The crop, camera, preview and quality settings that PictureSelector honours are
 * accepted by FunctionOptions but have no effect here.
 */
public class PictureConfig {
    private static final int MAX_SIDE = 1280;
    private static PictureConfig instance;
    private FunctionOptions options = new FunctionOptions();
    private OnSelectResultCallback callback;

    public interface OnSelectResultCallback {
        /** Several-image mode: the whole selection (images ticked before included). */
        void onSelectSuccess(List<LocalMedia> resultList);

        /** One-image mode. */
        void onSelectSuccess(LocalMedia media);
    }

    public static PictureConfig getInstance() {
        if (instance == null) {
            instance = new PictureConfig();
        }
        return instance;
    }

    public PictureConfig init(FunctionOptions options) {
        this.options = options;
        return this;
    }

    public void openPhoto(Activity activity, OnSelectResultCallback callback) {
        this.callback = callback;
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : options.selectMedia) {
            paths.add(media.getPath());
        }
        boolean single = options.selectMode == FunctionOptions.MODE_SINGLE;
        PictureSelectorActivity.start(activity, PictureSelectorActivity.NO_REQUEST,
                single ? 1 : options.maxSelectNum, single, single ? new ArrayList<String>() : paths,
                options.imageSpanCount);
    }

    /**
     * Turns the ticked paths into media, keeping the objects of images ticked before and compressing
     * new ones when asked. Runs off the main thread.
     */
    public List<LocalMedia> buildResult(List<String> paths, File cacheDir) {
        List<LocalMedia> result = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = null;
            for (LocalMedia old : options.selectMedia) {
                if (path.equals(old.getPath())) {
                    media = old;
                }
            }
            if (media == null) {
                media = new LocalMedia(path, 0, new File(path).lastModified(), 1);
                if (options.compress) {
                    String compressed = compress(path, cacheDir);
                    media.setCompressPath(compressed != null ? compressed : path);
                    media.setCompressed(compressed != null);
                }
            }
            result.add(media);
        }
        return result;
    }

    /** Hands the result to the callback given to openPhoto (main thread). */
    public void deliver(List<LocalMedia> result) {
        if (callback == null || result.isEmpty()) {
            return;
        }
        if (options.selectMode == FunctionOptions.MODE_SINGLE) {
            callback.onSelectSuccess(result.get(0));
        } else {
            callback.onSelectSuccess(result);
        }
    }

    /** Scales the image to at most MAX_SIDE pixels and saves it as JPEG of at most maxB KB where it can. */
    private String compress(String path, File cacheDir) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > options.maxB * 1024 && quality >= 30);
        bitmap.recycle();
        File out = new File(cacheDir, "compress_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        try {
            FileOutputStream stream = new FileOutputStream(out);
            bytes.writeTo(stream);
            stream.close();
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
