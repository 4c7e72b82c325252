/*
 * Drives a single request for an immediate precise location. The steps are a stored per-key
 * consent choice, an in-app consent dialog, a check that the system location switch is on, runtime
 * permission requests through a caller-supplied bridge, and finally a location service lookup.
 * Every dead end reports 0.0, 0.0 to the listener instead of a location. The host forwards its
 * activity and permission results here, because the settings pages and permission prompts return
 * through them. For an AppCompatActivity the manager follows the lifecycle: it watches provider
 * changes while resumed and releases its dialogs, listener and bridge on destroy.
 */
package com.calverex.smart.location.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.listener.IPermissionAwareListener;
import com.calverex.listener.IPermissionRequireBridge;
import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.basic.wrapper.lifecycle.ThingWrapperLifecycle;
import com.calverex.smart.location.utils.AppUtils;
import com.calverex.smart.location.utils.PermissionUtil;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.location.LocationService;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Arrays;
import java.util.Map;

public class ThingLocationRequireManager implements IPermissionAwareListener {
    private static final String TAG = "ThingLocationRequireManager";

    /**
     * Used for both latitude and longitude when no location could be obtained, so a result of 0.0,
     * 0.0 means the request ended without a location.
     */
    public static final double NO_VALUE = 0.0;
    /**
     * The first two request codes come back through onActivityResult from the settings screens,
     * the last two through onRequestPermissionsResult. Only REQUEST_FINE_PERMISSION_LOCATION
     * changes the branch taken there.
     */
    public static final int REQUEST_OPEN_GPS = 0x1001;
    public static final int REQUEST_OPEN_APP_DETAIL = 0x1002;
    public static final int REQUEST_PERMISSION_LOCATION = 0x1003;
    public static final int REQUEST_FINE_PERMISSION_LOCATION = 0x1004;
    public static final String PERMISSION_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Both permissions are always requested together, including when coarse is already granted.
     */
    private final String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private Activity mContext;
    private LifecycleEventObserver mObserver;

