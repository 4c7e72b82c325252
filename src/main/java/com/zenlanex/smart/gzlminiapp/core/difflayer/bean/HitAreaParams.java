package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

import java.util.List;

/** The data of a createView call: the view's id, its place, its container style and its hot regions. */
public class HitAreaParams {
    private String id;
    private ElementArea viewPos;
    private StyleDTO style;
    private List<ElementArea> hotRegion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ElementArea getViewPos() {
        return viewPos;
    }

    public void setViewPos(ElementArea viewPos) {
        this.viewPos = viewPos;
    }

    public StyleDTO getStyle() {
        return style;
    }

    public void setStyle(StyleDTO style) {
        this.style = style;
    }

    public List<ElementArea> getHotRegion() {
        return hotRegion;
    }

    public void setHotRegion(List<ElementArea> hotRegion) {
        this.hotRegion = hotRegion;
    }

    /** The container's insets, border and background. */
    public static class StyleDTO {
        private int left;
        private int right;
        private int top;
        private int bottom;
        private int borderWidth;
        private int borderRadius;
        private int borderRadiusTopLeft = -1;
        private int borderRadiusTopRight = -1;
        private int borderRadiusBottomLeft = -1;
        private int borderRadiusBottomRight = -1;
        private String borderColor;
        private String backgroundColor;

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public int getBorderWidth() {
            return borderWidth;
        }

        public void setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
        }

        public int getBorderRadius() {
            return borderRadius;
        }

        public void setBorderRadius(int borderRadius) {
            this.borderRadius = borderRadius;
        }

        public int getBorderRadiusTopLeft() {
            return borderRadiusTopLeft;
        }

        public void setBorderRadiusTopLeft(int borderRadiusTopLeft) {
            this.borderRadiusTopLeft = borderRadiusTopLeft;
        }

        public int getBorderRadiusTopRight() {
            return borderRadiusTopRight;
        }

        public void setBorderRadiusTopRight(int borderRadiusTopRight) {
            this.borderRadiusTopRight = borderRadiusTopRight;
        }

        public int getBorderRadiusBottomLeft() {
            return borderRadiusBottomLeft;
        }

        public void setBorderRadiusBottomLeft(int borderRadiusBottomLeft) {
            this.borderRadiusBottomLeft = borderRadiusBottomLeft;
        }

        public int getBorderRadiusBottomRight() {
            return borderRadiusBottomRight;
        }

        public void setBorderRadiusBottomRight(int borderRadiusBottomRight) {
            this.borderRadiusBottomRight = borderRadiusBottomRight;
        }

        public String getBorderColor() {
            return borderColor;
        }

        public void setBorderColor(String borderColor) {
            this.borderColor = borderColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }
    }
}
