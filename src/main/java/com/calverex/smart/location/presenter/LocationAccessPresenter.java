/*
 * Builds the two-option allow/deny list for the location access screen and pushes it to the
 * attached view. It also reads back a stored choice for a scene as 1, 0 or -1. The list reaches
 * the view only through updateListView, which relies on the view passed to the two-argument
 * constructor.
 */
package com.calverex.smart.location.presenter;

import android.content.Context;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.location.ui.ILocationAccessView;
import com.calverex.smart.location.ui.R;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;

public class LocationAccessPresenter extends BasePresenter {


    private final static String TAG = "LocationAccessPresenter";

    private ILocationAccessView mView;

    private Context mCxt;

    public LocationAccessPresenter(Context cxt) {
        super(cxt);
        mCxt = cxt;
    }

    public LocationAccessPresenter(Context cxt, ILocationAccessView iLocationAccessView){
        this(cxt);
        mView = iLocationAccessView;
    }

    /**
     * Builds one selectable row. switchMode carries the option value: 1 for allowed and 0 for not
     * allowed in this presenter.
     */
    private MenuBean getCheckBoxBean(String title,String tag,int switchMode){
        MenuBean bean = new MenuBean();
        bean.setTitle(title);
        bean.setTag(tag);
        bean.setSwitchMode(switchMode);
        return bean;
    }

    /**
     * return two options
     */
    private ArrayList<MenuBean> getSettingsModeList(){
        ArrayList<MenuBean> menuBeans = new ArrayList<>();
        MenuBean allowedBean = getCheckBoxBean(mCxt.getString(R.string.thing_location_auth_apply_allowed),"location_access_allowed",1);
        MenuBean notAllowedBean = getCheckBoxBean(mCxt.getString(R.string.thing_location_auth_apply_not_allowed),"location_access_not_allowed",0);
        // Not-allowed is added first, so it sits at index 0 and allowed at index 1, matching their
        // switchMode values.
        menuBeans.add(notAllowedBean);
        menuBeans.add(allowedBean);
        return menuBeans;
    }

    public int getSelectedMode(String scene) {
        // For scene "home" the preference key is "location-dimensionKey-home".
        String dimensionKey = "location-dimensionKey-".concat(scene);
        String stored = PreferencesUtil.getString(dimensionKey);
        // Exactly "true" maps to 1, and any other non-empty text maps to 0. An empty value is
        // logged as an error and returns -1.
        if (!stored.isEmpty()) {
            return "true".equals(stored) ? 1 : 0;
        } else {
            L.e(TAG, String.format("dimensionKey: %s is empty. unbelievable, it should be given value when require precise location.", dimensionKey));
            return -1;
        }
    }

    public void updateListView(){
        mView.updateView(getSettingsModeList());
    }
}
