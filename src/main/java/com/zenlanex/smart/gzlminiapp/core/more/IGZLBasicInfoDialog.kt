package com.zenlanex.smart.gzlminiapp.core.more

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * Basic info dialog protocol.
 *
 * Shows lightweight mini app framework details in a platform dialog.
 */
interface IGZLBasicInfoDialog {
    /**
     * Sets info.
     *
     * @param miniAppInfo mini program info
     * @param miniAppFrameworkInfo mini program framework info
     * @param packageSize package size
     * @param packageSource package source
     * @return configured builder
     */
    fun setInfo(
        miniAppInfo: MiniAppInfo?,
        miniAppFrameworkInfo: MiniAppFrameworkInfo?,
        packageSize: String?,
        packageSource: String?,
    ): IGZLBasicInfoDialog

    /**
     * Sets mini app.
     *
     * @param miniApp mini program
     * @return configured builder
     */
    fun setMiniApp(miniApp: MiniApp?): IGZLBasicInfoDialog

    /**
     * Sets mini app details.
     *
     * @param miniApp mini program
     * @return configured builder
     */
    fun setMiniAppDetails(miniApp: MiniApp?): IGZLBasicInfoDialog

    /**
     * Shows.
     */
    fun show()
}
