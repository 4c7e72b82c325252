/*
 * Runs the network check behind the three check pages. checkWifiSignal reads the Wi-Fi signal
 * level and, unless it is -1, sends a GET request on a background executor, while startTimer
 * raises a progress value once per second. The request outcome goes to connectResult and sets
 * pinged, which speeds up the ticks. Once a result exists and progress passes 50, the timer stops
 * and posts 100.
 */
package com.solvivik.smart.user.settings.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.module.user.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.user.settings.fragment.FragmentNetworkResult;
import com.solvivik.smart.user.settings.fragment.FragmentNetworkStart;
import com.solvivik.smart.user.settings.fragment.FragmentNetworkStarting;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.WifiUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 网络检测Activity 对应的 ViewModel
 *
 */
public class NetworkActViewModel extends BaseViewModel {

    /**
     * Holds the signal level on a 200 response, 404 on any other response or I/O error, and -1
     * when there is no Wi-Fi signal. The timer can finish only once this is non-null.
     */
    private MutableLiveData<Integer> connectResult = new MutableLiveData<>();//网络检测结果
    private MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();//网络进度条
    private int progress = 0;//进度条默认百分之0
    private boolean pinged; // 连接请求是否已结束(成功或失败)
    private Timer timer;
    private TimerTask timerTask;

    public NetworkActViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 向https://as. 发送GET请求 测试能否连通
     * @param level 网络状态的值
     */
    private void checkConnection(int level) {
        final String urlconn = "https://as.tuyacn.com/a.gif?ss=360x720&ws=360x634&sp=0x0&ac=Mozilla&an=Netscape&pf=Linux armv8l&lg=zh-CN&tz=-8&dpr=3&appid=helpcenter&url=https://helpcenter.tuyacn.com/&ref=&gid=TY-d58f9b3b1378c439&uid=guest&sver=1.0.0&now=1555902264723&flt=1555902061814,0&src=&type=UA&ec=helpcenter_feedback_network&ea=\"\\\"\\\"\"";
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlconn);
            connection = (HttpURLConnection) url.openConnection();
            // Connect and read each allow 30 seconds, so an unresponsive server can hold the
            // request for about a minute before the IOException path posts 404.
            connection.setConnectTimeout(30000); // 设置超时时间为30000ms
            connection.setReadTimeout(30000);
            connection.setRequestMethod("GET"); // 设置请求方法为GET
            connection.addRequestProperty("Connection", "Keep-Alive");
            connection.connect(); // 开始连接
            pinged = true;
            // postValue is used because this runs on an executor thread. The signal level reaches
            // observers only for a 200, and any other status is treated like no network.
            if (connection.getResponseCode() == 200) { //请求成功
                //connectResult成功到达https://as.tuyacn.com/
                connectResult.postValue(level);
            } else {
                connectResult.postValue(404);//无网络
            }
            LgUtil.logDebug(String.valueOf(connection.getResponseCode()));
        } catch (IOException e) {
            e.printStackTrace();
            //connectResult访问https://as.tuyacn.com/ 404
            pinged = true;
            connectResult.postValue(404);
            LgUtil.logInfo(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public MutableLiveData<Integer> getConnectResult() {
        return connectResult;
    }

    /**
     * 检测手机是否有网络信号,和https://as.tuyacn.com/是否能顺利连接通过
     * @param context 上下文
     */
    public void checkWifiSignal(Context context) {
        //获取手机wifi信号强度
        int level = WifiUtils.getSignalLevel(context);
        // A level of -1 skips the request entirely and is posted straight away as the result.
        if (level != -1) {
            startTimer(); //进度条开始
            //互联网检查 判断网络是否连通
            AppExecutors.getInstance().getNetworkIO().execute(() -> {
                checkConnection(level);
            });
        }else {
            //没有网络 信号强度为-1
            connectResult.postValue(level);
            // If pinged is still false, progress climbs by 2 per tick: 2 on the first tick at 0
            // seconds, 52 on the 26th tick at about 25 seconds. Only then does it pass 50 and end
            // the check.
            startTimer();//进度条开始
        }
    }

    public MutableLiveData<Integer> getProgress() {
        return progressLiveData;
    }

    /**
     * 将三个检测页面添加到 FragmentManager
     * @param fragmentManager 用于添加页面的FragmentManager
     */
    public void addFragments(FragmentManager fragmentManager) {
        // All three pages are added up front, the first visible and the others hidden. Later
        // switching only toggles visibility, and each page keeps its view and observers.
        List fragments = new ArrayList<>();
        fragments.add(new FragmentNetworkStart());
        fragments.add(new FragmentNetworkStarting());
        fragments.add(new FragmentNetworkResult());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = (Fragment) fragments.get(i);
            if (i == 0) {//FragmentNetworkStart 默认显示第一个内容 网络检测开始(开始进度检测按钮)
                fragmentManager.beginTransaction().add(R.id.container, fragment).commit();
            } else {//隐藏其他2个内容(网络检测开始中,把进度条展示出来,网络检测完成,显示结果)
                fragmentManager.beginTransaction().add(R.id.container, fragment).hide(fragment).commit();
            }
        }
    }

    /**
     * 切换点击按钮上下页面
     * @param position 要显示的页面位置
     * @param fragmentManager 页面所在的FragmentManager
     * @param context 上下文
     */
    public void switchFragment(int position, FragmentManager fragmentManager, Context context) {
        // position indexes the manager's current fragment list, so it depends on how many
        // fragments the manager holds and in what order. The entry at that index is shown and all
        // others are hidden in one transaction.
        List fragments = fragmentManager.getFragments();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = (Fragment) fragments.get(i);
            if (i == position) {
                //显示目标页面
                fragmentTransaction.show(fragment);
            } else {
                //其余页面 实现隐藏
                fragmentTransaction.hide(fragment);
            }
        }

        // commitAllowingStateLoss lets the switch run even after the activity has saved its state,
        // where commit would throw; the change can then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        if (position == 2) {
            //检测网络
            checkWifiSignal(context);
        }
    }

    /**
     * 开始进度条线程
     */
    public void startTimer() {
        // A running timer is left alone, so calling startTimer again before stopTimer does
        // nothing.
        if (timerTask == null) {
            //采用TimerTask+Timer的方法写一个定时器
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (pinged) {
                        progress += 10;//请求结束后进度加快
                    } else {
                        progress += 2;
                    }
                    progress = Math.min(progress, 99);//结果出来前进度不超过99
                    progressLiveData.postValue(progress);
                    // Example with the request ending at progress 20: the next ticks give 30, 40,
                    // 50, 60. At 60 a result exists and 60 > 50, so the timer stops and 100 is
                    // posted.
                    if (connectResult.getValue() != null && progress > 50) {//已有检测结果且进度超过50时结束
                        // Cancelling from inside run lets this run finish, so the post of 100 that
                        // follows still happens.
                        stopTimer();
                        progressLiveData.postValue(100);//进度条100 结束检测 跳转到 FragmentNetworkResult
                    }
                }
            };
            timer = new Timer();
            timer.schedule(timerTask, 0, 1000);//延迟0毫秒,每1000毫秒执行一次
        }
    }


    public void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        // startTimer builds a new timer only when timerTask is null, so clearing both fields is
        // what allows a later check to start.
        timerTask = null;//置空以便下次重新创建定时器
        timer = null;
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        stopTimer();
    }

}
