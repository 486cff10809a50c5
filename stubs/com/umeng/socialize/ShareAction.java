// Stand-in for UMeng's ShareAction: no share SDK is available, so share() shares nothing and reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Unlike UMeng, which hands the content to the chosen platform, this stub shares nothing: it
     * shows a toast, then calls onStart and onError.
     */
    public void share() {
        String message = "本版本未接入" + platform + "分享，未分享";
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onStart(platform);
            callback.onError(platform, new Throwable(message));
        }
    }
}
