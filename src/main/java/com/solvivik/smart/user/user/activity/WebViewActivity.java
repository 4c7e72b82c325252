/*
 * Shows either a web page or an HTML answer in a WebView, chosen by intent extras, and for problem
 * details adds a resolved or unresolved feedback panel. init reads the extras, sets up the
 * WebView, then loads a fixed page, the "url" extra or wrapped HTML through loadContent. When
 * "problem_detial" is 1, the view model fetches the FAQ detail, and its LiveData feeds showAnswer,
 * which reloads the WebView with the answer and marks any earlier choice. A feedback tap goes
 * through submitFeedback to the view model and only restyles the buttons once the solution
 * LiveData sends a non-empty result.
 */
package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.ProblemDetailBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.user.user.viewmodel.ProblemDetailModel;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.SystemUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;
import com.solvivik.tuya.databinding.ActivityWebviewBinding;

@Route(path = "/user/WebViewActivity")
public class WebViewActivity extends BaseActivity<ActivityWebviewBinding, ProblemDetailModel> implements View.OnClickListener {


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init() {
        onPostInit();
        // Missing extras default to 0, so with no extras the feedback panel stays hidden, the
        // toolbar stays shown and the "url" extra is loaded through loadContent(1, "").
        int problemDetial = getIntent().getIntExtra("problem_detial", 0);
        int type = getIntent().getIntExtra(Constant.type, 0);
        // Read before initListener, because recordQuestionHit and any later feedback submission
        // send this id.
        problemId = getIntent().getLongExtra("problemId", 0L);
        if (problemDetial == 1) {
            binding.llProblemDetail.setVisibility(View.VISIBLE);
            // The detail fetch starts before initListener attaches the observer; LiveData still
            // hands the latest value to an observer that subscribes later, so the answer is not
            // lost.
            viewModel.fetchFaqDetails(problemId);
            initListener();
        } else {
            binding.llProblemDetail.setVisibility(View.GONE);
        }
        // Type 2 hides the toolbar and stretches the WebView to fill its parent with zero margins;
        // a later HTML load in loadContent replaces these params with 18dp side margins.
        if (type == 2) {
            binding.toolbarBinding.rootLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            binding.webview.setLayoutParams(params);

        }
        binding.tvResolved.setText(getResources().getString(R.string.problem_resolved));
        binding.tvUnresolved.setText(getResources().getString(R.string.problem_unresolved));

        // 启用硬件加速，使用GPU渲染
        binding.webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Settings are applied before any load below, so the first page already uses no zoom, no
        // cache, single-column layout and JavaScript.
        WebSettings settings = binding.webview.getSettings();
        //不支持缩放
        settings.setSupportZoom(false);
        //将图片调整到适合webView的大小
        settings.setUseWideViewPort(true);
        // 不缩放至屏幕的大小
        settings.setLoadWithOverviewMode(false);
        //默认编码utf-8
        settings.setDefaultTextEncodingName("utf-8");
        //自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //不支持多个窗口
        settings.setSupportMultipleWindows(false);
        binding.webview.requestFocusFromTouch();
        //不允许访问本地文件
        settings.setAllowFileAccess(false);
        //支持JS
        settings.setJavaScriptEnabled(true);
        //支持DomStorage
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 提高渲染的优先级
//        WebSettings.LayoutAlgorithm.SINGLE_COLUMN 是一种排版算法，它使网页中的所有内容都只会出现在一列，保证网页不会出现横向滚动条。
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //网络缓存设置成LOAD_NO_CACHE
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // For type 1, every navigation inside the page is cancelled (return true) and handed to
        // openWhatsApp, which opens the "url" extra rather than the clicked link.
        if (type == 1) {
            binding.webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    openWhatsApp();
                    return true;
                }
            });
            binding.webview.loadUrl("https://terms.example/article");
        } else {
            // The html argument is ignored for type 1 because loadContent replaces it with the
            // "url" extra.
            loadContent(1, "");
        }

    }


    /**
     * Used only when connectMode is 5; the !important rule forces white text over any colours in
     * the answer, and a null or empty html gives an empty body.
     */
    private String wrapWhiteHtml(String html) {
        return "<html>" + "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style> .wrap{ color : #FFFFFF !important;}  img{max-width: 100%; width:auto; height:auto;border:'5px solid red;'}</style></head>" + "<body >" + "<div class='wrap'>" + (TextUtils.isEmpty(html) ? "" : html) + "</div>" + "</body>" + "</html>";
    }

    //WebView中加载html内容
    private String wrapHtml(String html) {
        // The viewport meta blocks user scaling, and the img rule keeps wide images inside the
        // screen width.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + html + "</body></html>";
    }


    /**
     * 问题详情回调显示
     *
     * @param problemDetailBean 问题详情
     */
    private void showAnswer(ProblemDetailBean problemDetailBean) {
        // Loads the answer as type 2, so it always takes the HTML branch of loadContent even if
        // the answer holds a link.
        loadContent(2, problemDetailBean.getAnswer());
        showSolutionState(problemDetailBean);
    }


    private void showSolutionState(ProblemDetailBean problemDetailBean) {
        if (problemDetailBean == null) {
            return;
        }
//        1已解决，0未解决, 其他未选择
        if ("1".equals(problemDetailBean.getSolutionType())) {
            selectFeedbackOption(1);
        } else if ("0".equals(problemDetailBean.getSolutionType())) {
            selectFeedbackOption(0);
        }
    }

    private void initListener() {
        String feedbackText = getResources().getString(R.string.problem_feedback);
        String fullText = feedbackText + " " + getResources().getString(R.string.problem_feedback_select);
        int color = R.color.main_theme_color;
        // The highlight colour follows connectMode: 5 gives c_A0D9F6, 6 or 7 give c_ff009cc5, and
        // anything else gives the main theme colour; styleFeedbackButtons uses the same mapping.
        if (Constants.connectMode == 5) {
            color = R.color.c_A0D9F6;
        } else if (Constants.connectMode == 6 || Constants.connectMode == 7) {
            color = R.color.c_ff009cc5;
        }
        // The span runs from feedbackText.length() to fullText.length(), so it covers the
        // separating space and the appended select text and leaves the leading feedback text
        // plain.
        binding.tvFeedback.setText(PartClickUtil.colorText(this, fullText, color, feedbackText.length(), fullText.length(), 18));
        binding.rlResolved.setOnClickListener(this);
        binding.rlUnresolved.setOnClickListener(this);
        binding.tvFeedback.setOnClickListener(this);
        viewModel.getDetailLiveData().observe(this, this::showAnswer);
        viewModel.recordQuestionHit(problemId);
    }


    /**
     * Drops earlier observers before adding a new one, so a second tap does not leave an older
     * lambda that would also select its stale index when a result arrives.
     */
    private void submitFeedback(int index) {
        viewModel.fetchSolution(problemId, String.valueOf(index));
        viewModel.getSolutionLiveData().removeObservers(this);
        viewModel.getSolutionLiveData().observe(this, (data) -> updateSelectionIfPresent(index, data));
    }

    private void updateSelectionIfPresent(int index, String data) {
        // An empty or null result leaves the buttons untouched and still enabled, so the user can
        // try again.
        if (!TextUtils.isEmpty(data)) {
            selectFeedbackOption(index);
        }
    }

    private void loadContent(int type, String html) {
        if (type == 1) {
            // For type 1 the html argument is discarded; the "url" extra is the content.
            html = getIntent().getStringExtra("url");
        }
        // Only a type-1 value containing "http:" or "https:" is loaded as a page; a null url or
        // one without either marker drops to the else branch and is rendered as HTML text.
        if (type == 1 && html != null && (html.contains("http:") || html.contains("https:"))) {
            binding.webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //请求关闭页面的指定Url
                    if (url != null && url.contains("/xqdjapp_closewindow")) {
                        // A link containing "/xqdjapp_closewindow" closes this screen instead of
                        // loading.
                        finish();
                        return true;
                    }
                    //支付宝支付
                    if (url != null && url.contains("alipays://platformapi")) {
                        // Payment scheme links open in an external app only when SystemUtil
                        // reports it installed; otherwise a warning toast appears and control
                        // falls through to the default handling below.
                        boolean alipayInstalled = SystemUtil.isAlipayInstalled(WebViewActivity.this);
                        if (alipayInstalled) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } else {
                            ToastUtil.showWarning(getString(R.string.no_alipay_client));
                        }
                    } else if (url != null && url.contains("weixin://wap/pay?")) {
                        //微信支付
                        boolean hasWechat = SystemUtil.isWeChatInstalled(WebViewActivity.this);
                        if (hasWechat) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } else {
                            ToastUtil.showWarning(getString(R.string.no_wechat_client));
                        }
                    }
                    // Any link not consumed above returns the default, letting the WebView load it
                    // itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            binding.webview.loadUrl(html);
        } else {
            // Transparent background so the page shows through around the wrapped HTML; weight 1
            // with WRAP_CONTENT height lets the WebView share the LinearLayout with the feedback
            // panel.
            binding.webview.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DpUtils.dp2px(18.0f);
            params.rightMargin = DpUtils.dp2px(18.0f);
            params.weight = 1;
            binding.webview.setLayoutParams(params);

            String loadHtml = Constants.connectMode == 5 ? wrapWhiteHtml(html) : wrapHtml(html);
            // A null base URL means the HTML is loaded with no origin for relative links, and is
            // read as utf-8 text/html.
            binding.webview.loadDataWithBaseURL(null, loadHtml, "text/html", "utf-8", null);
        }
    }

    @Override
    public String getToolBarTitle() {
        // Title comes from the "title" extra; null when the caller did not set it.
        return getIntent().getStringExtra("title");
    }

    //用WhatsApp打开传入的url
    public void openWhatsApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the "url" extra, not the link the user tapped; any failure, such as no
            // activity handling the intent for that package, is caught and only its stack trace
            // printed.
            intent.setData(Uri.parse(getIntent().getStringExtra("url")));
            intent.setPackage("com.whatsapp");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ActivityWebviewBinding createBinding(LayoutInflater inflater) {
        return ActivityWebviewBinding.inflate(inflater);
    }

    /**
     * Index 1 highlights the resolved text and any other value the unresolved text; both layouts
     * are disabled in either case.
     */
    private void selectFeedbackOption(int index) {
        if (index == 1) {
            styleFeedbackButtons(binding.rlResolved, binding.rlUnresolved, binding.tvResolved);
        } else {
            styleFeedbackButtons(binding.rlResolved, binding.rlUnresolved, binding.tvUnresolved);
        }
    }

    private void styleFeedbackButtons(RelativeLayout select, RelativeLayout unSelect, TextView selectTv) {
        // Disabling both layouts locks the choice, so onClick receives no more taps on them after
        // a result.
        select.setEnabled(false);
        unSelect.setEnabled(false);
        if (Constants.connectMode == 6 || Constants.connectMode == 7) {
            selectTv.setTextColor(getResources().getColor(R.color.c_ff009cc5));
        } else if (Constants.connectMode == 5) {
            selectTv.setTextColor(getResources().getColor(R.color.c_A0D9F6));

        } else {
            selectTv.setTextColor(getResources().getColor(R.color.main_theme_color));

        }
        selectTv.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_resolved) {
            // The isSelected check skips resubmitting an option that is already marked.
            if (!binding.tvResolved.isSelected()) {
                submitFeedback(1);
            }
        } else if (id == R.id.rl_unresolved) {
            if (!binding.tvUnresolved.isSelected()) {
                submitFeedback(0);
            }
        } else if (id == R.id.tv_feedback) {
            ARouter.getInstance().build("/feedback/AddFeedBack").withString("title", getResources().getString(R.string.help_center)).navigation();
        }
    }

    /**
     * Set once in init from the "problemId" extra, 0 when absent.
     */
    private long problemId;
}
