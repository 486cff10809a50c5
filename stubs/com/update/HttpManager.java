// Stand-in for the app-update library's HTTP manager interface (implemented by com.bm.utils.OkGoUpdateHttpUtil).
package com.update;

import java.util.Map;

public interface HttpManager {
    /** GET url with params as query; answer through callBack (any thread: the caller posts it to the main thread). */
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    /** POST url with params as form fields; answer through callBack (any thread). */
    void asyncPost(String url, Map<String, String> params, Callback callBack);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }
}
