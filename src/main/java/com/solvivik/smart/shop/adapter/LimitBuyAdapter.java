/*
 * Binds flash-sale product rows of two view types, showing name, image, prices, discount and a
 * live countdown to the sale's start or end. Countdowns use the server clock passed to
 * setServerTime, advanced by the device time that has passed since that call. Each type-1 row may
 * start a CountDownTimer that writes into its own view holder. Timers are kept in a list for
 * cancelTimers and per holder, so rebinding a holder first stops the timer left from its earlier
 * item. If no server time is set, the countdown row is hidden.
 */
package com.solvivik.smart.shop.adapter;

import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.SeckillDtoBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseMultiAdapter;
import com.solvivik.smart.shop.R;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.PartClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LimitBuyAdapter extends BaseMultiAdapter<SeckillDtoBean> {
    /**
     * Every timer started by convert, so cancelTimers can stop them; an entry leaves the list only
     * when its holder is rebound.
     */
    private final List<CountDownTimer> countDownTimers;
    private TimerFinishListener timerFinishListener;
    /**
     * Server clock as a decimal string, parsed with Long.parseLong and used in milliseconds; null
     * or empty hides all countdowns.
     */
    private String serverTime;
    /**
     * SystemClock.elapsedRealtime() at the moment serverTime was stored; the gap between this and
     * the current elapsed time is added to serverTime at bind.
     */
    private long serverTimeSetAt;
    /**
     * The timer now writing into each holder, keyed by holder so a recycled row can find and
     * cancel it.
     */
    private final Map<BaseViewHolder, CountDownTimer> holderTimers = new HashMap<>();

    public interface TimerFinishListener {
        /**
         * Called with true when a countdown to a sale's start reaches zero.
         */
        void onTimerFinish(boolean started);
    }

    public LimitBuyAdapter(List<SeckillDtoBean> data) {
        super(data);
        // Type 1 gets the limit-buy layout with discount and countdown, type 2 the plain shop
        // layout; convert branches on these same numbers.
        addItemType(1, R.layout.item_limit_buy);
        addItemType(2, R.layout.item_shop_type);
        countDownTimers = new ArrayList<>();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SeckillDtoBean item) {
        // Stop this holder's earlier timer before binding the new item, or its onTick would keep
        // writing another item's countdown into these views.
        CountDownTimer oldTimer = holderTimers.remove(helper);
        if (oldTimer != null) {
            oldTimer.cancel();
            countDownTimers.remove(oldTimer);
        }
        ImageView imageView = helper.getView(R.id.iv_shop_show);
        ImageLoader.getInstance().loadRoundedImage(item.getPicture(), imageView, 1, DpUtils.dp2px(10.0F), R.drawable.icon_placeholder);

        helper.setText(R.id.tv_shop_name, item.getName());
        TextView textView = helper.getView(R.id.tv_shop_name);
        textView.setLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // A zero price returns here, so only the image and name are bound. The price, discount and
        // countdown views are cleared instead.
        if (item.getPrice() == 0) {
            if (helper.getItemViewType() == 1) {
                helper.setText(R.id.tv_shop_discount_price_unit, "");
                helper.setText(R.id.tv_shop_discount_price, "");
                helper.setText(R.id.tv_discount_percent, "");
                helper.setText(R.id.tv_discount, "");
                helper.setVisible(R.id.ll_limit_time, false);
            } else {
                helper.setText(R.id.tv_shop_price_unit, "");
            }
            helper.setText(R.id.tv_shop_price, "");
            return;
        }
        // Currency string followed by the price, e.g. "$" and 120 give "$120"; its currency prefix
        // is the range passed to sizeText below.
        String realPrice = item.getCurrencyType() + item.getPrice();
        if (helper.getItemViewType() == 1) {
            // The cast truncates toward zero, so a ratio of 0.355 gives 35 and the label "35%".
            int percent = (int) (item.getDiscountRatio() * 100);
            String discount = percent + "%";
            TextView tv = helper.getView(R.id.tv_shop_price);
            helper.setText(R.id.tv_shop_discount_price_unit, String.valueOf(item.getCurrencyType()));
            helper.setText(R.id.tv_shop_discount_price, String.valueOf(item.getDiscountPrice()));
            helper.setText(R.id.tv_shop_price, PartClickUtil.sizeText(realPrice, 11, 0, item.getCurrencyType().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
            // setFlags replaces the paint flags with strike-through plus anti-alias, so the
            // original price shows crossed out next to the discount price.
            tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The span runs from the end of the digits to the end of the text, so for "35%" it
            // covers index 2 to 3, the "%" sign only.
            helper.setText(R.id.tv_discount_percent, PartClickUtil.sizeText(discount, 10, String.valueOf(percent).length(), discount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
            helper.setText(R.id.tv_discount, "OFF");

            if (TextUtils.isEmpty(serverTime)) {
                helper.setVisible(R.id.ll_limit_time, false);
            } else {
                helper.setVisible(R.id.ll_limit_time, true);
                // Estimated current server time, e.g. serverTime "1000000" stored 5000 ms ago
                // gives 1005000.
                long mServerTime = Long.parseLong(serverTime) + (SystemClock.elapsedRealtime() - serverTimeSetAt);
                long rushStartTime = Long.parseLong(item.getRushStartTime());
                long rushEndTime = Long.parseLong(item.getRushEndTime());
                // Before the start the countdown runs to the start; strictly between start and end
                // it runs to the end; otherwise, including a time exactly equal to the start, the
                // row is hidden.
                if (mServerTime < rushStartTime) {
                    helper.setText(R.id.tv_limit_type, getContext().getResources().getString(R.string.shop_limit_start));

                    // Ticks once per 1000 ms; onTick gets the milliseconds still left.
                    CountDownTimer timer=new CountDownTimer(rushStartTime - mServerTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            showCountdown(millisUntilFinished, helper);
                        }
                        @Override
                        public void onFinish() {
                            if (timerFinishListener!=null){
                                timerFinishListener.onTimerFinish(true);
                            }
                        }
                    }.start();

                    countDownTimers.add(timer);
                    // Recorded in both collections so a rebind of this holder and cancelTimers can
                    // each stop it.
                    holderTimers.put(helper, timer);
                } else if (mServerTime > rushStartTime && mServerTime < rushEndTime) {
                    helper.setText(R.id.tv_limit_type, getContext().getResources().getString(R.string.shop_limit_end));
                    CountDownTimer timer= new CountDownTimer(rushEndTime - mServerTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            showCountdown(millisUntilFinished, helper);
                        }
                        @Override
                        public void onFinish() {
                            // Sale is over, so the countdown row is hidden.
                            helper.setVisible(R.id.ll_limit_time, false);
                        }
                    }.start();
                    countDownTimers.add(timer);
                    holderTimers.put(helper, timer);
                } else {
                    helper.setVisible(R.id.ll_limit_time,  false);
                }
            }
        } else {
            helper.setText(R.id.tv_shop_price_unit, String.valueOf(item.getCurrencyType()));
            helper.setText(R.id.tv_shop_price, String.valueOf(item.getPrice()));
        }
    }

    /**
     * Splits remaining ms into days, hours, minutes and seconds. For ms 90061000: 90061 seconds,
     * hour 25, minute 1, second 1, day 1; day is under 2, so it shows 25:01:01 with hours not
     * wrapped at 24. From 2 days up only the day count is shown.
     */
    private void showCountdown(long ms,BaseViewHolder helper) {
        int totalSeconds=(int) (ms / 1000);
        int hour = totalSeconds / 3600;
        int minute = (int)((ms% (60 * 60 * 1000)) / 60/1000);
        int second = (int) ((ms% (60 * 1000)) / 1000);
        int day = hour / 24;
        if (day>=2){
            helper.setGone(R.id.ll_day, false);
            helper.setGone(R.id.ll_hms, true);
            helper.setText(R.id.tv_day, String.valueOf(day));
        }else {
            helper.setGone(R.id.ll_day, true);
            helper.setGone(R.id.ll_hms, false);
            helper.setText(R.id.tv_limit_hour, to2PlaceString(String.valueOf(hour)));
            helper.setText(R.id.tv_limit_minute, to2PlaceString(String.valueOf(minute)));
            helper.setText(R.id.tv_limit_second, to2PlaceString(String.valueOf(second)));
        }
    }

    /**
     * Left-pads a single character to two, e.g. "5" becomes "05"; empty becomes "00"; "25" or
     * "120" stay as they are.
     */
    private String to2PlaceString(String num) {
        if (TextUtils.isEmpty(num)){
            num = "00";
        }else {
            if (!TextUtils.isEmpty(num) && num.length() < 2){
                num = "0" + num;
            }
        }
        return num;
    }

    /**
     * Cancels each timer in countDownTimers; the list is kept, and cancelling an already stopped
     * timer does nothing.
     */
    public void cancelTimers() {
        if (countDownTimers!=null&&!countDownTimers.isEmpty()){
            for (CountDownTimer timer:countDownTimers){
                timer.cancel();
            }
        }
    }

    public void setTimerFinishListener(TimerFinishListener listener){
        this.timerFinishListener = listener;
    }

    /**
     * The countdowns only appear for rows bound after this call.
     */
    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
        this.serverTimeSetAt = SystemClock.elapsedRealtime();
    }
}
