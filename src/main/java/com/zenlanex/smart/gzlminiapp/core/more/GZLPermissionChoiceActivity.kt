/*
 * Shows the grant or deny choice for one permission scope of one mini app and saves the user's
 * pick. onCreate reads the app id and scope from the intent extras, sets up the toolbar and
 * labels, and shows the stored state without writing it. Each tap on a row then calls
 * updateSelection, which moves the check mark and writes -1 or 0 back through
 * PermissionStateManager. The two check views are lateinit, so they must be bound before
 * updateSelection first runs.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar

/**
 * Permission choice page.
 *
 * Lets users manage authorization state for a single scope inside one mini app
 * instance.
 */
class GZLPermissionChoiceActivity : GZLBaseActivityZero(), View.OnClickListener {

    /**
     * A missing extra becomes an empty string, so onCreate skips the mini app lookup.
     */
    private val miniAppId by lazy { intent.getStringExtra("miniAppId") ?: "" }
    private val scopeName by lazy {
        MiniAppScopeUtils.normalizeScope(intent.getStringExtra("scopeName"))
    }
    private lateinit var ivDenied: ImageView
    private lateinit var ivGranted: ImageView

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    // denied == true shows the denied check and stores -1, otherwise the granted check and 0
    private fun updateSelection(indicator: Boolean, updateData: Boolean) {
        val state = if (indicator) -1 else 0
        ivDenied.visibility = if (indicator) View.VISIBLE else View.INVISIBLE
        ivGranted.visibility = if (indicator) View.INVISIBLE else View.VISIBLE
        // onCreate passes false here so that showing the stored state does not write it back
        // again.
        if (updateData) {
            // A scope the manager does not already hold still moves the check mark, but its state
            // is not stored.
            if (PermissionStateManager.getInstance().hasScope(scopeName, miniAppId)) {
                PermissionStateManager.getInstance()
                    .setScopeState(scopeName!!, state, miniAppId)
            }
        }
    }

    override fun onClick(v: View?) {
        // Both rows share this listener and are told apart by view id; other views are ignored.
        if (v != null && v.id == R.id.miniapp_ll_granted) {
            updateSelection(false, true)
        } else if (v != null && v.id == R.id.miniapp_ll_denied) {
            updateSelection(true, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_miniapp_permission_choice)
        if (!TextUtils.isEmpty(miniAppId)) {
            // Sets the miniApp used below to localize the two choice labels; with an empty id it
            // is not assigned here.
            miniApp = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)
        }

        val toolbar = findViewById<GZLNavigationBar>(R.id.gzlToolbar)
        toolbar.setNavigationBarTitle(MiniAppScopeUtils.getScopeKey(scopeName!!, miniAppId), null)
        toolbar.showBackButton()
        toolbar.setOnBackClickListener { view -> onBackClicked(view) }
        // These must be bound before the updateSelection call at the end, or the lateinit access
        // throws.
        ivDenied = findViewById(R.id.miniapp_iv_denied_check)
        ivGranted = findViewById(R.id.miniapp_iv_granted_check)
        findViewById<LinearLayout>(R.id.miniapp_ll_denied).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_permission_granted)
            .setText(GZLMiniAppUtil.getLocalizedString(miniApp, "MINI_PLATFORM_SCOPE_SELECT_AGREE"))
        findViewById<TextView>(R.id.tv_permission_denied)
            .setText(GZLMiniAppUtil.getLocalizedString(miniApp, "MINI_PLATFORM_SCOPE_SELECT_NOT_AGREE"))
        findViewById<LinearLayout>(R.id.miniapp_ll_granted).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_permission_desc)
            .setText(MiniAppScopeUtils.getScopeContent(scopeName!!, miniAppId))
        // Only a stored 0 shows as granted; any other value, such as -1 or 1, shows the denied
        // check.
        updateSelection(PermissionStateManager.getInstance()
            .getScopeState(scopeName!!, miniAppId) != 0, false
        )
    }
}
