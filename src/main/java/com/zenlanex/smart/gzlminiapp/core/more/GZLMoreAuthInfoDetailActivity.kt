/*
 * Shows a mini app's granted authorization scopes and lets the user revoke them one at a time.
 * start passes the scope list and the mini app's ids. onCreate resolves the MiniApp from
 * GZLMiniAppManager, fills the header and hands the list to the adapter. A flag in the view model
 * switches between info mode, where taps do nothing, and delete mode, where a tap opens a confirm
 * dialog. Confirming removes the scope through PermissionStateManager and drops the row, and the
 * screen closes once no rows remain.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.dialog.CommonDialog
import com.zenlanex.smart.gzlminiapp.core.dialog.OnButtonClickListener
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar

class GZLMoreAuthInfoDetailActivity : GZLBaseActivityZero() {

    companion object {
        private const val TAG = "GZLMoreAuthInfoDetailActivity"
        /**
         * Only the ids go into the intent, and the activity looks the MiniApp up again from them.
         * A null miniApp logs an error and launches nothing. The list travels as a Serializable
         * extra, so its elements must be serializable too.
         */
        fun start(context: Context, miniApp: MiniApp?, list: ArrayList<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean>) {
            miniApp ?: run {
                GZLLog.error(TAG, "miniApp is null, so can not goto MoreAuthInfo Activity")
                return
            }
            val intent = Intent(context, GZLMoreAuthInfoDetailActivity::class.java).apply {
                putExtra("list", list)
                putExtra("miniAppId", miniApp.miniAppId)
                putExtra("extraId", miniApp.extraId)
            }
            context.startActivity(intent)
        }
    }

    private val viewModel: GZLMoreAuthInfoDetailVM by lazy {
        ViewModelProvider(this).get(GZLMoreAuthInfoDetailVM::class.java)
    }
    /**
     * The adapter is built on first use and captures miniApp as it is at that moment. That first
     * use happens in initList, so initList must run after onCreate assigns miniApp.
     */
    private val adapter: GZLMoreAuthInfoDetailAdapter by lazy {
        GZLMoreAuthInfoDetailAdapter(miniApp, object : GZLMoreAuthInfoDetailAdapter.OnItemClickListner {
            override fun onItemClick(position: Int) {
                // Items can only be deleted while not in info mode.
                viewModel.infoMode.value.takeIf { it == false }?.let {
                    // takeIf only passes false, so a null mode value also skips the dialog.
                    showDelDialog(position)
                }
            }
        })
    }

    override fun onBackPressed() {
        // The slide animation runs after super, so it applies to the exit that super starts.
        super.onBackPressed()
        PageAnimUtil.playSlideFromLeftAnim(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_miniapp_setting_authinfo_detail)
        val miniAppId = intent.getStringExtra("miniAppId")
        val extraid = intent.getStringExtra("extraId")
        // miniApp must be set before initNavBar, initTitle and initList, because the title and the
        // lazily built adapter read it.
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraid)
        initNavBar()
        initTitle()
        initList()
        val authScopeList = intent.getSerializableExtra("list") as ArrayList<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean>
        setAuthInfoList(authScopeList)
        // Toggles the mode; a null value is treated as leaving delete mode, so info mode turns on.
        findViewById<TextView>(R.id.miniapp_tv_authinfo_state).setOnClickListener {
            viewModel.infoMode.value?.let {
                viewModel.infoMode.value = !it
            } ?: run {
                viewModel.infoMode.value = true
            }
        }
        // Each mode change relabels the toggle and rebinds every row through the adapter.
        viewModel.infoMode.observe(this) { isInfoMode ->
            findViewById<TextView>(R.id.miniapp_tv_authinfo_state).text = if (isInfoMode) {
                getI18nString("MINI_PLATFORM_GAINDE_INFO_MANAGE")
            } else {
                getI18nString("MINI_PLATFORM_GAINDE_INFO_COMPLETE")
            }
            adapter.setInfoMode(isInfoMode)
        }

        // Setting true here returns the screen to info mode on every creation. This holds even
        // when a recreated activity keeps a view model that was left in delete mode.
        viewModel.infoMode.value = true
    }

    private fun setAuthInfoList(list: List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean>?) {
        // A null list closes the screen instead of showing an empty one.
        list?.run {
            adapter.updateData(this)
        } ?: run {
            finish()
        }
    }

    private fun initList() {
        findViewById<RecyclerView>(R.id.miniapp_rv_authinfo_list).apply {
            layoutManager = LinearLayoutManager(this@GZLMoreAuthInfoDetailActivity)
            val decoration = DividerItemDecoration(this@GZLMoreAuthInfoDetailActivity, DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(this@GZLMoreAuthInfoDetailActivity, R.drawable.divider_miniapp_authinfo)?.let { divider ->
                decoration.setDrawable(divider)
            }
            addItemDecoration(decoration)
            adapter = this@GZLMoreAuthInfoDetailActivity.adapter
        }
    }

    private fun initTitle() {
        miniApp?.miniProgramName?.let {
            findViewById<TextView>(R.id.miniapp_tv_authinfo_name).text = it
        }
        miniApp?.icon?.let {
            findViewById<SimpleDraweeView>(R.id.miniapp_iv_authinfo_miniappicon).setImageURI(it)
        }
        findViewById<TextView>(R.id.miniapp_tv_authinfo_title).text = getI18nString("MINI_PLATFORM_GAINDE_INFO_DESCRIBE")
    }

    private fun showDelDialog(position: Int) {
        // The position comes from the holder's current adapter position, so it still matches this
        // bean when the dialog opens.
        val bean = adapter.getItem(position)
        // The ## placeholder in the message is replaced by the localized name of the scope.
        val dialog = CommonDialog.createWithButtons(
            null,
            getI18nString("MINI_PLATFORM_GAINDE_INFO_DELETE_DES").replace("##", getI18nString(bean.i18nCode)),
            getI18nString("MINI_PLATFORM_CANCEL"),
            getI18nString("MINI_PLATFORM_CONFIRM")
        )
        dialog.setButtonClickListener(object : OnButtonClickListener {
            override fun onOkClick() {
                // The scope is revoked for this mini app first and then its row is removed. The
                // position used is the one captured when the dialog was created.
                PermissionStateManager.getInstance().removeScope(bean.scope, miniApp?.miniAppId)
                adapter.removeItem(position)
                dialog.dismiss()
                // Once the last scope is revoked, the screen closes rather than showing an empty
                // list.
                if (adapter.itemCount == 0) {
                    finish()
                }
            }

            override fun onCancelClick() {
                dialog.dismiss()
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    private fun getI18nString(i18nKey: String): String = GZLMiniAppUtil.getLocalizedString(miniApp, i18nKey)

    private fun initNavBar() {
        val navigationBar = findViewById<GZLNavigationBar>(R.id.gzlToolbar)
        navigationBar.showBackButton()
        // The toolbar back button finishes directly, without the slide animation that
        // onBackPressed plays.
        navigationBar.setOnBackClickListener {
            finish()
        }
    }
}
