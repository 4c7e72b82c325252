// Stand-in for the Tianji SIM-card platform client (not in the tree): a card's status ("1" = active)
// and its plan's total and used data in bytes, as text.
package com.solvivik.smart.telecom.tianji;

public class HeavenSecretBean {
    private String card_status;
    private String total_flow_size;
    private String total_used_flow_size;

    public String getCard_status() {
        return card_status;
    }

    public String getTotal_flow_size() {
        return total_flow_size;
    }

    public String getTotal_used_flow_size() {
        return total_used_flow_size;
    }
}
