package com.calverex.smart.ipc.panel.api.base.basemvp;

/**
 * A camera panel screen's presenter.
 */
public interface IBasePresenter {
}
