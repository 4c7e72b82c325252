package com.calverex.smart.social.auth.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.google_flip.view.GoogleFlipAuthActivity;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.social.auth.manager.api.AuthorityBean;
import com.calverex.smart.social.auth.manager.ui.DeAuthorizeActivity;
import com.calverex.smart.social.auth.manager.ui.R;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.stat.StatHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAuthTest {

    private static void signIn() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        store.register("1", "owner@example.com", "secret", true);
        ThingHomeSdk.getUserInstance().loginWithEmail("1", "owner@example.com", "secret", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGoogleAccountLinkFromAnUnknownCallerIsRefused() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoogleFlipAuthActivity.class)
                .putExtra("CLIENT_ID", RuntimeEnvironment.getApplication().getString(
                        com.calverex.test.service.google_flip.R.string.google_flip_client_id));
        GoogleFlipAuthActivity activity = Robolectric.buildActivity(GoogleFlipAuthActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(-2, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(8, result.getIntExtra("ERROR_CODE", 0));
        assertEquals("CLIENT_VERIFICATION_FAILED", result.getStringExtra("ERROR_DESCRIPTION"));
    }

    @Test
    public void removingAPlatformsAuthorisationAsksFirstThenRevokesItAndClosesThePage() {
        signIn();
        ThingCloudStore.get().socialAuthorizations.put("g", 1699963200000L);
        AuthorityBean bean = new AuthorityBean();
        bean.setClientType("g");
        bean.setPlatformName("Google Assistant");
        bean.setTime("1699963200000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeAuthorizeActivity.class)
                .putExtra("authority_bean", bean);
        ActivityController<DeAuthorizeActivity> controller = Robolectric.buildActivity(DeAuthorizeActivity.class, intent).setup();
        DeAuthorizeActivity activity = controller.get();

        TextView button = activity.findViewById(R.id.thing_social_auth_de_authorize);
        assertEquals("Remove the authorisation of Google Assistant", button.getText().toString());
        assertEquals("Authorised on 2023.11.14",
                ((TextView) activity.findViewById(R.id.thing_social_auth_authorization_ts)).getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(ThingCloudStore.get().socialAuthorizations.containsKey("g"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ThingCloudStore.get().socialAuthorizations.containsKey("g"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void qqStatisticsStayOffWithoutTheAppsConfigAndReportNothing() {
        QQToken token = new QQToken("1101");
        token.setOpenId("open-1");
        assertFalse(StatHelper.isStatEnabled(RuntimeEnvironment.getApplication(), token));
        StatHelper.reportQQ(RuntimeEnvironment.getApplication(), token);
        StatHelper.trackCustomEvent(RuntimeEnvironment.getApplication(), token, "login", "ok");
    }
}
