/*
 * Decides whether a device's SIM card permits video playback. It reads the card's ICCID from the
 * device's "ipc_sim_num" data point and looks it up in CardManager. It then routes the check to
 * the Tianji path (HeavenSecretSdkCall flow info) or the telecom path (TeleComSdkCall or a signed
 * HTTP request). Cards that are not cached are first probed with queryCardInfo, and a failed probe
 * falls back to the telecom path. Results arrive asynchronously through
 * VideoStreamListener.onStreamResult or SingleVideoListener.onSuccess, from spawned threads or the
 * scheduled IO executor. The shared singleton also holds a request counter that staggers scheduled
 * checks, and a countdown timer that repeatedly shows a continue dialog.
 */
package com.solvivik.smart.telecom;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.lxj.xpopup.impl.ConfirmTimerPopupView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.telecom.tianji.HeavebSecretListener;
import com.solvivik.smart.telecom.tianji.HeavenSecretBean;
import com.solvivik.smart.telecom.tianji.HeavenSecretSdkCall;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.tuya.utils.LoadingUtil;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class TelecomManager {

    private static final String logTag = "TelecomManager";

    /**
     * Reset to 0 at the start of each cacheDeviceCards call and read when the task is scheduled,
     * so that task starts at once; increments made inside the task only affect later reads.
     */
    private static int scheduleDelaySeconds = 0;

    public static TelecomManager instance;

    private ConfirmTimerPopupView confirmTimerPopupView;
    /**
     * Incremented by each queryCardFlow call and used as that call's delay in seconds, e.g. the
     * third call since resetRequestCount waits 3 seconds; only resetRequestCount returns it to 0.
     */
    private int requestCount = 0;

    /**
     * Holds the running timer so startCountDown can cancel it before replacing it.
     */
    private CountDownTimer countDownTimer;

     /**
      * Reached when the info query fails while caching; unbindCard then queries with mode 2 and
      * records the card as a telecom card once a result arrives.
      */
     static void removeCard(String iccid){
         unbindCard(iccid);
     }

    public static TelecomManager getInstance() {
        if(instance ==null){
            instance = new TelecomManager();
        }

        return instance;
    }

    /**
     * Runs one background task that walks devs and, for each device whose ICCID is not yet cached,
     * calls queryCardInfo: success caches it via addHeavenCard, failure goes to removeCard.
     */
    public static void cacheDeviceCards(List<BaseDeviceBean> devs)
    {
        scheduleDelaySeconds = 0;
        AppExecutors.getInstance().getScheduledIO().schedule(()->{
                    SharedPreferenceUtil.getInstance().put(Constant.cardInfoType,true);
                    for(DeviceBean devBean : devs){
                        try{
                            String iccid = DeviceUtils.getValueByDPCode(devBean, "ipc_sim_num");
                            if(!TextUtils.isEmpty(iccid)){
                                TelecomBean telecomBean = CardManager.getInstance().findCard(iccid);
                                // Cached cards are skipped before any SDK query, so repeated calls
                                // do not re-query known cards; continue also skips the counter
                                // increment.
                                if(!(telecomBean==null)){
                                    continue;
                                }

                                HeavenSecretSdkCall.queryCardInfo(iccid, devBean.getUuid(), new HeavebSecretListener() {
                                    @Override
                                    public void onSuccess(final HeavenSecretBean heavenSecretBean)
                                    {   CardManager.getInstance().addHeavenCard(iccid);
                                    }
                                    @Override
                                    public void onFail(final String s, final String s1)
                                    {   removeCard(iccid);
                                    }
                                });
                                // Spaces successive queries one second apart; devices without an
                                // ICCID or already cached add no wait.
                                TimeUnit.SECONDS.sleep(1);
                            }
                            scheduleDelaySeconds ++;

                        }catch (Exception e){
                            // An exception for one device is only logged and the loop moves on to
                            // the next.
                            e.printStackTrace();
                        }
                    }
                },scheduleDelaySeconds,
                TimeUnit.SECONDS);

    }

    /**
     * Entry point for video playback checks; logs the device and delegates to queryCardFlow on the
     * singleton.
     */
    public void startVideoStream(DeviceBean mDevice, final VideoStreamListener listener)
    {
        LgUtil.logError("视频流播放： devname="+mDevice.getName()+"   iccid="+ DeviceUtils.getValueByDPCode(mDevice, "ipc_sim_num")+"   devId="+ mDevice.getDevId());
        TelecomManager.getInstance().queryCardFlow(mDevice,listener);
    }

 /**
  * Same routing as queryCardFlow but reports through SingleVideoListener, with DP choosing between
  * the SDK and HTTP checks for telecom cards.
  */
 public void checkCardAndRoute(final Activity activity, final DeviceBean dev, final int DP, final SingleVideoListener listener)
    {
        String iccid = DeviceUtils.getValueByDPCode(dev, "ipc_sim_num");
        if (TextUtils.isEmpty(iccid)) {
            // No ICCID means no card check is needed, so true is reported; nothing is reported
            // when dev or listener is null.
            if(!(dev==null || listener == null)){
                listener.onSuccess(true);
            }
            return;
        }

        TelecomBean telecomBean = CardManager.getInstance().findCard(iccid);
        if (telecomBean != null) {
            // Any cached type other than "telecom_card" is handled as a Tianji card.
            if (TextUtils.equals(telecomBean.getCardType(), "telecom_card")) {
                LgUtil.logError("goto4gOrControl   缓存中是电信卡，走电信卡逻辑");
                final String finalIccid3 = iccid;
                new Thread(() -> {
                    checkTelecomCard(DP, activity, dev, listener, finalIccid3);
                }).start();
                return;
            } else {
                LgUtil.logError("goto4gOrControl   缓存中是天机卡，走天机卡逻辑");
                checkTianjiCardOnThread(activity, iccid, listener);
                return;
            }
        }

        // Uncached cards are probed on a new thread, since fetchTianjiCardInfo sleeps before
        // querying.
        LgUtil.logError("goto4gOrControl   缓存中不是天机卡，也不是电信卡，可能是新加的设备或者缓存失败的设备");
        final String finalIccid4 = iccid;
        new Thread(() -> {
            fetchTianjiCardInfo(finalIccid4, dev, activity, listener, DP);
        }).start();

    }

    public  void resetRequestCount()
    {
        this.requestCount = 0;
    }


    /**
     * Every branch is deferred on the scheduled IO executor by requestCount seconds, so rapid
     * calls are spread out instead of hitting the card services together.
     */
    public  void queryCardFlow(DeviceBean dev, VideoStreamListener listener) {
        String iccid = DeviceUtils.getValueByDPCode(dev, "ipc_sim_num");
        if (TextUtils.isEmpty(iccid)) {
            if (dev != null && listener != null) {
                listener.onStreamResult(true);
            }
            return;
        }

        TelecomBean telecomBean = CardManager.getInstance().findCard(iccid);

        // Incremented before scheduling, so the first call after a reset waits 1 second rather
        // than 0.
        this.requestCount++;
        if (telecomBean != null) {
            if (TextUtils.equals(telecomBean.getCardType(), "telecom_card")) {
                LgUtil.logError(logTag + "   缓存中是电信卡，走电信卡逻辑 查看电信卡流量套餐");
                final String finalIccid = iccid;
                AppExecutors.getInstance().getScheduledIO().schedule(() -> {
                    queryTelecomFlowPackage(finalIccid,listener);
                }, this.requestCount, TimeUnit.SECONDS);

            } else {
                LgUtil.logError(logTag  + "   缓存中是天机卡，走天机卡逻辑  查看天机套餐");
                AppExecutors.getInstance().getScheduledIO().schedule(() -> {
                    checkTianjiPackage(iccid,telecomBean,listener);
                   }, this.requestCount, TimeUnit.SECONDS);
            }

        } else {
            LgUtil.logError(logTag + "   缓存中没天机卡，也没电信卡");

            AppExecutors.getInstance().getScheduledIO().schedule(() -> {
                queryTianjiCardStatus(iccid,dev,telecomBean,listener);
            }, this.requestCount, TimeUnit.SECONDS);
        }
    }

    /**
     * Probes an uncached card: success moves to the Tianji flow check, failure to the telecom
     * check; an exception while starting the probe reports true.
     */
    private void queryTianjiCardStatus(String iccid, DeviceBean dev, TelecomBean telecomBean, VideoStreamListener listener) {
        try {
            HeavenSecretSdkCall.queryCardInfo(iccid, dev.getUuid(), new HeavebSecretListener() {
                @Override
                public void onSuccess(final HeavenSecretBean secretBean) {
                    checkTianjiPackage(iccid, telecomBean,listener);

                }
                @Override
                public void onFail(final String s, final String s1) {
                    checkTelecomCardTraffic(iccid, dev, listener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onStreamResult(true);
            }
        }
    }

    /**
     * Reports true only for card_status "1" with either a total flow at or above the fixed
     * threshold or any unused flow left.
     */
    private static void checkTianjiPackage(String iccid, TelecomBean telecomBean, final VideoStreamListener listener)
    {
       try {
            HeavenSecretSdkCall.queryFlowInfo(iccid, new HeavebSecretListener() {
                @Override
                public void onSuccess(final HeavenSecretBean secretBean) {
                    // Active card with a very large plan or remaining flow is usable
                    if(TextUtils.equals(secretBean.getCard_status(),"1")
                            &&
                            ( Long.parseLong(secretBean.getTotal_flow_size())>=102399998976L
                                    ||
                                    Long.parseLong(secretBean.getTotal_flow_size())-Long.parseLong(secretBean.getTotal_used_flow_size()) >0 )){
                        // Example: status "1", total 500, used 200 gives 300 > 0, so true; with
                        // used 500 the difference is 0 and, below the threshold, the else branch
                        // reports false.
                        if(listener!=null){
                            listener.onStreamResult(true);
                        }
                    }else{
                        if(listener!=null){
                            listener.onStreamResult(false);
                        }
                    }
                }

                @Override
                public void onFail(final String s, final String s1) {
                    // A query that reports failure gives false, while an exception thrown when
                    // starting the query gives true below.
                    if(listener!=null){
                        listener.onStreamResult(false);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            LgUtil.logError(logTag+ "    Exception="+ e.getMessage());
            if(listener!=null){
                listener.onStreamResult(true);
            }
          }
    }
    /**
     * Adapts requestFlowPackage to the video listener; requestFlowPackage rethrows, so any
     * exception here reports true.
     */
    private static void queryTelecomFlowPackage(String iccid, VideoStreamListener listener)
    {
        try{
            requestFlowPackage(iccid,listener,null);
        }catch (Exception e){
            e.printStackTrace();
            if(listener!=null){
                listener.onStreamResult(true);
            }
        }
    }

    /**
     * The result callback caches the ICCID as a telecom card whatever the result holds; exceptions
     * are only logged.
     */
    private  static void unbindCard(String iccid)
    {
        try{
            TeleComSdkCall.queryCard(null,iccid, 2,
                    result -> CardManager.getInstance().addTelecomCard(iccid));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Queries with mode 3, using the ICCID read again from dev; a result equal to the fixed marker
     * string reports false, anything else goes on to the HTTP flow lookup.
     */
    private void checkTelecomCardTraffic(final String iccid, DeviceBean dev, final VideoStreamListener listener)
    {
        try{
            TeleComSdkCall.queryCard(null, DeviceUtils.getValueByDPCode(dev, "ipc_sim_num"),3, result -> {
                if(TextUtils.equals(String.valueOf(result),"非天机和电信卡")){
                    if(listener!=null){
                        listener.onStreamResult(false);
                    }
                    return;
                }
                // A new thread keeps the blocking HTTP request in requestFlowPackage off the
                // callback's thread.
                new Thread( ()->{
                    queryTelecomFlowPackage(iccid,listener);
                }).start();
            });
        }catch (Exception e){
              e.printStackTrace();
              LoadingUtil.hideLoading();
              if(listener!=null){
                 listener.onStreamResult(true);
              }
        }
    }

    /**
     * Performs a blocking signed GET for the card's package and reports is_valid to whichever
     * listeners are non-null; exceptions propagate to the caller, which decides the fallback
     * result.
     */
    private static void requestFlowPackage(String iccid, VideoStreamListener videoListener, SingleVideoListener singwleListener) throws Exception
    {
        HttpClient httpClient = new DefaultHttpClient();
        try {
        URIBuilder uriBuilder = new URIBuilder(Constant.telecomApiUrl);
        uriBuilder.setPath("/capi/Access/getcard");

        uriBuilder.addParameter("appid","YOUR_APP_ID");
        uriBuilder.addParameter("appkey","YOUR_APP_KEY");
        uriBuilder.addParameter("user_id", ThingHomeSdk.getUserInstance().getUser().getUid());
        uriBuilder.addParameter("iccid",iccid);
        uriBuilder.addParameter("timeStamp",String.valueOf(System.currentTimeMillis()/1000));

        // nextInt(20) yields 0 to 19, so after the +1 the random string is 1 to 20 characters
        // long.
        int rndLength = new Random().nextInt(20);
        uriBuilder.addParameter("randomStr",TeleComSdkCall.randomString(rndLength+1));

        // Signature input is the appid, user_id, iccid, timeStamp and randomStr values in query
        // order; appkey is excluded.
        List<String> paramValues = new ArrayList<>();
        List<NameValuePair> params = uriBuilder.getQueryParams();
        for(int i =0; i<params.size();i++){
            if("appid".equals(params.get(i).getName())
            ||"user_id".equals(params.get(i).getName())
            || "iccid".equals(params.get(i).getName())
            || "timeStamp".equals(params.get(i).getName())
            ||"randomStr".equals(params.get(i).getName())
           )
            {paramValues.add(params.get(i).getValue());}
        }
         // The salt is appended after the five query values, before signing.
         paramValues.add("YOUR_SIGN_SALT");
         uriBuilder.addParameter("signature", TeleComSdkCall.sign(paramValues));

         HttpGet httpGet = new HttpGet(uriBuilder.build());
         LogUtils.w(httpGet.getURI().getPath());
         HttpResponse response =  httpClient.execute(httpGet);
         String responseBody = EntityUtils.toString(response.getEntity(), "utf-8");
          LogUtils.w(responseBody);
         JSONObject resJsonObj = JSON.parseObject(responseBody);
         LgUtil.logError("wwwwwwww 电信 resJsonObj="+JSON.toJSONString(resJsonObj));
         // A missing code or any value other than 200 reports false, and the card is not cached.
         if(resJsonObj.getInteger("code")==null
                 || resJsonObj.getInteger("code") !=200){
             if(videoListener!=null){
                 videoListener.onStreamResult(false);
             }
             if(singwleListener!=null){
                 singwleListener.onSuccess(false);
             }
             return;
         }
         // Cached as a telecom card only after the service accepts the ICCID, so later checks
         // route straight to the telecom path.
         CardManager.getInstance().addTelecomCard(iccid);

        if(!(videoListener==null && singwleListener ==null)){
             JSONObject data = resJsonObj.getJSONObject("data");
             boolean isValid = false;
             // A data object without is_valid, or with any value other than 1, reports false.
             if(data.containsKey("is_valid") && data.getInteger("is_valid") ==1){
                 isValid = true;
             }

             if(videoListener!=null){
                 videoListener.onStreamResult(isValid);
             }
             if(singwleListener!=null){
                 singwleListener.onSuccess(isValid);
             }

         }
        } finally {
            // Runs on every exit, including the early return and thrown exceptions, so the
            // client's connections are released.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Waits one second, then probes the card; success goes to the Tianji traffic check and failure
     * to the telecom status check, each on its own thread.
     */
    private void fetchTianjiCardInfo(String iccid, DeviceBean dev, Activity activity, SingleVideoListener listener, int DP)
    {   try{
          Thread.sleep(1000);
            HeavenSecretSdkCall.queryCardInfo(iccid, dev.getUuid(), new HeavebSecretListener() {
                @Override
                public void onSuccess(final HeavenSecretBean s) {
                    checkTianjiCardOnThread(activity,iccid, listener);

                }
                @Override
                public void onFail(final String s, final String s1) {
                    checkTelecomCardInThread(activity, iccid,DP,dev,listener);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            LoadingUtil.hideLoading();
            if(listener!=null){
                listener.onSuccess(true);
            }
        }
    }

    /**
     * Runs the Tianji traffic check on a new thread.
     */
    private void checkTianjiCardOnThread(final Activity activity, final String iccid, final SingleVideoListener listener)
    {
        new Thread(() -> {
            checkTianjiTraffic(iccid,listener, activity);
        }).start();
    }

    /**
     * Runs the telecom status lookup on a new thread, since it sleeps before querying.
     */
    private void checkTelecomCardInThread(Activity activity, String iccid, int DP, DeviceBean dev, SingleVideoListener listener)
    {
        new Thread( ()->{
            fetchTelecomCardStatus(activity, iccid,  listener, DP, dev);
        }).start();
    }
    /**
     * Uses the same validity rule as checkTianjiPackage, but warns the user with a toast before
     * reporting false.
     */
    private void checkTianjiTraffic(String iccid, SingleVideoListener listener, Activity activity)
    {
        try {
            HeavenSecretSdkCall.queryFlowInfo(iccid, new HeavebSecretListener() {
                @Override
                public void onSuccess(final HeavenSecretBean heavenSecretBean) {
                    boolean isValidPackage = (TextUtils.equals(heavenSecretBean.getCard_status(),"1")
                            &&
                            ( Long.parseLong(heavenSecretBean.getTotal_flow_size())>=102399998976L
                                    ||
                                    Long.parseLong(heavenSecretBean.getTotal_flow_size())-Long.parseLong(heavenSecretBean.getTotal_used_flow_size()) >0 ));
                  if(isValidPackage){
                      if(listener!=null){
                          listener.onSuccess(true);
                      }
                      return;
                  }
                    ToastUtil.showWarning(activity.getString(R.string.insufficient_traffic));
                    if(listener!=null){
                        listener.onSuccess(false);
                    }
                }

                @Override
                public void onFail(final String s, final String msg) {
                     // Shows the failure message from the SDK as a warning.
                     ToastUtil.showWarning(msg);
                      if(listener!=null){
                          listener.onSuccess(false);
                      }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            if(listener!=null){
                listener.onSuccess(true);
            }
        }
    }

    /**
     * Waits one second, then queries with mode 4 and the activity; the result goes to
     * onTelecomCardResult.
     */
    private void fetchTelecomCardStatus(Activity activity, String iccid, SingleVideoListener listener, int DP, DeviceBean dev)
    {   try{
            Thread.sleep(1000);
            TeleComSdkCall.queryCard(activity,iccid,4, result -> {
                onTelecomCardResult(listener,DP,activity,dev,iccid,result);
            });
        }catch (Exception e){
            e.printStackTrace();
            LoadingUtil.hideLoading();
            if(listener!=null){
                listener.onSuccess(true);
            }
        }
    }

    private void onTelecomCardResult(SingleVideoListener listener, int DP, Activity activity, DeviceBean dev, String iccid, Object result)
    {
        // Match against a second fixed marker string reports false; any other result continues to
        // the telecom check.
        if(TextUtils.equals(String.valueOf(result),"非天机和电信卡重播")){
            if(listener!=null){
                listener.onSuccess(false);
            }
            return;
        }
        new Thread( ()->{
            checkTelecomCardOnThread(DP,activity,dev,listener,iccid);
        }).start();
    }

    /**
     * DP 1 checks the package through the SDK; any other DP uses the HTTP lookup, and an exception
     * from it reports true.
     */
    private void checkTelecomCardOnThread(int DP, Activity activity, DeviceBean dev, SingleVideoListener listener, String iccid)
    {
        if(DP ==1){
            checkTelecomCardBySdk(activity,dev,listener);
        }else{
            try{
                requestFlowPackage(iccid,null,listener);
            }catch (Exception e){
                e.printStackTrace();
                if(listener!=null){
                    listener.onSuccess(true);
                }
            }
        }
    }

    /**
     * Casts the response to String and reports true only when it equals the app's success string
     * resource; an empty or different text reports false.
     */
    private void checkTelecomCardBySdk(Activity activity, DeviceBean dev, SingleVideoListener listener)
    {
        try {
            TeleComSdkCall.queryPackage(activity, DeviceUtils.getValueByDPCode(dev, "ipc_sim_num"), response -> {

                String result = (String) response;
                if (TextUtils.isEmpty(result) || !TextUtils.equals(result, activity.getString(R.string.success))) {
                    if(listener!=null){
                        listener.onSuccess(false);
                    }

                    return;
                }
                if(listener!=null){
                    listener.onSuccess(true);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            if(listener!=null){
                listener.onSuccess(true);
            }
        }
    }

    /**
     * Builds a timer of countdownTimeSeconds seconds with one-second ticks that do nothing; on
     * finish, confirming the dialog calls onCountDown and the other choice finishes the activity.
     */
    private CountDownTimer countDownTimer(final Activity activity, final int countdownTimeSeconds, final CountDownListener listener) {

        return new CountDownTimer(countdownTimeSeconds * 1000, 1000) {

                  @Override
                  public void onTick(long millisUntilFinished) {
                  }

                  @Override
                  public void onFinish() {
            // Dialog work is posted to the main thread.
            AppExecutors.getInstance().getMainThread().execute( ()->{
                          // Dismisses a previous popup that is still showing, so at most one
                          // continue dialog is held.
                          if(confirmTimerPopupView!=null && confirmTimerPopupView.isShow()){
                              confirmTimerPopupView.dismiss();
                          }

                          confirmTimerPopupView =DialogUtil.showCameraContinueTimerDialog(activity,()->{
                              if(listener!=null){
                                  listener.onCountDown();
                              }
                          },()-> activity.finish());
                          LgUtil.logError(logTag + "  countDown    time="+countdownTimeSeconds  +"   confirmTimerPopupView="+confirmTimerPopupView.isShow());
                          // Restarts for 300 seconds (5 * 60), so the dialog reappears every five
                          // minutes until cancelCountDown; the restart replaces the held timer, so
                          // cancelling stops the newest one.
                          startCountDown(activity,5*60,listener);

                      });
                  }
            };
    }

    /**
     * Leaves the field set; a later startCountDown still replaces it.
     */
    public void cancelCountDown()
    {
        if(this.countDownTimer!=null){
            this.countDownTimer.cancel();
        }
        }

    /**
     * Cancels first so only one timer held by this instance runs at a time.
     */
    public void startCountDown(final Activity activity, final int countdownTimeSeconds, final CountDownListener listener)
    {
        cancelCountDown();
        this.countDownTimer = countDownTimer(activity, countdownTimeSeconds,listener);
        this.countDownTimer.start();
    }

    /**
     * Same DP routing as checkTelecomCardOnThread, used when the card is already cached as a
     * telecom card.
     */
    private  void checkTelecomCard(final int DP,final Activity activity,final DeviceBean devBean, final SingleVideoListener videoListener, final String iccid)
    {
        if(DP==1){
            checkTelecomCardBySdk(activity,devBean,videoListener);
        }else{
            try{
                requestFlowPackage(iccid,null,videoListener);
            }catch (Exception e){
                e.printStackTrace();
                if(videoListener!=null){
                    videoListener.onSuccess(true);
                }
            }
        }
    }


}
