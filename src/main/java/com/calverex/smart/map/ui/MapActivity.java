/*
 * Hosts a map fragment supplied by MapFragmentPresenter and drives device positioning around it.
 * onCreate inflates the layout, builds the presenter, attaches its fragment and then passes it the
 * init config; later lifecycle calls are forwarded to the same presenter. When the map is ready,
 * missing location permission or a disabled GPS provider leads to the permission prompt if auto
 * positioning is on. onResume requests a position when permission and GPS are both present. The
 * IMapView callbacks here are mostly empty hooks, and finishOnNoPermission and
 * finishOnGpsNotEnabled let subclasses close the screen when the user declines.
 */
package com.calverex.smart.map.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.map.R;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.mvp.presenter.MapFragmentPresenter;
import com.calverex.smart.map.mvp.view.IMapView;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.List;

public class MapActivity extends BaseActivity implements IMapView {

    /**
     * Log tag shared by every log call in this activity.
     */
    private final static String TAG = "MapActivity";

    /**
     * Bound to rl_content in onCreate, so it is null before that.
     */
    protected RelativeLayout     mContentLayout;

    /**
     * Created in onCreate; every lifecycle forward except onLowMemory uses it without a null
     * check, so they rely on onCreate having run first.
     */
    protected MapFragmentPresenter mMapPresenter;

    /**
     * Whether to enable automatic positioning
     */
    protected boolean isAutoPositioning = true;

    /**
     * At most one permission prompt is held; requestLocationPermissions destroys the previous one
     * before replacing it, and onDestroy releases the last.
     */
    private ThingPermissionUI thingPermissionUI;

    @Override
    protected String getPageName() {
        return "";
    }

