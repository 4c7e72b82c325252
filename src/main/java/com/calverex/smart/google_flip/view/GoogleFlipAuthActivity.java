/*
 * Runs an account-linking consent screen that returns an authorization code to the calling app.
 * The screen runs only if the supplied CLIENT_ID equals the app's configured id, the caller is the
 * expected package, and that package's signing certificate has the expected SHA-256 fingerprint.
 * When the user is logged out, onCreate stores the client id and a flag in global preferences and
 * starts login. A later intent reaching onNewIntent while logged in reruns init, and a fromLogin
 * extra makes verification use the cached id. Results are RESULT_OK with AUTHORIZATION_CODE,
 * RESULT_CANCELED for back or another account, or code -2 with ERROR_TYPE, ERROR_CODE and
 * ERROR_DESCRIPTION.
 */
package com.calverex.smart.google_flip.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.google_flip.presenter.GoogleFlipAuthPresenter;
import com.calverex.smart.google_flip.utils.GoogleStatUtils;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.PreferencesGlobalUtil;
import com.calverex.test.service.google_flip.R;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class GoogleFlipAuthActivity extends BaseActivity implements
    IGoogleFlipAuthView, View.OnClickListener {

    private static final String TAG = GoogleFlipAuthActivity.class.getName();

    /**
     * Digest used by verifyFingerprint; EXPECTED_FINGERPRINT must be a digest of this same kind.
     */
    private static final String ALGORITHM = "SHA-256";

    /**
     * Used twice: as the PackConfig key for the app's client id and as the preference key for the
     * cached caller client id.
     */
    public static final String GOOGLE_FLIP_CLIENT_ID = "google_flip_client_id";

    /**
     * Preference key for a flag that is true while the logged-out caller is sent to login and
     * reset to false once init runs.
     */
    public static final String GOOGLE_FLIP_IS_FROM_GOOGLE = "google_flip_is_from_google";

    // 清理缓存
    private void clearClientCache() {
        // Overwrites the cached id so a value read after login serves one verification only.
        saveClientId("");
    }

    private GoogleFlipAuthPresenter presenter;

    private TextView tvAuthInfo;

    // 授权
    private LoadingButton authButton;

    // 取消
    private LoadingButton btnCancel;

    private Context mContext;

    /**
     * Finishes with result code -2 and the three error extras; for example, the cancel button
     * passes type 2, code 13.
     */
    private void authError(int type, int code, String error_description) {
        Intent intent = new Intent();
        intent.putExtra("ERROR_TYPE", type);
        intent.putExtra("ERROR_CODE", code);
        intent.putExtra("ERROR_DESCRIPTION", error_description);
        setResult(-2, intent);
        if (mContext != null) {
            ActivityUtils.back((Activity) mContext);
        }
    }

    /**
     * Launch time in whole seconds, set in onCreate and used by onDestroy to report how long the
     * page was open.
     */
    private long mStarTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate:" + this);
        mContext = this;
        mStarTime = System.currentTimeMillis() / 1000;
        setContentView(R.layout.activity_google_flip);
        // Views and presenter are built before the login branch, so both paths have them;
        // setNormalGrayBackground below needs btnCancel.
        initViews();
        initPresenter();
        IThingUserPlugin mUserPlugin = PluginManager.service(IThingUserPlugin.class);
        // A missing user plugin takes the else branch, so verification runs as if the user were
        // logged in.
        if (mUserPlugin != null && !mUserPlugin.getUserInstance().isLogin()) {
            AbsLoginEventService loginEventService = (AbsLoginEventService) MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
            if (loginEventService != null) {
                setIsFromGoogleButNotLogin(true);
                String clientId;
                try {
                    clientId = getIntent().getStringExtra("CLIENT_ID");
                } catch (Exception e) {
                    clientId = "";
                    L.e(TAG, "onCreate intent.getStringExtra CLIENT_ID error:" + e.getMessage());
                }
                // Cached because verification after login reads the client id from preferences,
                // not from the intent that arrives then.
                saveClientId(clientId);
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_FROM_GOOGLE", true);
                loginEventService.goLogin(this, bundle);
            }
        } else {
            init(getIntent());
            setNormalGrayBackground();
        }
    }

    /**
     * Chooses the client id source in initGoogleDate: the preference cache when true, the
     * CLIENT_ID extra otherwise.
     */
    boolean isFromLogin = false;

    /**
     * Clears the from-google flag, reads fromLogin and then verifies the caller; any error reading
     * the extra counts as false.
     */
    private void init(Intent intent) {
        setIsFromGoogleButNotLogin(false);
        try {
            isFromLogin = intent.getBooleanExtra("fromLogin", false);
        } catch (Exception e) {
            isFromLogin = false;
            L.e(TAG, "init intent.getBooleanExtra fromLogin error:" + e.getMessage());
        }
        mContext = this;
        initGoogleDate();
    }

    /**
     * New intents are acted on only once the user is logged in; otherwise they are ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IThingUserPlugin mUserPlugin = PluginManager.service(IThingUserPlugin.class);
        if (mUserPlugin != null && mUserPlugin.getUserInstance().isLogin()) {
            init(intent);
        }
    }

    @Override
    protected void onDestroy() {
        L.d(TAG, "onDestroy :" + this);
        super.onDestroy();
        long needTime = System.currentTimeMillis() / 1000;
        // The duration is reported only when both timestamps are positive.
        if (needTime > 0 && mStarTime > 0) {
            GoogleStatUtils.setPageTimeEvent("thing_1qqdfnkc8fjkr7krvs9chjxwz683mvnx", needTime - mStarTime);
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected String getPageName() {
        return GoogleFlipAuthActivity.class.getName();
    }

    /**
     * Reports that no login is needed, leaving the logged-out case to onCreate's own redirect to
     * login.
     */
    @Override
    public boolean needLogin() {
        return false;
    }

    // 校验来自google的数据真实性
    private void initGoogleDate() {
        String clientId;
        // Read then cleared, so a second fromLogin launch finds no cached value.
        if (isFromLogin) {
            clientId = getClientIdFromCache();
            clearClientCache();
        } else {
            try {
                clientId = getIntent().getStringExtra("CLIENT_ID");
            } catch (Exception e) {
                clientId = "";
                L.e(TAG, "initGoogleDate intent.getStringExtra CLIENT_ID error:" + e.getMessage());
            }
        }
        L.i(TAG, "clientId: " + clientId);
        // app默认clientId
        String appClientId = PackConfig.getString(GOOGLE_FLIP_CLIENT_ID, mContext.getString(R.string.google_flip_client_id));
        // All three checks must pass; because && short-circuits, the package lookup and hashing
        // run only after the id and caller match. Any failure returns code -2 with type 1, code 8,
        // CLIENT_VERIFICATION_FAILED.
        if (appClientId.equals(clientId) && isCalledByExpectedPackage() && verifyFingerprint()) {
            L.i(TAG, "verifyFingerprint success! ");
        } else {
            L.i(TAG, "verifyFingerprint fail!");
            Intent intent = new Intent();
            intent.putExtra("ERROR_TYPE", 1);
            intent.putExtra("ERROR_CODE", 8);
            intent.putExtra("ERROR_DESCRIPTION", "CLIENT_VERIFICATION_FAILED");
            setResult(-2, intent);
            // Closes with finish directly, unlike the user-driven exits that go through
            // ActivityUtils.back.
            finish();
        }
    }

    private String getClientIdFromCache() {
        return PreferencesGlobalUtil.getString(GOOGLE_FLIP_CLIENT_ID);
    }

    private void initPresenter() {
        presenter = new GoogleFlipAuthPresenter(this, this);
    }

    private void initViews() {
        initToolbar();
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoogleStatUtils.setActionsEvent("thing_46n3eos6d1i38as547ldgab79zxq3wfv", "back");
                Intent intent = new Intent();
                intent.putExtra("ERROR_TYPE", 1);
                intent.putExtra("ERROR_DESCRIPTION", "LINKING_ABANDONED");
                // A cancelled result, reported as the linking being abandoned.
                setResult(Activity.RESULT_CANCELED, intent);
                if (mContext != null) {
                    ActivityUtils.back((Activity) mContext);
                }
            }
        });
        authButton = findViewById(R.id.btn_auth);
        // The auth button starts enabled; onClick shows its loading state until the presenter
        // calls back.
        authButton.setEnabled(true);
        authButton.setOnClickListener(this);
        btnCancel = (LoadingButton) findViewById(R.id.btn_cancle);
        btnCancel.setOnClickListener(this);

        TextView showOtherUseText = findViewById(R.id.google_login_use_another_account);
        showOtherUseText.setOnClickListener(this);
        // PackConfig may override the resource default for showing the other-account link.
        if (PackConfig.getBoolean("is_show_google_oem_account", MicroContext.getApplication().getResources().getBoolean(R.bool.is_show_google_oem_account))) {
            showOtherUseText.setVisibility(View.VISIBLE);
        } else {
            showOtherUseText.setVisibility(View.GONE);
        }
        tvAuthInfo = findViewById(R.id.tv_auth_info);
        String tempAuthInfo = getResources().getString(R.string.google_flip_auth_info);
        String appName = MicroContext.getLauncherApplicationAgent().getAppName();
        // If the template's placeholders do not fit the app name, the exception is printed and the
        // unformatted template is shown.
        try {
            tempAuthInfo = String.format(tempAuthInfo, appName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvAuthInfo.setText(tempAuthInfo);
    }

    private void setIsFromGoogleButNotLogin(boolean isOk) {
        PreferencesGlobalUtil.set(GOOGLE_FLIP_IS_FROM_GOOGLE, isOk);
    }

    // 保存clientId到本地，登录完成后用于校验
    private void saveClientId(String clientId) {
        PreferencesGlobalUtil.set(GOOGLE_FLIP_CLIENT_ID, clientId);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_auth) {
            GoogleStatUtils.setActionsEvent("thing_46n3eos6d1i38as547ldgab79zxq3wfv", "confirm");
            authButton.setLoading(true);
            // The presenter replies through getGoogleFlipAuthCodeSuccess or
            // getGoogleFlipAuthCodeError, and both clear the loading state.
            presenter.getAuthCode();
        } else if (view.getId() == R.id.btn_cancle) {
            GoogleStatUtils.setActionsEvent("thing_46n3eos6d1i38as547ldgab79zxq3wfv", "deny");
            authError(2, 13, "AUTHENTICATION_DENIED_BY_USER");
        } else if (view.getId() == R.id.google_login_use_another_account) {
            GoogleStatUtils.setActionsEvent("thing_46n3eos6d1i38as547ldgab79zxq3wfv", "another");
            // Unlike the toolbar back action, this cancel carries ERROR_TYPE 1 but no
            // ERROR_DESCRIPTION.
            Intent intent = new Intent();
            intent.putExtra("ERROR_TYPE", 1);
            setResult(Activity.RESULT_CANCELED, intent);
            if (mContext != null) {
                ActivityUtils.back((Activity) mContext);
            }
        }
    }


    @Override
    public void getGoogleFlipAuthCodeError(String code, String error) {
        authButton.setLoading(false);
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void getGoogleFlipAuthCodeSuccess(String authCode) {
        authButton.setLoading(false);
        Intent intent = new Intent();
        intent.putExtra("AUTHORIZATION_CODE", authCode);
        // The caller reads AUTHORIZATION_CODE from the extras.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Google 签名认证

    private static final String EXPECTED_PACKAGE = "com.google.android.googlequicksearchbox";
    private static final String EXPECTED_FINGERPRINT = "F0:FD:6C:5B:41:0F:25:CB:25:C3:B5:33:46:C8:97:2F:AE:30:F8:EE:74:11:DF:91:04:80:AD:6B:2D:60:DB:83";


    private boolean isCalledByExpectedPackage() {
        // getCallingActivity is non-null only when this activity was started for a result, so a
        // plain launch fails the check.
        ComponentName caller = getCallingActivity();
        return caller != null && EXPECTED_PACKAGE.equals(caller.getPackageName());
    }

    /**
     * Fetches the expected package's signing certificate and takes the SHA-256 of its full X.509
     * encoding. It renders the digest as uppercase colon-separated hex and compares it exactly
     * with EXPECTED_FINGERPRINT. A missing package or any parsing or digest error returns false.
     */
    private boolean verifyFingerprint() {
        byte[] certificate;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = getPackageManager().getPackageInfo(EXPECTED_PACKAGE, PackageManager.GET_SIGNING_CERTIFICATES);
                // From Android P on, the first entry of the signing-certificate history is used;
                // older versions use the first entry of the signatures array.
                certificate = info.signingInfo.getSigningCertificateHistory()[0].toByteArray();
            } else {
                PackageInfo info = getPackageManager().getPackageInfo(EXPECTED_PACKAGE, PackageManager.GET_SIGNATURES);
                certificate = info.signatures[0].toByteArray();
            }
            ByteArrayInputStream inputStream = new ByteArrayInputStream(certificate);
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
                X509Certificate x509Cert = (X509Certificate) certificateFactory.generateCertificate(inputStream);
                MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM);
                // The digest covers the whole encoded certificate, matching how the expected
                // fingerprint string is compared.
                byte[] publicKey = messageDigest.digest(x509Cert.getEncoded());
                String fingerprint = bytesToHex(publicKey);
                return EXPECTED_FINGERPRINT.equals(fingerprint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sixteen hex digits plus a final ':' that bytesToHex uses as the separator.
     */
    private static final char[] HEX_ARRAY = "0123456789ABCDEF:".toCharArray();

    /**
     * Writes three chars per byte, two uppercase hex digits then ':', and leaves the last byte
     * unseparated, so the length is n*3-1. For example, {0x0A, 0xFF} gives v=10 → "0A:" and v=255
     * → "FF", so the result is "0A:FF". A 32-byte SHA-256 digest gives 95 chars.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 3 - 1];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 before the nibbles are
            // split.
            int v = bytes[j] & 0xFF;
            hexChars[j * 3] = HEX_ARRAY[v >>> 4];
            hexChars[j * 3 + 1] = HEX_ARRAY[v & 0x0F];
            if (j != bytes.length - 1) hexChars[j * 3 + 2] = HEX_ARRAY[HEX_ARRAY.length - 1];
        }
        return new String(hexChars);
    }

    /**
     * Picks the dark or light back-button drawable depending on whether the theme's B6 color is
     * dark. It tints the drawable with a grey derived from B6 and installs it as the cancel
     * button's normal background. It runs only on the logged-in path of onCreate.
     */
    private void setNormalGrayBackground() {
        int drawableRes = ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6()) ?
                R.drawable.google_back_button_dark : R.drawable.google_back_button;

        Drawable background = ContextCompat.getDrawable(mContext, drawableRes);
        background = tintDrawable(background, ColorStateList
                .valueOf(ThingTheme.INSTANCE.greyColor(ThingTheme.INSTANCE.getB6())));
        btnCancel.setNormalDrawable(background);
    }

    private Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // Calling mutate gives the wrapper its own state, so the tint does not spread to other
        // users of the same drawable resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrappedDrawable, colors);
        // SRC_IN keeps the drawable's alpha shape and replaces its colors with the tint.
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
        return wrappedDrawable;
    }
}
