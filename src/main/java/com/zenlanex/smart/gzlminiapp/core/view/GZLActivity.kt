/*
 * Hosts one mini app page in its own activity. onCreate reads the page identity from the intent
 * extras, applies the page's theme, inflates the container layout and places a GZLInnerFragment in
 * it, with arguments built by NavigatorSpecImp. The activity then registers itself in the
 * MiniAppStackUtil stack for its miniAppId and extraId, and in the half-page manager. It leaves
 * the half-page manager in finish and the stack in onDestroy. getPages exposes the single fragment
 * as the page snapshot for ICacheActivityBundle.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean

/**
 * MiniApp 的页面容器
 * 每个打开的页面都构建一个新的 GZLActivity
 */
open class GZLActivity : GZLBaseActivity(), ICacheActivityBundle {

    var pageId: String? = null
        private set

    private var pagePath:String?= null

    /**
     * Assigned only in onCreate; reading it, innerFragment or getPages earlier throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var fragment: GZLInnerFragment

    private fun applyPageTheme(){
        // If miniApp, its config or the entry for the normalized path is missing, nothing is
        // applied.
        miniApp?.config?.pages?.get(GZLMiniAppUtil.normalizePagePath(pagePath))?.let{ pageConfig->
            MiniAppThemeUtil.applyStatusBar(this, pageConfig)
            setOrientation(pageConfig.pageOrientation)
        }
    }

    override fun finish() {
        miniApp?.halfPageManager?.remove(this)
        super.finish()
    }

    open fun onPageCreated() {}

    override fun getPages(): List<PageBean> {
            val mPages = ArrayList<PageBean>()
            mPages.add(PageBean(fragment.getContainerPageId(), fragment.getCacheBundle(), fragment.webViewPage, fragment.getFragmentView()))
            return mPages
        }

    override fun getBundle(): Bundle? = null

    override val innerFragment: GZLInnerFragment?
        get() = fragment

    /**
     * Subclass hook: the returned view is what setContentView receives.
     */
    open fun wrapContentView(contentView: View): View {
        return contentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageId = intent.getStringExtra("pageId")
        pagePath = intent.getStringExtra("pagePath")
        // The extras must be read before applyPageTheme, which looks the config up by pagePath.
        pageType = intent.getStringExtra("pageType")
        fragment = GZLInnerFragment()
        applyPageTheme()

        var contentView = LayoutInflater.from(this).inflate(R.layout.activity_single_page, null)
        setContentView(wrapContentView(contentView))


        val spec = NavigatorSpecImp
        val bundle = spec.buildBundle(miniAppId, extraId, pageId, pagePath)
        bundle.putSerializable("pageConfig", pageConfig)
        fragment.arguments = bundle
        cardView = findViewById<CardView?>(R.id.miniapp_container)
        supportFragmentManager.beginTransaction().replace(R.id.miniapp_container, fragment).commit()

        MiniAppStackUtil.getInstance(miniAppId, extraId).addPage(pageId, pagePath, this)

        //根据 closeOthers 参数判断，是否需要关闭其他页面
        val closeOthers = intent?.getStringExtra("closeOthers")
        if ("closeOthers" == closeOthers) {
            //重置 closeOthers 参数
            intent.putExtra("closeOthers", "")
            // 通知关闭当前页面以外的其他页面
            MiniAppStackUtil.getInstance(miniAppId, extraId).notifyPageFinish(hashCode())
        }
        onPageCreated()
        //将当前页面纳入半屏管理
        miniApp?.halfPageManager?.push(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        MiniAppStackUtil.getInstance(miniAppId, extraId).popPage(this)
    }

}
