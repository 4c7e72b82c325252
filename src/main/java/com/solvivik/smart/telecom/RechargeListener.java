/*
 * Callback; requestRechargeCode passes localized card status messages through onRechargeResult.
 */
package com.solvivik.smart.telecom;

public interface RechargeListener {
    void onRechargeResult(String result);
}
