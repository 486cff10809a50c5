// Stand-in for PictureSelector's FunctionOptions: the picker settings that PictureConfig.openPhoto uses.
package com.luck.picture.lib.model;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class FunctionOptions {
    /** selectMode value for picking one image (any other value picks several). */
    public static final int MODE_SINGLE = 2;

    int maxSelectNum = 9;
    int selectMode = 1;
    boolean compress;
    int maxB = 200;
    int imageSpanCount = 4;
    List<LocalMedia> selectMedia = new ArrayList<>();

    /**
     * Settings the small picker has no use for (type, pixel/quality flags, camera, preview, crop,
     * video, colours, grade, count mode, compress quality and flag) are accepted and left unused.
     */
    public static class Builder {
        private final FunctionOptions options = new FunctionOptions();

        public Builder setType(int type) {
            return this;
        }

        public Builder setCompress(boolean compress) {
            options.compress = compress;
            return this;
        }

        public Builder setEnablePixelCompress(boolean enable) {
            return this;
        }

        public Builder setEnableQualityCompress(boolean enable) {
            return this;
        }

        public Builder setMaxSelectNum(int maxSelectNum) {
            options.maxSelectNum = maxSelectNum;
            return this;
        }

        public Builder setSelectMode(int selectMode) {
            options.selectMode = selectMode;
            return this;
        }

        public Builder setShowCamera(boolean show) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setPreviewVideo(boolean preview) {
            return this;
        }

        /** Largest size of a compressed image, in KB. */
        public Builder setMaxB(int maxB) {
            options.maxB = maxB;
            return this;
        }

        public Builder setPreviewBottomBgColor(int color) {
            return this;
        }

        public Builder setBottomBgColor(int color) {
            return this;
        }

        public Builder setGrade(int grade) {
            return this;
        }

        public Builder setCheckNumMode(boolean checkNumMode) {
            return this;
        }

        public Builder setCompressQuality(int quality) {
            return this;
        }

        public Builder setImageSpanCount(int spanCount) {
            options.imageSpanCount = spanCount;
            return this;
        }

        /** Images already chosen; the picker opens with them ticked. */
        public Builder setSelectMedia(List<LocalMedia> selectMedia) {
            options.selectMedia = selectMedia == null ? new ArrayList<LocalMedia>() : selectMedia;
            return this;
        }

        public Builder setCompressFlag(int flag) {
            return this;
        }

        public FunctionOptions create() {
            return options;
        }
    }
}
