/*
 * Keeps the list of SIM cards registered for the current home, stored as a JSON array of
 * TelecomBean in shared preferences under a key built from the home id. Every public operation
 * calls loadCards first, so the cached list is reread from storage before it is searched or
 * extended. addHeavenCard and addTelecomCard differ only in the card type tag they set before
 * calling addCard. addCard writes the whole list back after appending.
 */
package com.solvivik.smart.telecom;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class CardManager {

    private static final String TAG = CardManager.class.getSimpleName();
    private List<TelecomBean> telecomBeans;
    public static CardManager instance;

    /**
     * Cards are stored per home: home id 42 gives key "homeId42", so changing the current home
     * switches to a different list.
     */
    private String getHomeKey() {
        return "homeId" + TuyaApiManager.getInstance().getHomeId();
    }

    public static CardManager getInstance() {
        if (instance == null) {
            instance = new CardManager();
        }
        return instance;
    }

    public void addHeavenCard(String iccid) {
        TelecomBean telecomBean = new TelecomBean();
        telecomBean.setCardNumber(iccid);
        telecomBean.setCardType("heaven_card");
        CardManager.getInstance()
                .addCard(telecomBean);
    }

    public void addCard(TelecomBean telecomBean) {
        // Reloading before the append keeps entries written to storage since the last load. There
        // is no duplicate check, so adding the same iccid twice stores two entries.
        loadCards();

        telecomBeans.add(telecomBean);

        // The whole list is serialised and replaces the stored value, not just the new card.
        SharedPreferenceUtil.getInstance().put(getHomeKey(), JSON.toJSONString(telecomBeans));
    }

    public void addTelecomCard(String iccid) {
        TelecomBean telecomBean = new TelecomBean();
        telecomBean.setCardNumber(iccid);
        telecomBean.setCardType("telecom_card");
        CardManager.getInstance()
                .addCard(telecomBean);
    }

    public void loadCards() {
        // The stored value defaults to an empty string when nothing is saved. Any null parse
        // result is replaced by an empty list so callers can iterate safely.
        telecomBeans = JSON.parseArray(SharedPreferenceUtil.getInstance().get(getHomeKey(), ""), TelecomBean.class);
        if (telecomBeans == null)
            telecomBeans = new ArrayList<>();
        LgUtil.logError(TAG + "   telecomBeans=" + JSON.toJSONString(telecomBeans) + "    size=" + telecomBeans.size());
    }

    /**
     * Returns the first stored card whose number equals iccid, or null if none matches.
     * TextUtils.equals also treats two nulls as equal.
     */
    public TelecomBean findCard(String iccid) {
        loadCards();
        for (TelecomBean telecomBean : telecomBeans) {
            if (TextUtils.equals(telecomBean.getCardNumber(), iccid))
                return telecomBean;
        }
        return null;
    }

}