    /**
     * Reacts only to location provider changes. Any other action, or a null intent, is logged and
     * ignored.
     */
    private class GpsStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.i(TAG, "onReceive, action: " + (null == intent ? "null" : intent.getAction()));
            if (null != intent && LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                onGpsStatusChanged();
            }
        }
    }

    /**
     * The receiver exists only between resume and pause, so provider changes are watched only
     * while the activity is in front. Destroy tears the whole manager down.
     */
    private void handleLifecycleEvent(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event){
            L.d(TAG, "onStateChanged, event: " + event.name());
        if (event == Lifecycle.Event.ON_RESUME) {
            registerBroadcastReceiver();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            unRegisterBroadcastReceiver();
        }else if (event == Lifecycle.Event.ON_DESTROY){
            onSubjectiveDestroy();
        }
    }

    public ThingLocationRequireManager(Activity cxt) {
        mContext = cxt;
        // Only an AppCompatActivity gets the lifecycle hook. For other activities the receiver is
        // never registered, and nothing here calls onSubjectiveDestroy automatically.
        if (cxt instanceof AppCompatActivity) {
            Lifecycle lifecycle = ((AppCompatActivity) cxt).getLifecycle();
            this.lifecycle = new ThingWrapperLifecycle(lifecycle);
            mObserver =  (source, event) -> handleLifecycleEvent(source,event);
            this.lifecycle.addObserver(mObserver);
        }
    }

    /**
     * Wrapped lifecycle. It is null when the activity is not an AppCompatActivity, and again after
     * onSubjectiveDestroy.
     */
    private Lifecycle lifecycle;
    private GpsStatusReceiver mLocationReceiver;

    @Nullable
    private LocationPermissionDialog mPermissionDialog;
    /**
     * Kept so isHightAccuracyLocationGrantRequiring can tell whether any dialog is showing and
     * onSubjectiveDestroy can dismiss them.
     */
    @Nullable
    private Dialog mOpenLocationInfoDialog, mPermissionRationaleDialog;
    @Nullable
    private LocationImmediateListener mLocationListener;
    @Nullable
    private IPermissionRequireBridge mPermissionRequireBridge;

    /**
     * Requires precise location. Asks the user first when no choice is stored for dimensionKey,
     * reports no location when the user refused before.
     */
    public void requirePreciseLocationImmediate(String dimensionKey, Map<String,Object> uiParams, IPermissionRequireBridge permissionBridge,final LocationImmediateListener locationListener) {
        // Wrapped location listener
        mLocationListener = new AutoReleaseLocationImmediateListener(this, locationListener);
        // Each call replaces the previous listener and bridge, so only the latest request receives
        // a result.
        mPermissionRequireBridge = permissionBridge;

        // A null or empty value means no choice has been stored for this key yet, and "true" means
        // allowed earlier. Any other stored text counts as refused.
        String previousAllowed = PreferencesUtil.getString(dimensionKey);
        if (TextUtils.isEmpty(previousAllowed)) {
            // Dialog and permission steps are posted to the UI thread, while the refused branch
            // reports on the calling thread.
            ThreadEnv.ui().execute(() -> {
                showPermissionDialogOnUi(dimensionKey,uiParams);
            });
        } else if ("true".equals(previousAllowed)) {
            ThreadEnv.ui().execute(() -> {
                checkPermission();
            });
        } else {
            onProcessInterrupt("REQUIRE_PRECISE_LOCATION, PREVIOUSLY REFUSED");
        }
    }


    private void showPermissionDialogOnUi(String dimensionKey,Map<String,Object> uiParams){
        showPermissionDialog(dimensionKey,uiParams);
    }

    /**
     * uiParams must hold a String under "subject", which is formatted into the dialog's subject
     * line. The dialog is built non-cancelable without a cancel listener, so the user ends it only
     * through its two buttons.
     */
    private void showPermissionDialog(final String dimensionKey, final Map<String,Object> uiParams) {
        mPermissionDialog = new LocationPermissionDialog(mContext, false, null);
        String subject = (String) uiParams.get("subject");
        mPermissionDialog.setLocationSubject(mContext.getString(R.string.thing_location_auth_apply_title, subject));
        mPermissionDialog.setLocationSubjectLogo(AppUtils.getApplicationIcon(this.mContext));
        mPermissionDialog.setPositiveListener((d, w) -> onPositiveClicked(dimensionKey, d, w));
        mPermissionDialog.setNegativeListener((d, w) -> onNegativeClicked(dimensionKey, d, w));
        mPermissionDialog.show();
    }

    private void onPositiveClicked(String dimensionKey, DialogInterface dialog, int which) {
        // The choice is stored before the flow continues, so later requests with the same key skip
        // this dialog.
        PreferencesUtil.set(dimensionKey, String.valueOf(true));
        checkPermission();
    }


    private void onNegativeClicked(String dimensionKey, DialogInterface dialog, int which) {
        PreferencesUtil.set(dimensionKey, String.valueOf(false));
        onProcessInterrupt("REQUIRE_PRECISE_LOCATION_DIALOG, REFUSED");
    }

    private void checkPermission() {
        // Location services are checked before permissions. With them off, the flow waits in the
        // settings dialog and resumes either from the settings result or from the provider
        // broadcast.
        if (!PermissionUtil.checkSystemGPSLocation(mContext)) {
            showOpenLocationInfoDialog();
        } else {
            checkLocationPermission();
        }
    }


    /**
     * Three cases: fine granted yields a location at once; coarse only asks again under the fine
     * request code; neither asks for both under the general code. Without a bridge the request
     * stops with only a log.
     */
    private void checkLocationPermission() {
        if (hasFineLocation()) {
            L.d(TAG, "has location permission");
            onPermissionGrant();
        } else {
            if (hasCoarseLocation()) {
                requestFineLocationPermission();
            } else {
                if (null != mPermissionRequireBridge) {
                    mPermissionRequireBridge.onPermissionRequired(mContext, locationPermissions, REQUEST_PERMISSION_LOCATION);
                } else {
                    L.e(TAG, "IPermissionRequireBridge released.");
                }
            }
        }
    }

    private boolean hasFineLocation() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }


    private boolean hasCoarseLocation() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }


    private void requestFineLocationPermission() {
        if (null != mPermissionRequireBridge) {
            mPermissionRequireBridge.onPermissionRequired(mContext, locationPermissions, REQUEST_FINE_PERMISSION_LOCATION);
        } else {
            L.e(TAG, "IPermissionRequireBridge released.");
        }
    }

    private void onPermissionGrant() {
        L.i(TAG, "onPermissionGrant");
        // The service is looked up by interface name. If none is found, the method returns without
        // calling the listener.
        LocationService service = (LocationService) MicroContext.findServiceByInterface(LocationService.class.getName());
        if (null != service) {
            if (null != mLocationListener) {
                service.getLocationImmediate(mLocationListener);
            } else {
                L.e(TAG, "onPermissionGrant, LocationImmediateListener released.");
            }
        }
    }

    /**
     * Reports the 0.0, 0.0 no-location result. After onSubjectiveDestroy the listener is null and
     * only a log is written.
     */
    private void onProcessInterrupt(String reason) {
        L.e(TAG, "onProcessInterrupt, reason: " + reason);
        if (null != mLocationListener) {
            mLocationListener.getLocationResult(NO_VALUE, NO_VALUE);
        } else {
            L.e(TAG, "onProcessInterrupt, LocationImmediateListener released.");
        }
    }


    private void showOpenLocationInfoDialog() {
        // Confirm opens the system location settings, whose result returns with REQUEST_OPEN_GPS.
        // Cancel ends the request with no location.
        mOpenLocationInfoDialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getResources().getString(R.string.thing_simple_confirm_title),
                mContext.getResources().getString(R.string.thing_location_notify_location_setup),
                mContext.getResources().getString(R.string.setup), mContext.getResources().getString(R.string.thing_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        openLocationSettingPage();
                    }

                    @Override
                    public void onCancelClick() {
                        onProcessInterrupt("REFUSE TO OPEN GPS LOCATION SOURCE SETTINGS");
                    }
                });
    }

    private void onGpsStatusChanged() {
        // Lets the flow continue without the settings page. If location is turned on elsewhere
        // while this dialog is up, the dialog closes and permissions are checked. With the dialog
        // hidden, or location still off, the broadcast is ignored.
        if (null != mOpenLocationInfoDialog && mOpenLocationInfoDialog.isShowing()) {
            L.d(TAG, "Open location info dialog is showing. need recheck GPS location.");
            if (PermissionUtil.checkSystemGPSLocation(mContext)) {
                mOpenLocationInfoDialog.dismiss();
                checkLocationPermission();
            }
        }
    }

    @Override
    public boolean isHightAccuracyLocationGrantRequiring() {
        // True while any of the three dialogs this manager shows is on screen.
        boolean isPreciseLocationRequireDialogShow = mPermissionDialog != null && mPermissionDialog.isShowing();
        boolean isOpenLocationInfoDialogShow = null != mOpenLocationInfoDialog && mOpenLocationInfoDialog.isShowing();
        boolean isRationaleDialog = null != mPermissionRationaleDialog && mPermissionRationaleDialog.isShowing();
        L.i(TAG,"isPreciseLocationRequireDialogShow: "+isPreciseLocationRequireDialogShow
                +", isOpenLocationInfoDialogShow: "+isOpenLocationInfoDialogShow+", isRationaleDialog: " + isRationaleDialog);
        return isPreciseLocationRequireDialogShow || isOpenLocationInfoDialogShow || isRationaleDialog;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        L.d(TAG, "onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
        // Back from location settings: location on continues with the permission check, and still
        // off ends with no location.
        if (REQUEST_OPEN_GPS == requestCode) {
            //OPEN GPS
            L.d(TAG, "result from GPS settings, resultCode: " + resultCode);
            if (PermissionUtil.checkSystemGPSLocation(mContext)) {
                checkLocationPermission();
            } else {
                onProcessInterrupt("GPS NOT OPEN");
            }
        } else if (REQUEST_OPEN_APP_DETAIL == requestCode) {
            L.d(TAG, "result from Application details settings, resultCode: " + resultCode);
            // Back from app details, only the fine permission counts, so coarse alone still ends
            // with no location.
            if (hasFineLocation()) {
                onPermissionGrant();
            } else {
                onProcessInterrupt("ACCESS_FINE_LOCATION PERMISSION NOT GRANT.");
            }
        }
    }

    private void openAppDetailsSettings() {
        // Opens this app's system details page so the user can grant the permission by hand. Its
        // result arrives with REQUEST_OPEN_APP_DETAIL.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AppUtils.getPackageName(mContext), null);
        intent.setData(uri);
        ActivityUtils.startActivityForResult(mContext, intent, REQUEST_OPEN_APP_DETAIL, 0, false);
    }

    private void openLocationSettingPage() {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ActivityUtils.startActivityForResult(mContext, intent, REQUEST_OPEN_GPS, 0, false);
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        L.d(TAG, "onRequestPermissionsResult, requestCode: " + requestCode + ", permissions: " + Arrays.toString(permissions) + ", grantResults: " + Arrays.toString(grantResults));
        // Permission state is re-read rather than taken from grantResults. Example: after the
        // general request grants only coarse, requestCode is REQUEST_PERMISSION_LOCATION, so fine
        // is asked once more. If fine is still denied, requestCode is
        // REQUEST_FINE_PERMISSION_LOCATION and the rationale branch runs, which limits the loop to
        // one retry.
        if (hasFineLocation()) {
            onPermissionGrant();
        } else {
            if (hasCoarseLocation() && requestCode != REQUEST_FINE_PERMISSION_LOCATION) {
                requestFineLocationPermission();
            } else {
                // Fine refused: the rationale dialog is shown only when the system allows it;
                // otherwise no location is reported.
                if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, PERMISSION_FINE_LOCATION)) {
                    //should show request permission rationale dialog.
                    L.i(TAG, "shouldShowRequestPermissionRationale of ACCESS_FINE_LOCATION");
                    showLocationRationaleDialog();
                } else {
                    L.i(TAG, "shouldn't show request permission rationale of ACCESS_FINE_LOCATION");
                    onProcessInterrupt("ACCESS_FINE_LOCATION PERMISSION NOT GRANT, NO RATIONALE.");
                }
            }
        }
        // Always returns true, whatever the request code.
        return true;
    }

    private void showLocationRationaleDialog() {
        // Confirm sends the user to the app details page, and cancel reports no location. Both
        // handlers return true.
        mPermissionRationaleDialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getResources().getString(R.string.thing_location_auth_apply_sub_title),
                mContext.getResources().getString(R.string.thing_location_auth_apply_content),
                mContext.getResources().getString(R.string.thing_confirm),
                mContext.getResources().getString(R.string.thing_cancel), false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        openAppDetailsSettings();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        onProcessInterrupt("SHOW_REQUEST_PERMISSION_RATIONALE OF ACCESS_FINE_LOCATION, STILL REFUSE.");
                        return true;
                    }
                });
    }

    private void tryDismissPrecisePermissionDialog() {
        if (null != mPermissionDialog) {
            mPermissionDialog.dismiss();
        }
    }

    private void tryDismissOpenLocationInfoDialog() {
        if (null != mOpenLocationInfoDialog) {
            mOpenLocationInfoDialog.dismiss();
        }
    }


    private void tryDismissPermissionRationaleDialog(){
        if (null != mPermissionRationaleDialog) {
            mPermissionRationaleDialog.dismiss();
        }
    }
    private void registerBroadcastReceiver() {
        // The receiver object is reused across resumes. Registering on every resume is balanced by
        // unregistering on every pause.
        if (mLocationReceiver == null) {
            mLocationReceiver = new GpsStatusReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        mContext.registerReceiver(mLocationReceiver, filter);
    }

    private void unRegisterBroadcastReceiver() {

        // Nothing to undo before the first resume. An unregister error, such as for a receiver not
        // currently registered, is logged rather than thrown.
        if (null == mLocationReceiver) {
            return;
        }
        try {
            mContext.unregisterReceiver(mLocationReceiver);
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onSubjectiveDestroy() {
        L.i(TAG, "onSubjectiveDestroy.");
        // Dismisses every dialog and drops the listener and bridge, so later results only log
        // instead of reaching the caller.
        tryDismissPrecisePermissionDialog();
        tryDismissOpenLocationInfoDialog();
        tryDismissPermissionRationaleDialog();
        if (null != mPermissionRequireBridge) {
            mPermissionRequireBridge = null;
        }
        if (null != mLocationListener) {
            mLocationListener = null;
        }
        if (null != mObserver) {
            if(null!=lifecycle){
                // The receiver is still registered only if the activity is resumed, since pause
                // unregisters it. Removing the observer afterwards stops further lifecycle
                // callbacks.
                if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    unRegisterBroadcastReceiver();
                }
                lifecycle.removeObserver(mObserver);
                lifecycle = null;
            }
            mObserver = null;
        }
    }
}
