/*
 * Lets the user pick a place on a Baidu map and returns its name and coordinates to the caller. A
 * place can come from tapping a map POI, choosing a search suggestion for the typed text, or a
 * device location fix. Each source writes the same fields, selectedName and selectedLatLng, and
 * moves the single marker. The suggestion path runs from the text listener to searchSuggestions,
 * then onGetSuggestionResult and updateSuggestionList, and on a tap back through
 * onSuggestionClick. onResume chooses between locating and showing the passed-in point, and
 * onRightClick returns whatever is currently selected.
 */
package com.solvivik.smart.homemanager.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityMapBinding;
import com.solvivik.smart.base.BaseMapActivity;
import com.solvivik.smart.homemanager.adapter.AddressSearchAdapter;
import com.solvivik.smart.homemanager.common.LocationController;
import com.solvivik.smart.homemanager.common.LocationService;
import com.solvivik.smart.utils.AcpUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * HomeSettingActivity opens this screen through this route with request code 400.
 */
@Route(path = "/homeManager/mapActivity")
public class MapMapActivity extends BaseMapActivity<ActivityMapBinding> implements OnGetSuggestionResultListener, LocationController.OnSuccessListener {



    /**
     * Created on the first search that gets past the empty-text and unchanged-text checks, and
     * released in onDestroy.
     */
    private SuggestionSearch suggestionSearch;
    private BaiduMap baiduMap;
    //当前定位名称
    private String  selectedName;
    //当前地址经纬度
    private LatLng selectedLatLng;
    //定位服务
    private LocationService locationService;
    //是否定位模式
    private boolean isLocationMode;
    //城市
    private String city;
    private AddressSearchAdapter suggestionAdapter;
    /**
     * Holds the last raw result. updateSuggestionList builds the adapter's strings in the same
     * order, so an adapter position indexes straight into this list.
     */
    private List<SuggestionResult.SuggestionInfo> suggestions;
    /**
     * This listener handles fixes from startLocating. It ignores a null fix or a server, network or
     * criteria error and keeps the current marker. A valid fix moves the marker, writes the district into the input,
     * and scopes later suggestion searches to the fix's city.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkException
                    || bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                return;
            }
            // LatLng takes latitude first, so the fix's latitude and longitude go in that order.
            selectedLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            selectedName = bdLocation.getDistrict();
            moveMarkerTo(selectedLatLng);
            binding.etAddress.setText(selectedName);
            // The city is stored after the marker moves, so later suggestion searches are scoped
            // to the fix's city instead of the saved default.
            city = bdLocation.getCity();
        }
    };

    private void onSuggestionClick(BaseQuickAdapter adapter, View view, int position) {
        // A suggestion with no coordinate is ignored, and the list stays open.
        if (suggestions.get(position).getPt() == null) {
            return;
        }
        selectedName = suggestions.get(position).getKey();
        selectedLatLng = suggestions.get(position).getPt();
        binding.etAddress.setText(selectedName);
        moveMarkerTo(selectedLatLng);
        // Clearing the adapter's list in place and notifying it hides the dropdown once a place is
        // chosen.
        suggestionAdapter.getData().clear();
        suggestionAdapter.notifyDataSetChanged();
    }

    /**
     * 更新地址提示下拉列表数据集
     */
    private void updateSuggestionList() {
        // A result with no suggestions empties the dropdown instead of keeping stale entries.
        if (suggestions == null) {
            if (suggestionAdapter != null) {
                suggestionAdapter.getData().clear();
                suggestionAdapter.notifyDataSetChanged();
            }
            return;
        }
        List<String> data = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo info : suggestions) {
            data.add(info.getKey());
        }
        // The adapter and its click listener are created on the first non-null result; later
        // results only replace its data.
        if (suggestionAdapter != null) {
            suggestionAdapter.setNewInstance(data);
        } else {
            suggestionAdapter = new AddressSearchAdapter(data);
            binding.recyclerView.setAdapter(suggestionAdapter);
            suggestionAdapter.setOnItemClickListener(((adapter, view, position) -> onSuggestionClick(adapter, view, position)));
        }
    }
    /***
     * 开启定位
     */
    private void startLocating() {
        // The service of the last start is stopped first, so only one client reports.
        locationService.unregisterListener(locationListener);
        // Each call builds a fresh service on the application context and registers the listener
        // on it. Option setup must happen before start.
        locationService = new LocationService(getApplicationContext());
        locationService.registerListener(locationListener);
        //设置定位参数
        locationService.updateOption(locationService.getClientOption());
        //开启定位
        locationService.start();
    }
    /***
     * 移动图标到新的坐标点
     */
    private void moveMarkerTo(LatLng position) {

        if (position == null) {
            return;
        }
        // Clearing all overlays first keeps exactly one marker on the map.
        baiduMap.clear(); //清空地图所有覆盖物
        //自定义图标
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_mark))
                .position(position);
        baiduMap.addOverlay(markerOptions);
        // The camera centres on the new point at zoom 18.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(position).zoom(18.0F).build()
        );
        baiduMap.setMapStatus(mapStatusUpdate);
    }
    /***
     * 搜索地址提示
     * @param keyWords 搜索关键字
     */
    private void searchSuggestions(String keyWords) {

        // Empty text with an existing adapter clears the dropdown and skips the search.
        if (TextUtils.isEmpty(keyWords)) {
            if (suggestionAdapter != null) {
                suggestionAdapter.getData().clear();
                suggestionAdapter.notifyDataSetChanged();
                return;
            }
        }
        //文本没改变，不进行查询
        if (keyWords.equals(selectedName)) {
            return;
        }
        if (suggestionSearch == null) {
            suggestionSearch = SuggestionSearch.newInstance();
            suggestionSearch.setOnGetSuggestionResultListener(this);
        }
        //创建地址搜索参数
        SuggestionSearchOption suggestionSearchOption = new SuggestionSearchOption()
                .city(city)
                .keyword(keyWords);
        suggestionSearch.requestSuggestion(suggestionSearchOption);

    }

    /**
     * 系统拒绝权限
     *
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        //进入设置页面
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AcpUtils.showPermissionDialog(this, getString(R.string.failed_get_location_permission),
                    getString(R.string.cancel), getString(R.string.set_permissions));
        } else {
            ToastUtil.showMessageRes(R.string.location_failed_tips);
            finish();
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only location mode, set by the isLocation extra, starts the controller after permission
        // is granted. Its success callback is onSuccess below.
        if (isLocationMode) {
            LocationController.getInstance().start(this);
        }
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.family_location);
    }

    @Override
    public void init() {
        initView();
    }

    @Override
    public ActivityMapBinding createBinding(LayoutInflater inflater) {
        return ActivityMapBinding.inflate(inflater);
    }




    public void initView() {

        setTitleText(getString(R.string.save));
        setTitleBarVisible(true);
        baiduMap = binding.bmapView.getMap();
        //默认city
        city = SharedPreferenceUtil.getInstance().get("city", getResources().getString(R.string.default_city_name));
        //创建定位服务
        locationService = new LocationService(getApplicationContext());

        //地址提示名称
        selectedName = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(selectedName)) {
            binding.etAddress.setText(selectedName);
        }
        //是否，定位地址
        isLocationMode = getIntent().getBooleanExtra("isLocation", false);
        // Without lat or lon extras, the fixed fallback coordinates are used. This point is shown
        // whenever no location fix replaces it.
        selectedLatLng = new LatLng(getIntent().getDoubleExtra("lat", 40.716922), getIntent().getDoubleExtra("lon", -73.984551));
        //处理地图点击事件
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            // Plain map taps are ignored; only POI taps change the selection.
            @Override
            public void onMapClick(LatLng latLng) { }

            //地图控件上POI方法
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                selectedName = mapPoi.getName();
                binding.etAddress.setText(selectedName);
                selectedLatLng = mapPoi.getPosition();
                moveMarkerTo(mapPoi.getPosition());
            }
        });
        //地址输入变化时搜索地址提示
        binding.etAddress.setOnTextChange(textInput -> searchSuggestions(textInput));
        //申请定位权限
        LocationController.getInstance().requestPermission(this, 1000, getString(R.string.location_permission_again));

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁地图
        binding.bmapView.onDestroy();
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
        }
        if (baiduMap != null) {
            baiduMap.clear();
        }
    }


    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null suggestion list is handled by updateSuggestionList, which clears the dropdown.
        suggestions = suggestionResult.getAllSuggestions();
        updateSuggestionList();
    }
    @Override
    protected void onPause() {
        super.onPause();
        binding.bmapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.bmapView.onResume();
        // With location permission and no name passed in, a fresh fix is requested. Otherwise the
        // marker goes to the passed-in or fallback coordinates.
        if (AcpUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (TextUtils.isEmpty(selectedName)) {
                startLocating();
            } else {
                moveMarkerTo(selectedLatLng);
            }
        } else {
            moveMarkerTo(selectedLatLng);
        }
    }
    @Override
    public void onRightClick(View view) {

        // An empty input blocks saving. The result carries selectedName and selectedLatLng, whose
        // keys are read by HomeSettingActivity.onActivityResult; the scene screens that open this
        // page as family_update_map read the longitude as "lng".
        if (TextUtils.isEmpty(binding.etAddress.getText())) {
            ToastUtil.showMessage(getString(R.string.empty_adress_tip));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("name", selectedName);
        intent.putExtra("lat", selectedLatLng.latitude);
        intent.putExtra("lon", selectedLatLng.longitude);
        intent.putExtra("lng", selectedLatLng.longitude);
        // The caller receives RESULT_OK only through this path. Leaving any other way returns no
        // data, and HomeSettingActivity then changes nothing.
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
    @Override
    protected void onStart() {
        super.onStart();
        //开启定位服务
        if (locationService != null) {
            // onStart runs before onResume, so this starts the service created in initView or by
            // the last startLocating. A following startLocating in onResume then replaces it with
            // a new service.
            locationService.start();
        }
    }

    @Override
    public void onSuccess() {
        // When LocationController reports success, the marker is redrawn at the current selection.
        moveMarkerTo(selectedLatLng);

    }
}
