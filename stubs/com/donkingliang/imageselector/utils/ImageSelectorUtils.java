// Stand-in for ImageSelector's ImageSelectorUtils: opens the small picker; paths come back in onActivityResult as "select_result".
package com.donkingliang.imageselector.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelectorActivity;

import java.util.ArrayList;

public class ImageSelectorUtils {
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount, ArrayList<String> selected) {
        PictureSelectorActivity.start(activity, requestCode, isSingle ? 1 : maxSelectCount, isSingle,
                isSingle ? null : selected, 4);
    }
}
