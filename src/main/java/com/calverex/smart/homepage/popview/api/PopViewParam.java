/*
 * Holds the settings for one pop-up view: the IPopView to show, a uid, a priority, and flags for
 * prepare-to-show, showing and crowding out other views. Instances can only be made through the
 * nested Builder, whose defaults fill any value the caller leaves unset. The public setters then
 * let holders change every field after construction.
 */
package com.calverex.smart.homepage.popview.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 弹窗参数
 */
public class PopViewParam {

    /**
     * Each priority is a single distinct bit, so the constants never overlap and sort numerically
     * as SYYSTEM (1 << 28) > APP > ALERT > GUIDE > BUSSNISS > AD > OTHER (1 << 4 = 16); ALERT, for
     * example, is 1 << 20 = 1048576.
     */
    public static final int ALERT_PRIORITY = 1 << 20;
    public static final int APP_PRIORITY = 1 << 24;
    public static final int SYYSTEM_PRIORITY = 1 << 28;
    public static final int AD_PRIORITY = 1 << 8;
    public static final int GUIDE_PRIORITY = 1 << 16;
    public static final int BUSSNISS_PRIORITY = 1 << 12;
    public static final int OTHER_PRIORITY = 1 << 4;


    /**
     * With source retention the IntDef only lets lint check calls to Builder.priority; nothing
     * enforces it at runtime, and setPriority(int) has no annotation, so it accepts any int.
     */
    @IntDef({ALERT_PRIORITY, APP_PRIORITY, SYYSTEM_PRIORITY, AD_PRIORITY, GUIDE_PRIORITY, BUSSNISS_PRIORITY, OTHER_PRIORITY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PopViewLevel {
    }

    private IPopView popView;
    private String uid;
    private int priority;
    private boolean prepareShow;
    /**
     * Neither the Builder nor the constructor sets this flag, so every instance starts with it
     * false and only setShowing changes it.
     */
    private boolean isShowing;
    private boolean isCrowdOutOtherView;


    public IPopView getPopView() {
        return popView;
    }

    public int getPriority() {
        return priority;
    }

    public String getUid() {
        return uid;
    }

    public boolean isCrowdOutOtherView() {
        return isCrowdOutOtherView;
    }

    public void setCrowdOutOtherView(boolean crowdOutOtherView) {
        isCrowdOutOtherView = crowdOutOtherView;
    }

    public void setPopView(IPopView dialog) {
        this.popView = dialog;
    }

    public void setPrepareShow(boolean prepareShow) {
        this.prepareShow = prepareShow;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isPrepareShow() {
        return prepareShow;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Copies every Builder value except isShowing, which keeps its default of false.
     */
    private PopViewParam(Builder builder) {
        this.popView = builder.popView;
        this.priority = builder.priority;
        this.prepareShow = builder.prepareShow;
        this.uid = builder.uid;
        this.isCrowdOutOtherView = builder.isCrowdOutOtherView;
    }

    public static class Builder {
        private IPopView popView;
        /**
         * Left at 0 unless priority() is called, and 0 matches none of the PopViewLevel constants.
         */
        private int priority;
        private boolean prepareShow = true;
        /**
         * Evaluated when the Builder is created, so two Builders created in the same millisecond
         * get the same uid unless uid() is called.
         */
        private String uid = String.valueOf(System.currentTimeMillis());
        private boolean isCrowdOutOtherView = false;

        public Builder() {
        }

        public PopViewParam build() {
            return new PopViewParam(this);
        }

        public Builder crowdOutOtherView(boolean isCrowdOutOtherView) {
            this.isCrowdOutOtherView = isCrowdOutOtherView;
            return this;
        }

        public Builder dialog(IPopView dialog) {
            this.popView = dialog;
            return this;
        }

        public Builder prepareShow(boolean prepareShow) {
            this.prepareShow = prepareShow;
            return this;
        }

        public Builder priority(@PopViewLevel int priority) {
            this.priority = priority;
            return this;
        }

        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }
    }
}
