// Stand-in for the vendor SDK's product shortcut: the data points a device card shows (displayDps),
// operates (quickOpDps) and switches (switchDp / switchDps), with their display texts.
package com.calverex.smart.sdk.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShortCutBean {
    private int switchDp;
    private List<Integer> switchDps = new ArrayList<>();
    private List<String> displayDps = new ArrayList<>();
    private List<String> quickOpDps = new ArrayList<>();
    private HashMap<String, String> displayMsgs = new HashMap<>();

    public int getSwitchDp() { return switchDp; }
    public void setSwitchDp(int switchDp) { this.switchDp = switchDp; }
    public List<Integer> getSwitchDps() { return switchDps; }
    public void setSwitchDps(List<Integer> switchDps) { this.switchDps = switchDps; }
    public List<String> getDisplayDps() { return displayDps; }
    public void setDisplayDps(List<String> displayDps) { this.displayDps = displayDps; }
    public List<String> getQuickOpDps() { return quickOpDps; }
    public void setQuickOpDps(List<String> quickOpDps) { this.quickOpDps = quickOpDps; }
    public HashMap<String, String> getDisplayMsgs() { return displayMsgs; }
    public void setDisplayMsgs(HashMap<String, String> displayMsgs) { this.displayMsgs = displayMsgs; }
}
