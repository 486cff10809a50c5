// Stand-in for UMeng's UMShareAPI: no share SDK or WeChat is available, so sign-in reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    /** Action code of a "get user info" request. */
    private static final int ACTION_INFO = 2;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Nothing was sent to another app, so there is no result to pick up. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_INFO, new Throwable("本版本未接入" + platform + "登录"));
    }
}
