// Stand-in for the app-update library's UpdateCallback: the steps of a version check, overridden by the caller.
package com.update;

public class UpdateCallback {
    /** Turns the server's answer into an UpdateAppBean (setUpdate("Yes") when newer). */
    protected UpdateAppBean parseJson(String json) {
        return new UpdateAppBean();
    }

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    public void onBefore() {
    }

    public void onAfter() {
    }

    public void noNewApp() {
    }
}
