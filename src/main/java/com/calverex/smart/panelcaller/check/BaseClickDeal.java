/*
 * Runs a singly linked chain of click checks: deal passes the same argument to each link's onDeal
 * in turn while links answer DEAL_WAITING_NEXT, and the first other code is returned back up
 * through every earlier link. Terminal codes hide the global loading. DEAL_WAITING_FOR leaves the
 * loading shown and stops the walk at that link, which can later resume through dealNext. cancel
 * walks the chain head first.
 */
package com.calverex.smart.panelcaller.check;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.panelcaller.loading.PanelCallerGlobalLoading;
import com.calverex.smart.panelcaller.utils.RNLog;

public abstract class BaseClickDeal<T> {
    // 下一个事件记录
    private BaseClickDeal nextIClickDeal;
    private boolean customDeal = false;

    public static final int DEAL_WAITING_FOR = 0; //等待(继续在这个点处理)
    public static final int DEAL_OVER_OPEN_PANEL = 1; //结束并且打开面板
    public static final int DEAL_WAITING_NEXT = 2; //等待(下一个点处理)
    public static final int DEAL_FLOW_OVER = 3; //流程结束
    public static final int DEAL_OPEN_ERROR = 4;

    public abstract int onDeal(T t);
    public abstract void onCancel();

    public int deal(T t){
        RNLog.i("onDeal", getClass().getSimpleName());
        int ret = onDeal(t);
        RNLog.i("onDeal", "ret = " + ret);
        // Example: A and B both return DEAL_WAITING_NEXT and B has no next link, so dealNext gives
        // DEAL_FLOW_OVER; B hides the loading and returns 3, then A does the same.
        if(ret == DEAL_WAITING_NEXT){
            ret = dealNext(t);
        }
        if(isDealOver(ret)) {
            hideCommonLoading();
        }
        return ret;
    }

    protected int dealNext(T t){
        BaseClickDeal next = getNextDeal();
        if(next != null){
            return next.deal(t);
        } else {
            // Running past the tail counts as a finished flow.
            return DEAL_FLOW_OVER;
        }
    }

    public void cancel() {
        RNLog.w("cancel", getClass().getSimpleName());
        onCancel();
        // Each link cancels itself before its successor, so the loading is hidden once per link.
        if(getNextDeal() != null){
            getNextDeal().cancel();
        }
        hideCommonLoading();
    }

    /**
     * Returns the argument, not this, so chained calls append links one after another.
     */
    public BaseClickDeal setNextDeal(BaseClickDeal next) {
        nextIClickDeal = next;
        return next;
    }

    public BaseClickDeal getNextDeal() {
        return nextIClickDeal;
    }

    protected void onWaitingForNextInterrupted(String errCode, String uiMsg, String logMsg){
        RNLog.e("error:", "code=" + errCode + ",uiMsg=" + uiMsg + ",logMessage=" + logMsg);
        PanelCallerGlobalLoading.showError(errCode, uiMsg, logMsg);
    }

    private boolean isDealOver(int flag) {
        return flag == DEAL_FLOW_OVER || flag == DEAL_OVER_OPEN_PANEL || flag == DEAL_OPEN_ERROR;
    }

    public boolean isCustomDeal() {
        return customDeal;
    }

    public void setCustomDeal(boolean customDeal) {
        this.customDeal = customDeal;
    }

    public void showCommonLoading(Context context) {
        if(context == null){
            return;
        }
        PanelCallerGlobalLoading.show(context);
    }

    public void hideCommonLoading() {
        PanelCallerGlobalLoading.hide();
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName() + "-");
        if(getNextDeal() != null){
            sb.append(getNextDeal().toString());
        }
        return sb.toString();
    }
}
