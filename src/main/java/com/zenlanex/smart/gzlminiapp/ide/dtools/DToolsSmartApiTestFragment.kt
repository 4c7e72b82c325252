/*
 * Builds a self-check report for the custom miniapp_gzl_smart adapters and lets the user copy it.
 * The view first shows a short intro. Pressing the mock button hides the button and joins the
 * twelve build*Report sections into the same text view. Each section lists adapter methods as
 * "name--> result". A result is either a raw GZLWrapper return value, a pass or fail from a local
 * check, or the warning marker for methods the tool does not call. The confirm button copies
 * whatever text is showing at that moment.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.R
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

@SuppressLint("all")
class DToolsSmartApiTestFragment : DToolsBaseFragment() {
    /**
     * The three markers are the only non-raw result values. Their order of use is pass, fail, or
     * warning when a check could not run or was not attempted.
     */
    private val successText = "✅通过"

    private val failureText = "❌失败"

    private val warningText = "⚠️警告"

    /**
     * Together with arrowPrefix this gives each entry the form "  ● method--> result", for example
     * "  ● isPad--> false".
     */
    private val bulletPrefix = "  ● "

    private val arrowPrefix = "--> "

    /**
     * Inflates with attachToRoot false and returns the view, leaving the base fragment to place it
     * inside parent.
     */
    override fun createContentView(parent: ViewGroup): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.dtools_layout_smart_api_test, parent, false)
    }

    @SuppressLint("all")
    override fun getOkText(): String {
        return "复制"
    }

    /**
     * Copies the current text of tv_smart_api_test to the clipboard. Before the mock button is
     * pressed that is only the intro text, not a report.
     */
    @SuppressLint("all")
    override fun onConfirm(): Boolean {
        val clipboardManager =
            activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText(
            "小程序本地调试工具信息",
            requireView().findViewById<TextView>(R.id.tv_smart_api_test).text.toString()
        )
        val description = clipData.description
        // "android.content.extra.IS_SENSITIVE" is the platform ClipDescription sensitive-content
        // extra. Newer Android versions use it to hide the clipboard preview. It is attached to
        // the description before setPrimaryClip so the flag is part of the clip that gets stored.
        val pb = PersistableBundle()
        pb.putBoolean("android.content.extra.IS_SENSITIVE", true)
        description.extras = pb
        clipboardManager.setPrimaryClip(clipData)
        ToastUtils.showToastText("已复制到粘贴板")
        return true
    }

    @SuppressLint("all")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initial text explains that the warning marker means the developer must verify that API
        // by hand.
        requireView().findViewById<TextView>(R.id.tv_smart_api_test).text =
            "自定义miniapp_gzl_smart模块，测试用例验证：\n${warningText}：表示需要开发者自己确定可靠性"
        // Hiding the button means the report is built once per view. Every adapter call, including
        // the MMKV writes, runs synchronously on the click thread.
        requireView().findViewById<Button>(R.id.btn_dtools_mock).setOnClickListener {
            requireView().findViewById<Button>(R.id.btn_dtools_mock).visibility = View.GONE
            // Sections are concatenated in this fixed order. Each one ends with appendLine(),
            // which leaves a blank line between adapters.
            requireView().findViewById<TextView>(R.id.tv_smart_api_test).text =
                buildDeviceCoreReport() + buildDomainServiceReport() + buildEnvSettingReport() +
                        buildEventLogReport() + buildMarketingBoothReport() + buildMmkvReport() +
                        buildNetworkReport() + buildNetworkHighwayReport() + buildRouterReport() +
                        buildThemeReport() + buildToolsReport() + buildUserReport()
        }
    }

    /**
     * Calls checkDomainAndReport with fixed sample arguments and shows its toString(). isBlackType
     * and isGrayType are both probed with -1 and their raw results are printed.
     */
    @SuppressLint("all")
    private fun buildDomainServiceReport(): String {
        return buildString {
            appendLine("DomainServiceAdapter")
            appendLine(
                bulletPrefix + "checkDomainAndReport" + arrowPrefix +
                        GZLWrapper.checkDomainAndReport(
                            "your_mini_app_id",
                            "3.0.8",
                            "images.cdn.example",
                            1
                        ).toString()
            )
            appendLine(bulletPrefix + "isBlackType" + arrowPrefix + GZLWrapper.isBlackType(-1))
            appendLine(bulletPrefix + "isGrayType" + arrowPrefix + GZLWrapper.isGrayType(-1))
            appendLine()
        }
    }

    /**
     * Queries device, group and panel data with one fixed device id and one fixed group id and
     * prints each raw result. The panelInit-style entries are only listed with the warning marker.
     */
    @SuppressLint("all")
    private fun buildDeviceCoreReport(): String {
        return buildString {
            appendLine("DeviceCoreAdapter")
            appendLine(
                bulletPrefix + "hasDeviceBean" + arrowPrefix + GZLWrapper.hasDeviceBean(
                    "vdevo165275612661961"
                )
            )
            appendLine(bulletPrefix + "hasGroupBean" + arrowPrefix + GZLWrapper.hasGroupBean(12500042L))
            appendLine(
                bulletPrefix + "hasPanelBean" + arrowPrefix +
                        GZLWrapper.hasPanelBeanInGroup("vdevo165275612661961", 12500042L)
            )
            appendLine(
                bulletPrefix + "getPanelI18nTime" + arrowPrefix +
                        GZLWrapper.getPanelI18nTime("vdevo165275612661961", 12500042L)
            )
            appendLine(
                bulletPrefix + "getPanelName" + arrowPrefix + GZLWrapper.getPanelName(
                    "vdevo165275612661961",
                    12500042L
                )
            )
            appendLine(
                bulletPrefix + "getPanelProductId" + arrowPrefix + GZLWrapper.getPanelProductId(
                    "vdevo165275612661961", 12500042L
                )
            )
            appendLine(
                bulletPrefix + "getPanelUIString" + arrowPrefix +
                        GZLWrapper.getPanelUIString("vdevo165275612661961", 12500042L)
            )
            // 入参是Activity，此工具不做测使用
            appendLine(bulletPrefix + "panelInit(activity,deviceId,bundle)" + arrowPrefix + warningText)
            appendLine(bulletPrefix + "panelInit(activity,deviceId,bundle)" + arrowPrefix + warningText)
            appendLine(bulletPrefix + "panelInit(activity,groupId,bundle)" + arrowPrefix + warningText)
            appendLine(bulletPrefix + "panelInit(activity,deviceId,bundle,miniAppId)" + arrowPrefix + warningText)
            appendLine(bulletPrefix + "panelInit(activity,groupId,bundle,miniAppId)" + arrowPrefix + warningText)

            appendLine(bulletPrefix + "panelInitGoMiniApp" + arrowPrefix + warningText)

            appendLine(bulletPrefix + "panelInitByPanelUiBean" + arrowPrefix + warningText)
            appendLine()
        }
    }

    /**
     * Nothing is invoked here; both event-log methods are listed for manual checking.
     */
    private fun buildEventLogReport(): String {
        return buildString {
            appendLine("EventLogReportAdapter")
            appendLine(bulletPrefix + "reportJSError" + arrowPrefix + warningText)
            appendLine(bulletPrefix + "event" + arrowPrefix + warningText)
            appendLine()
        }
    }

    /**
     * getApplication is reduced to pass or fail on non-null, while the other calls print their raw
     * return. activity is passed straight through and is null if the fragment has been detached.
     */
    @SuppressLint("all")
    private fun buildEnvSettingReport(): String {
        return buildString {
            appendLine("EnvSettingAdapter")
            appendLine(
                bulletPrefix + "getApplication" + arrowPrefix +
                        if (GZLWrapper.getApplication() != null) successText else failureText
            )
            appendLine(
                bulletPrefix + "getConfigCenterJson" + arrowPrefix +
                        GZLWrapper.getConfigCenterJson("miniApp:ReleaseRule", "ReleaseRule")
            )
            appendLine(bulletPrefix + "log" + arrowPrefix + warningText)
            // getLang, getAppVersionName and getCountryCode receive the possibly-null activity,
            // and getCountryCode also receives null as its second argument.
            appendLine(bulletPrefix + "getLang" + arrowPrefix + GZLWrapper.getLang(activity))
            appendLine(
                bulletPrefix + "getAppVersionName" + arrowPrefix + GZLWrapper.getAppVersionName(
                    activity
                )
            )
            appendLine(bulletPrefix + "getTimeZone" + arrowPrefix + GZLWrapper.getTimeZone())
            appendLine(
                bulletPrefix + "getCountryCode" + arrowPrefix +
                        GZLWrapper.getCountryCode(activity, null)
            )
            appendLine(bulletPrefix + "isAppDebug" + arrowPrefix + GZLWrapper.isAppDebug())
            appendLine(bulletPrefix + "isPad" + arrowPrefix + GZLWrapper.isPad())
            appendLine(bulletPrefix + "openHelpCenter" + arrowPrefix + warningText)
            appendLine(bulletPrefix + "openPanelHelpCenter" + arrowPrefix + warningText)
            appendLine()
        }
    }

    /**
     * Runs a round-trip test on a store named "testtesttest". clear() runs first so leftovers from
     * an earlier run cannot make contains or getAllKeys pass falsely. requireActivity() throws if
     * the fragment is not attached.
     */
    private fun buildMmkvReport(): String {
        val manager = GZLWrapper.createMMKVManager(requireActivity(), "testtesttest")
        manager.clear()
        val testStringKey = "test_string"
        manager.set(testStringKey, "test_string_value")
        val testBooleanKey = "test_boolean"
        manager.putBoolean(testBooleanKey, true)
        val testIntKey = "test_int"
        manager.putInt(testIntKey, 1)
        val testFloatKey = "test_float"
        manager.set(testFloatKey, 10f)
        val testLongKey = "test_long"
        manager.putLong(testLongKey, 100L)

        // Each value is read back after all five writes, so a later write that clobbers an earlier
        // key would show up as a failure.
        val testStringResult = manager.getString(testStringKey)
        val testBooleanResult = manager.getBoolean(testBooleanKey)
        val testIntResult = manager.getInt(testIntKey)
        val testFloatResult = manager.getFloat(testFloatKey)
        val testLongResult = manager.getLong(testLongKey)

        // Only the string round trip feeds allAllOk. Despite the name, it does not include the
        // boolean, int, float or long results.
        val allAllOk = testStringResult == "test_string_value"

        return buildString {
            appendLine("MMKVAdapter")
            // Each set/get pair shares one condition because the only evidence is the round trip.
            // For example, getInt returning 1 marks both set(Int) and get(Int) as passed, and any
            // other value fails both.
            appendLine(
                bulletPrefix + "set(String)" + arrowPrefix +
                        if (allAllOk) successText else failureText
            )
            appendLine(bulletPrefix + "get(String)" + arrowPrefix + if (allAllOk) successText else failureText)

            appendLine(bulletPrefix + "set(Boolean)" + arrowPrefix + if (testBooleanResult) successText else failureText)
            appendLine(bulletPrefix + "get(Boolean)" + arrowPrefix + if (testBooleanResult) successText else failureText)

            appendLine(bulletPrefix + "set(Int)" + arrowPrefix + if (testIntResult == 1) successText else failureText)
            appendLine(bulletPrefix + "get(Int)" + arrowPrefix + if (testIntResult == 1) successText else failureText)

            appendLine(bulletPrefix + "set(Float)" + arrowPrefix + if (testFloatResult == 10f) successText else failureText)
            appendLine(bulletPrefix + "get(Float)" + arrowPrefix + if (testFloatResult == 10f) successText else failureText)

            appendLine(bulletPrefix + "set(Long)" + arrowPrefix + if (testLongResult == 100L) successText else failureText)
            appendLine(bulletPrefix + "get(Long)" + arrowPrefix + if (testLongResult == 100L) successText else failureText)

            // remove is judged only if the value was first readable. If getString does not return
            // "test_remove_value", the entry stays at the warning marker rather than fail.
            val testRemoveKey = "test_remove"
            var testRemoveResult = warningText
            manager.set(testRemoveKey, "test_remove_value")
            if (manager.getString(testRemoveKey) == "test_remove_value") {
                manager.remove(testRemoveKey)
                // After remove(), the test passes only if contains() reports the key as gone.
                testRemoveResult = if (manager.contains(testRemoveKey)) {
                    failureText
                } else {
                    successText
                }
            }
            appendLine(bulletPrefix + "remove" + arrowPrefix + testRemoveResult)

            // contains, clear and getAllKeys run only when the string round trip passed. Otherwise
            // each stays at the warning marker.
            val testContainsKey = "test_contains"
            var testContainsResult = warningText
            if (allAllOk) {
                manager.set(testContainsKey, "test_contains_value")
                testContainsResult =
                    if (manager.contains(testContainsKey)) successText else failureText
            }
            appendLine(bulletPrefix + "contains" + arrowPrefix + testContainsResult)

            val testClearKey = "test_clear"
            var testClearResult = warningText
            if (allAllOk) {
                manager.set(testClearKey, "test_clear_value")
                // The key is written and then the whole store is cleared, so the test passes only
                // if contains() is false afterwards.
                manager.clear()
                testClearResult = if (manager.contains(testClearKey)) failureText else successText
            }
            appendLine(bulletPrefix + "clear" + arrowPrefix + testClearResult)

            val testGetAllKeysOk = "test_getallkeysok"
            val testGetAllKeysOk2 = "test_getallkeysok_1"
            var testAllKeysResult = warningText
            if (allAllOk) {
                // Starts from an empty store so only the two keys written next should be present.
                // Those two keys are still in the store when the report finishes.
                manager.clear()
                manager.set(testGetAllKeysOk, "test_getallkeysok_value")
                manager.set(testGetAllKeysOk2, "test_getallkeysok_value_1")
                // getAllKeys() is called once per key. A null result fails through "== true", and
                // both keys must be present for a pass.
                testAllKeysResult =
                    if (manager.getAllKeys()
                            ?.contains(testGetAllKeysOk) == true && manager.getAllKeys()
                            ?.contains(testGetAllKeysOk2) == true
                    ) {
                        successText
                    } else {
                        failureText
                    }
            }
            appendLine(bulletPrefix + "getAllKeys" + arrowPrefix + testAllKeysResult)
            appendLine()
        }
    }

    /**
     * Listing only; neither booth method is called.
     */
    private fun buildMarketingBoothReport(): String {
        return buildString {
            appendLine("MarketingBoothAdapter")
            appendLine(bulletPrefix + "showBoothView" + arrowPrefix + warningText)
            appendLine(bulletPrefix + "putExpandRequestParams" + arrowPrefix + warningText)
            appendLine()
        }
    }

    /**
     * Listing only. This and the following report builders are public, unlike the sections above.
     */
    fun buildNetworkReport(): String {
        return buildString {
            appendLine("NetworkAdapter")
            appendLine(bulletPrefix + "setContainerVersionHeader" + arrowPrefix + warningText)
            appendLine(bulletPrefix + "syncRequest" + arrowPrefix + warningText)
            appendLine(bulletPrefix + "asyncRequest" + arrowPrefix + warningText)
            appendLine()
        }
    }

    /**
     * Prints getHighwayBaseUrl and getAccessToken as raw values; the two request methods are
     * listed with the warning marker only.
     */
    fun buildNetworkHighwayReport(): String {
        return buildString {
            appendLine("NetworkHighWayAdapter")
            appendLine(
                bulletPrefix + "get_CONST_ACCESS_TOKEN_KEY" +
                        arrowPrefix + GZLWrapper.getHighwayBaseUrl()
            )
            appendLine(bulletPrefix + "getAccessToken" + arrowPrefix + GZLWrapper.getAccessToken())
            appendLine(bulletPrefix + "requestHighwayToken" + arrowPrefix + warningText)
            appendLine(bulletPrefix + "asyncRequest" + arrowPrefix + warningText)
            appendLine()
        }
    }

    /**
     * Listing only; no route is opened.
     */
    fun buildRouterReport(): String {
        return buildString {
            appendLine("RouterAdapter")
            appendLine(bulletPrefix + "route(context,target,bundle)" + arrowPrefix + warningText)
            appendLine(bulletPrefix + "route(context,url)" + arrowPrefix + warningText)
            appendLine(bulletPrefix + "requestHighwayToken" + arrowPrefix + warningText)
            appendLine(bulletPrefix + "asyncRequest" + arrowPrefix + warningText)
            appendLine()
        }
    }

    /**
     * Listing only; no archive is extracted.
     */
    fun buildToolsReport(): String {
        return buildString {
            appendLine("ToolsAdapter")
            appendLine(bulletPrefix + "unTargzFile" + arrowPrefix + warningText)
            appendLine()
        }
    }

    /**
     * Prints isDarkMode and isDarkColor(Color.BLACK) as raw values. Each theme colour getter's
     * result is passed through GZLColorUtil.toHexPair for display.
     */
    fun buildThemeReport(): String {
        return buildString {
            appendLine("ThemeAdapter")
            appendLine(bulletPrefix + "isAppCurrentDark" + arrowPrefix + GZLWrapper.isDarkMode())
            appendLine(bulletPrefix + "getThemeConfigMap" + arrowPrefix + warningText)
            appendLine(
                bulletPrefix + "isDarkColor(Color.BLACK)" + arrowPrefix +
                        GZLWrapper.isDarkColor(Color.BLACK)
            )
            appendLine(
                bulletPrefix + "get_B1_Color" +
                        arrowPrefix + GZLColorUtil.toHexPair(GZLWrapper.getStatusBarColor())
            )
            appendLine(
                bulletPrefix + "get_B1_N1_Color" +
                        arrowPrefix + GZLColorUtil.toHexPair(GZLWrapper.getBackgroundColor())
            )
            appendLine(
                bulletPrefix + "get_B1_N3_Color" +
                        arrowPrefix + GZLColorUtil.toHexPair(GZLWrapper.getTextColor())
            )
            appendLine(
                bulletPrefix + "get_B4_Color" +
                        arrowPrefix + GZLColorUtil.toHexPair(GZLWrapper.getPrimaryColor())
            )
            appendLine(
                bulletPrefix + "get_B4_N1_Color" +
                        arrowPrefix + GZLColorUtil.toHexPair(GZLWrapper.getBorderColor())
            )
            appendLine(
                bulletPrefix + "get_B4_N7_Color" +
                        arrowPrefix + GZLColorUtil.toHexPair(GZLWrapper.getDividerColor())
            )
            appendLine(
                bulletPrefix + "get_B1_N7_Color" +
                        arrowPrefix + GZLColorUtil.toHexPair(GZLWrapper.getAccentColor())
            )
            appendLine(bulletPrefix + "values/colors" + arrowPrefix + warningText)
            appendLine(bulletPrefix + "values/dimens" + arrowPrefix + warningText)
            appendLine()
        }
    }

    /**
     * Prints getUid as a raw value; the two callback registrations are listed with the warning
     * marker only.
     */
    fun buildUserReport(): String {
        return buildString {
            appendLine("UserAdapter")
            appendLine(bulletPrefix + "getUid" + arrowPrefix + GZLWrapper.getUid())
            appendLine(bulletPrefix + "registerLoginEventCallbacks" + arrowPrefix + warningText)
            appendLine(bulletPrefix + "registerRelationShiftObserver" + arrowPrefix + warningText)
            appendLine()
        }
    }
}
