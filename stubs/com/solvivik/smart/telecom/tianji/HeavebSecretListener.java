// Stand-in for the Tianji SIM-card platform client (not in the tree, no registry serves it): the
// answer of a card query.
package com.solvivik.smart.telecom.tianji;

public interface HeavebSecretListener {
    void onSuccess(HeavenSecretBean bean);

    void onFail(String errCode, String errMsg);
}
