// Stand-in for the app-update library's AppUpdateUtils: dp to px.
package com.update.utils;

import android.content.Context;

public class AppUpdateUtils {
    public static int dip2px(int dip, Context context) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
