package com.solvivik.smart.view;

import java.util.TimerTask;

class LoadingView$1 extends TimerTask {
    LoadingView loadingView;
    @Override
    public void run() {
        try{
            // TimerTask runs off the UI thread, so postInvalidate is required here.
            loadingView.postInvalidate();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
