package com.calverex.smart.panelcaller.check;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calverex.smart.panelcaller.api.IPanelCallerLoading;
import com.calverex.smart.panelcaller.loading.PanelCallerGlobalLoading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClickDealChainTest {

    private final List<String> log = new ArrayList<>();

    private BaseClickDeal<String> link(String name, int result) {
        return new BaseClickDeal<String>() {
            @Override
            public int onDeal(String input) {
                log.add(name + ":" + input);
                return result;
            }

            @Override
            public void onCancel() {
                log.add(name + " cancelled");
            }
        };
    }

    @Test
    public void aClickPassesDownTheChainUntilALinkEndsItAndTheLoadingHidesOnlyAtTheEnd() {
        PanelCallerGlobalLoading.setDelegate(new IPanelCallerLoading() {
            @Override
            public void show(Context context) {
            }

            @Override
            public void showError(String code, String uiMsg, String logMessage) {
            }

            @Override
            public void hide() {
                log.add("hide");
            }
        });
        BaseClickDeal<String> first = link("type", BaseClickDeal.DEAL_WAITING_NEXT);
        first.setNextDeal(link("info", BaseClickDeal.DEAL_OVER_OPEN_PANEL)).setNextDeal(link("never", BaseClickDeal.DEAL_FLOW_OVER));

        assertEquals(BaseClickDeal.DEAL_OVER_OPEN_PANEL, first.deal("dev1"));
        assertEquals("[type:dev1, info:dev1, hide, hide]", log.toString());

        log.clear();
        BaseClickDeal<String> waiting = link("download", BaseClickDeal.DEAL_WAITING_FOR);
        waiting.setNextDeal(link("after", BaseClickDeal.DEAL_OVER_OPEN_PANEL));
        assertEquals(BaseClickDeal.DEAL_WAITING_FOR, waiting.deal("dev2"));
        waiting.cancel();
        assertEquals("[download:dev2, download cancelled, after cancelled, hide, hide]", log.toString());

        log.clear();
        assertEquals(BaseClickDeal.DEAL_FLOW_OVER, link("last", BaseClickDeal.DEAL_WAITING_NEXT).deal("dev3"));
        PanelCallerGlobalLoading.setDelegate(null);
    }
}