    /**
     * Get the native application name
     */
    private synchronized String getAppName(Context context) {
        // Resolves the label resource id from the package info; when the label is a plain string,
        // labelRes is 0 and getString throws, so the catch returns an empty name.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Whether the GPS provider is enabled
     */
    private boolean isGpsProviderEnabled() {
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider, so a device with network location alone counts as
        // disabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Adds the map fragment unless it is already attached
     */
    private void setUpMapFragment() {
        // After recreation the fragment manager restores the tagged fragment itself; adding it
        // again would stack a second map.
        if (getSupportFragmentManager().findFragmentByTag("map") != null) {
            return;
        }
        // With no fragment from the presenter nothing is attached and rl_map stays empty.
        if (mMapPresenter.getMapView() != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_map, mMapPresenter.getMapView(), "map")
                    .show(mMapPresenter.getMapView())
                    .commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        mContentLayout = findViewById(R.id.rl_content);
        // The presenter must exist before setUpMapFragment, because the fragment comes from it.
        mMapPresenter = new MapFragmentPresenter(this,this);
        //add map fragment
        setUpMapFragment();
        // Called after the fragment transaction is queued, with the same saved state the presenter
        // wrote in onSaveInstanceState.
        mMapPresenter.onCreate(savedInstanceState, getMapInitConfig());
    }

    /**
     *
     * @return Map initialisation configuration
     */
    public MapInitConfig getMapInitConfig() {
        // Uses the getter rather than the field, so a subclass override of isAutoPositioning()
        // also reaches the map config.
        return MapInitConfig.defaultMapInitConfig().setAutoLocate(isAutoPositioning());
    }

    protected boolean hasPermission() {
        // Either permission suffices: a user who granted only coarse location still passes.
        return ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)
                || ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    @CallSuper
    public void mapViewReady() {
        L.d(TAG, "mapViewReady");
        // Example: auto positioning on, permission granted but GPS off still goes to the
        // permission prompt, limited by the auto-positioning scene id, not to the GPS dialog.
        if (isAutoPositioning() && (!hasPermission() || !isGpsProviderEnabled())) {
            requestLocationPermissions(true, autoPositioningNoDisturbId());
        }
    }

    @Override
    public void mapViewFail() {
        finish();
    }

    @Override
    public void onMapClick(ThingMapLocation position) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onMarkerClick(IThingMapMarker marker) {
    }

    @Override
    public void onMarkerInfoWindowClick(IThingMapMarker marker) {
    }

    @Override
    public void noLocationGPS() {
        // Shows the dialog that can send the user to the system location settings.
        showGpsOpenTip();
    }

    @Override
    public void showNoPermissionTip(boolean isShow) {
    }

    @Override
    public void showAddress(@Nullable ThingMapAddress address) {
    }

    @Override
    public void showAddress(String address) {
    }

    @Override
    public void showDetailedAddress(String address) {
    }

    @Override
    public void showPlacesAddresses(List<ThingLatLonAddress> results) {

    }

    @Override
    public void showRadius(String radius) {
    }

    @Override
    public void nextStatus(boolean isCanNext) {

    }

    @Override
    public void mapMove() {
    }

    @Override
    public void onCameraChangeFinish(ThingMapLocation position) {
    }

    @Override
    public void onMyLocationChanged(ThingMapLocation position) {
    }

    @Override
    public void updateGeofenceCircleRadiusMeters(double meters) {
    }

    /**
     * On returning from the location settings screen with GPS enabled,
     * request the location once manually.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 223 must match the request code used in showGpsOpenTip. The settings screen does not
        // report a result, so positioning starts only if GPS is now enabled.
        if (requestCode == 223) {
            if (isGpsProviderEnabled()) {
                mMapPresenter.manualPositioning();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter resumes before any positioning request below.
        mMapPresenter.onResume();
        L.i(TAG,
                "onResume hasPermission:" + hasPermission() + " isGpsProviderEnabled:" + isGpsProviderEnabled() +" isAutoPositioning:"+isAutoPositioning());
        // onResume runs again on returning from the permission prompt or settings, so positioning
        // is retried once all three conditions hold.
        if (isAutoPositioning() && hasPermission() && isGpsProviderEnabled()) {
            requestLocation();
        }
        // Refreshed on each resume because permission can change in system settings while the
        // activity is paused.
        mMapPresenter.changeShowNoPermissionTip(!hasPermission());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapPresenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapPresenter.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Guarded because this callback does not depend on onCreate having created the presenter.
        if (mMapPresenter != null) {
            mMapPresenter.onLowMemory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapPresenter.onDestroy();
        if (thingPermissionUI != null) {
            // Releases the prompt's resources along with the activity.
            thingPermissionUI.onDestroy();
        }
    }

    protected void requestLocation() {
        L.i(TAG, "requestLocation");
        // Positioning goes straight to the presenter; permission must already be held by the
        // caller's checks.
        mMapPresenter.manualPositioning();
    }

    protected void initiativeRequestCurrentLocation() {
        // User-started path: it asks without the scene limit (false, null), unlike mapViewReady,
        // and does not check GPS.
        if (hasPermission()) {
            requestLocation();
        } else {
            requestLocationPermissions(false, null);
        }
    }

    /**
     * Scene id used to limit repeated permission prompts for auto positioning.
     *
     * @return the scene id
     */
    public String autoPositioningNoDisturbId() {
        // Subclasses can override this to keep a separate prompt limit for their screen.
        return "thing_map_base_auto_positioning";
    }

    /**
     * Whether to enable auto-localisation
     *
     * @return true if auto positioning is enabled
     */
    public boolean isAutoPositioning() {
        return isAutoPositioning;
    }

    /**
     * Call this step if there is no location permission
     * @param isActiveRequest whether the scene limit applies
     * @param disturbanceId scene id for the limit
     */
    protected void requestLocationPermissions(boolean isActiveRequest, String disturbanceId) {
        L.d(TAG, "requestLocationPermissions");
        // Destroying the old prompt first keeps only one permission UI alive.
        if (thingPermissionUI != null) {
            thingPermissionUI.onDestroy();
        }
        // Both fine and coarse location are requested; the scene limit and its time callback
        // decide whether the prompt is suppressed.
        thingPermissionUI = new ThingPermissionUI.Builder(this)
                .addPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .addLimitForScene(disturbanceId, isActiveRequest)
                .setLimitTimeCallBack(limitTimeUp -> onLimitTimeCallback(limitTimeUp))
                .setDismissListener(new PermissionUIDismissListener() {
                    @Override
                    public void onDenyCancelClick() {
                        boolean hasPermission = hasPermission();
                        if (!hasPermission && finishOnNoPermission()) {
                            finish();
                        } else {
                            mMapPresenter.changeShowNoPermissionTip(!hasPermission);
                        }
                    }

                    @Override
                    public void onDenyConfirmClick() {
                        boolean hasPermission = hasPermission();
                        if (!hasPermission && finishOnNoPermission()) {
                            finish();
                        } else {
                            mMapPresenter.changeShowNoPermissionTip(!hasPermission);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        boolean hasPermission = hasPermission();
                        if (!hasPermission && finishOnNoPermission()) {
                            finish();
                        } else {
                            mMapPresenter.changeShowNoPermissionTip(!hasPermission);
                        }
                    }
                })
                .setListener(new PermissionUIListener() {
                    @Override
                    public void onPermissionOriginResult(String[] permissions, int[] grantResults) {

                    }

                    @Override
                    public void onGranted(List<String> grantedPermissions, boolean isAllGranted) {
                        // isAllGranted is not checked: one of the two permissions is enough,
                        // matching hasPermission.
                        requestLocation();
                        mMapPresenter.changeShowNoPermissionTip(false);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        L.d(TAG, "onDenied:");
                        // Leaves the activity open; only the dismiss paths can finish it.
                        mMapPresenter.changeShowNoPermissionTip(true);
                    }
                })
                .create();
        // Must follow create(), which builds the prompt shown here.
        thingPermissionUI.showPermissionUI();
    }

    private void onLimitTimeCallback(boolean isLimit) {
        // A true isLimit means the prompt was suppressed, so nothing happens; otherwise
        // positioning starts only if permission is already held.
        if (!isLimit) {
            if (hasPermission()) {
                requestLocation();
            }
        }
    }

    protected void showGpsOpenTip() {
        // The app name is filled into the detail message; on lookup failure it is empty.
        String appName = getAppName(this);
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.location_permission_title),
                getString(R.string.location_permission_detail_android, appName),
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        // Cancel closes the screen only if the subclass opts in; by default the
                        // map stays without GPS.
                        if (finishOnGpsNotEnabled()) {
                            finish();
                        }
                    }

                    @Override
                    public void onConfirmClick() {
                        // Opens the system location source settings; on return onActivityResult
                        // checks GPS again.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 223);
                    }
                });
    }

    /**
     * Default false keeps the activity open without permission; subclasses override to finish.
     */
    protected boolean finishOnNoPermission() {
        return false;
    }

    /**
     * Default false keeps the activity open when GPS stays off.
     */
    protected boolean finishOnGpsNotEnabled() {
        return false;
    }
}
