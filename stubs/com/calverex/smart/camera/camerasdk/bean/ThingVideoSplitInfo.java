// Stand-in for the vendor camera SDK's split-video bean: the lenses of a multi-lens camera, each
// with its type and picture size, and whether the lenses can be linked.
package com.calverex.smart.camera.camerasdk.bean;

import java.util.List;

public class ThingVideoSplitInfo {
    private List<SplitInfo> split_info;
    private boolean supportMultiLinkage;

    public List<SplitInfo> getSplit_info() {
        return split_info;
    }

    public void setSplit_info(List<SplitInfo> split_info) {
        this.split_info = split_info;
    }

    public boolean isSupportMultiLinkage() {
        return supportMultiLinkage;
    }

    public void setSupportMultiLinkage(boolean supportMultiLinkage) {
        this.supportMultiLinkage = supportMultiLinkage;
    }

    /** Width over height of the lens of this type; 0 when no lens has the type or a size. */
    public float getAspectRatio(int type) {
        if (split_info != null) {
            for (SplitInfo info : split_info) {
                if (info.getType() == type && info.getHeight() > 0) {
                    return (float) info.getWidth() / info.getHeight();
                }
            }
        }
        return 0;
    }

    public static class SplitInfo {
        private int type;
        private int width;
        private int height;

        public SplitInfo() {
        }

        public SplitInfo(int type, int width, int height) {
            this.type = type;
            this.width = width;
            this.height = height;
        }

        public int getType() {
            return type;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
