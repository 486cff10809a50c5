// Stand-in for PictureSelector's LocalMedia: one picked image with its original, cropped and compressed paths.
package com.yalantis.ucrop.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private String cutPath;
    private int type;
    private boolean compressed;

    public LocalMedia() {
    }

    /**
     * duration and lastUpdateAt are dropped here, while the library keeps them.
     */
    public LocalMedia(String path, long duration, long lastUpdateAt, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    /** This picker never crops. */
    public boolean isCut() {
        // Always false here, unlike the library, which returns the crop flag it stores.
        return false;
    }

    public void setType(int type) {
        this.type = type;
    }
}
