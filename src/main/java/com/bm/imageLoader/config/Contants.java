package com.bm.imageLoader.config;

/**
 * String pieces that callers join into resource and asset URIs.
 */
public interface Contants {

    // FOREWARD SLASH
    String FOREWARD_SLASH = "/";

    // ANDROID_RESOURCE URI PREFIX
    String ANDROID_RESOURCE = "android.resource://";

    // /raw/
    String RAW = "/raw/";


    // ASSETS Prefix scheme
    String ASSERTS_PATH = "file:///android_asset/";
}
