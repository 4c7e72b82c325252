package com.calverex.smart.outdoor.view;

import com.calverex.smart.outdoor.bean.UserThirdPartInfoBean;

import java.util.List;

public interface IPushOperatorView {

    void showChooseList(List<UserThirdPartInfoBean> beans);
}
