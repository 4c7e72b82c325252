/*
 * Edits a scene's effective-period precondition: the time window, the repeat pattern, and the city
 * used by the day and night windows. init takes the first precondition of the NormalScene from the
 * intent. It binds four choice cells to the time-interval values, fills in the location from a
 * stored name, a city-id lookup or a home/device position, and shows the repeat label. Clicks
 * change the shared PreConditionExpr in place and redraw the checkmarks and captions. City, map
 * and repeat pickers return through onActivityResult using request codes 1001 to 1003. The Next
 * action checks that a day or night window has a city, then returns the scene with this
 * precondition as its only precondition.
 */
package com.solvivik.smart.scene.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.scene.business.util.ConfigUtil;
import com.calverex.smart.scene.business.util.MapUtil;
import com.calverex.smart.scene.business.util.RelationUtil;
import com.calverex.smart.scene.business.util.RouterManager;
import com.calverex.smart.scene.business.util.TimeUtil;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.calverex.smart.scene.construct.databinding.SceneActivityEffectivePeriodBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.LocationCity;
import com.calverex.smart.scene.model.constant.EffectiveType;
import com.calverex.smart.scene.model.constant.TimeInterval;
import com.calverex.smart.scene.model.constant.TimerType;
import com.calverex.smart.scene.model.edit.PreCondition;
import com.calverex.smart.scene.model.edit.PreConditionExpr;
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.TimeTransferUtils;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.calverex.utilscore.thingpermission.ThingPermission;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.utils.SceneUtils;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

@SuppressLint("NonConstantResourceId")
public class MiffyEffectivePeriodActivity extends MiffySceneBaseActivity<SceneActivityEffectivePeriodBinding, SceneViewModel> implements View.OnClickListener {

    /**
     * Every edit on this screen changes this object's expr in place; onNextClicked places it in
     * the returned scene.
     */
    private PreCondition preCondition;
    /**
     * List order fixes the indexes used by setChoose and initChooseState: 0 all day, 1 day, 2
     * night, 3 custom.
     */
    private List<ThingCommonCell> choiceCells;
    /**
     * Latest located or chosen city. It is copied into the expr only when Next is pressed.
     */
    private LocationCity location;

    /**
     * The result does not come back here. The view model delivers it through getLocationCity,
     * which init observes with onCityLocated. Longitude comes before latitude.
     */
    private void locateCityFromUtil(String longitude, String latitude) {
        viewModel.postShowLoading();
        viewModel.loadLocationByCoordinate(longitude, latitude);
    }

    /**
     * Called back by the permission UI's time-limit check. The permission is checked again before
     * asking for the device location.
     */
    private void locateIfPermitted(boolean isPermitted) {
        if (isPermitted && ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            SceneUtils.requestLocation(this::locateCityFromUtil);
        }
    }

    /**
     * Skipped unless the activity is at least resumed and not finishing. Confirming opens the
     * family map with request code 1001, whose coordinates onActivityResult passes to
     * locateCityFromUtil.
     */
    private void showSetHomeLocationDialog() {
        if (isFinishing() || isDestroyed() || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        DialogUtil.showSafeConfirmDialog(this,
                getString(R.string.thing_scene_goto_set_home_location_2),
                getString(R.string.thing_scene_no_home_location),
                getString(R.string.cancel),
                getString(R.string.thing_scene_home_location_set),
                new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        RouterManager.INSTANCE.launchFamilyUpdateMap(MiffyEffectivePeriodActivity.this, 1001);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Maps the stored interval string to a cell index; an unrecognised value leaves every
     * checkmark unchanged. For the custom window, the caption is start-end, then the judgeDay
     * suffix, then the expr's own time zone. Times are converted to 12-hour form when the 24-hour
     * setting is off.
     */
    private void initChooseState(String timeInterval, String start, String end, String timeZoneId) {
        if (TimeInterval.TIME_INTERVAL_ALL_DAY.getValue().equals(timeInterval)) {
            setChoose(0);
        } else if (TimeInterval.TIME_INTERVAL_DAY.getValue().equals(timeInterval)) {
            setChoose(1);
        } else if (TimeInterval.TIME_INTERVAL_NIGHT.getValue().equals(timeInterval)) {
            setChoose(2);
        } else if (TimeInterval.TIME_INTERVAL_CUSTOM.getValue().equals(timeInterval)) {
            setChoose(3);
            if (!ConfigUtil.INSTANCE.isTime24Mode(this)) {
                binding.thingCellCustom.setCaption(TimeTransferUtils.twentyfourTo12(start) + "-" + TimeTransferUtils.twentyfourTo12(end) + TimeTransferUtils.judgeDay(this, start, end) + " " + TimeTransferUtils.displayTimeZone(timeZoneId));
            } else {
                binding.thingCellCustom.setCaption(start + "-" + end + TimeTransferUtils.judgeDay(this, start, end) + " " + TimeTransferUtils.displayTimeZone(timeZoneId));
            }
        }
    }

    /**
     * Does nothing without an expr. Every picker change is written straight into the expr through
     * onTimeRangePicked. On confirm, chooseTime redraws the custom caption.
     */
    private void initDialog() {
        PreConditionExpr expr = preCondition.getExpr();
        if (expr != null) {
            final View view = LayoutInflater.from(this).inflate(R.layout.scene_dialog_effective_period, null);
            SETimerPicker picker = view.findViewById(R.id.timePicker);
            boolean isHour12Format = !ConfigUtil.INSTANCE.isTime24Mode(this);
            picker.setStartEndTime(isHour12Format, expr.getStart(), expr.getEnd());
            picker.setOnTimePickerChangeListener((start, end) -> onTimeRangePicked(expr, start, end));
            FamilyDialogUtils.showBottomCustomDialog(MiffyEffectivePeriodActivity.this, "", "", view, this::chooseTime);
        }
    }

    /**
     * Unlike initChooseState, the time zone shown here is the device default rather than the
     * expr's stored time zone id. judgeDay still gets the raw 24-hour strings even in 12-hour
     * mode.
     */
    private void chooseTime() {
        PreConditionExpr preConditionExpr = preCondition.getExpr();
        if (preConditionExpr != null) {
            boolean isHour12Format = !ConfigUtil.INSTANCE.isTime24Mode(this);
            String start = preConditionExpr.getStart();
            if (isHour12Format) {
                start = TimeTransferUtils.twentyfourTo12(start);
            }
            String end = preConditionExpr.getEnd();
            if (isHour12Format) {
                end = TimeTransferUtils.twentyfourTo12(end);
            }
            binding.thingCellCustom.setCaption(start + "-" + end + TimeTransferUtils.judgeDay(this, preConditionExpr.getStart(), preConditionExpr.getEnd()) + " " + TimeTransferUtils.displayTimeZone(TimeZone.getDefault().getID()));
        }
    }

    /**
     * An index outside 0..3 unchecks every cell. Any non-custom choice resets the custom cell
     * caption to its generic subtitle.
     */
    private void setChoose(int feature) {
        for (int i = 0; i < choiceCells.size(); i++) {
            ThingCommonCell cell = choiceCells.get(i);
            if (i == feature) {
                cell.setInfoFunctionButtonImage(ContextCompat.getDrawable(this, R.drawable.scene_ic_checkbox_checked));
            } else {
                cell.setInfoFunctionButtonImage(ContextCompat.getDrawable(this, R.drawable.scene_ic_checkbox_uncheck));
            }
        }
        if (feature != 3) {
            binding.thingCellCustom.setCaption(getString(R.string.scene_custom_sub));
        }
    }

    /**
     * The four known loops types get fixed labels; any other pattern is turned into text by
     * TimeUtil.
     */
    private void setRepeatTime(String timerCloops) {
        if (TimerType.MODE_REPEAT_EVERYDAY.getType().equals(timerCloops)) {
            binding.thingCellPeriodRepeat.setInfoText(getString(R.string.everyday));
        } else if (TimerType.MODE_REPEAT_WEEKDAY.getType().equals(timerCloops)) {
            binding.thingCellPeriodRepeat.setInfoText(getString(R.string.weekday));
        } else if (TimerType.MODE_REPEAT_WEEKEND.getType().equals(timerCloops)) {
            binding.thingCellPeriodRepeat.setInfoText(getString(R.string.weekend));
        } else if (TimerType.MODE_REPEAT_ONCE.getType().equals(timerCloops)) {
            binding.thingCellPeriodRepeat.setInfoText(getString(R.string.clock_timer_once));
        } else {
            binding.thingCellPeriodRepeat.setInfoText(TimeUtil.INSTANCE.getRepeatString(this, timerCloops));
        }
    }

    /**
     * Shows the location permission UI under the scene limit key "EffectivePeriodActivity". Device
     * location is requested only from the grant callback or from the limit-time callback.
     */
    private void locatePosition() {
        ThingPermissionUI.Builder builder = new ThingPermissionUI
                .Builder(this)
                .addPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .addLimitForScene("EffectivePeriodActivity", true)
                .setLimitTimeCallBack(this::locateIfPermitted)
                .setListener(new PermissionUIListener() {
                    @Override
                    public void onPermissionOriginResult(String[] permissions, int[] grantResults) {

                    }

                    @Override
                    public void onGranted(List<String> permission, boolean isGrantedAll) {
                        SceneUtils.requestLocation((lng, lat) ->
                                locateCityFromUtil(lng, lat));

                    }

                    @Override
                    public void onDenied(List<String> permission) {

                    }
                });
        builder.create().showPermissionUI();
    }

    /**
     * Fallback order when the expr has no city. Stored home coordinates win. Otherwise, when the
     * map check fails, the permission flow runs. Otherwise the device is located silently if
     * permission is already held, and the user is also asked to set a home location when home
     * management is supported.
     */
    private void showFamilyLocationSetting() {
        RelationUtil relationUtil = RelationUtil.INSTANCE;
        // Home coordinates count as set if either value is non-zero, so a home at exactly 0,0 is
        // treated as unset.
        if ((relationUtil.getHomeLat() != 0.0) || (relationUtil.getHomeLon() != 0.0)) {
            locateCityFromUtil(String.valueOf(relationUtil.getHomeLon()), String.valueOf(relationUtil.getHomeLat()));
        } else if (!MapUtil.INSTANCE.getHasAMap() && !(MapUtil.INSTANCE.checkIfHasMap() && (ConfigUtil.INSTANCE.isForeignAccount()))) {
            locatePosition();
        } else {
            if (ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                SceneUtils.requestLocation((lng, lat) ->
                        locateCityFromUtil(lng, lat));
            }
            if (!FamilyConfigUtil.isSupportHomeManager()) {
                return;
            }
            showSetHomeLocationDialog();

        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * The located city is written into the expr only when both exist. Day and night windows need a
     * city name or id, so with neither they show a warning and stay on screen. All-day and custom
     * windows need no city. On success, the scene's preconditions are replaced by a one-element
     * list.
     */
    private void onNextClicked(NormalScene normalScene, View v) {
        PreConditionExpr expr = preCondition.getExpr();
        if (expr != null && location != null) {
            expr.setCityName(location.getCity());
            expr.setCityId(location.getCityId());
            preCondition.setExpr(expr);
        }
        if ((TimeInterval.TIME_INTERVAL_NIGHT.getValue().equals(expr.getTimeInterval())
                || TimeInterval.TIME_INTERVAL_DAY.getValue().equals(expr.getTimeInterval()))
                && TextUtils.isEmpty(expr.getCityName()) && TextUtils.isEmpty(expr.getCityId())) {
            ToastUtil.showWarning(getString(R.string.scene_effective_period_err));
        } else {
            List<PreCondition> pres = new ArrayList<>();
            pres.add(preCondition);
            normalScene.setPreConditions(pres);
            setResult(Activity.RESULT_OK, new Intent().putExtra("extra_scene_detail_data", normalScene));
            finish();
        }
    }

    /**
     * Ends the loading state started by locateCityFromUtil or the city-id lookup, and remembers
     * the city for Next.
     */
    private void onCityLocated(LocationCity locationCity) {
        viewModel.showLoadingSuccessAsync();
        location = locationCity;
        binding.thingCellLocation.setInfoText(location.getCity());
    }

    /**
     * Called on every picker movement, so the expr already holds the new times before the dialog
     * is confirmed.
     */
    private void onTimeRangePicked(PreConditionExpr preConditionExpr, String start, String end) {
        preConditionExpr.setStart(start);
        preConditionExpr.setEnd(end);
        preCondition.setExpr(preConditionExpr);
        refreshChooseState();
    }

    private void refreshChooseState() {
        PreConditionExpr expr = preCondition.getExpr();
        if (expr != null) {
            initChooseState(expr.getTimeInterval(), expr.getStart(), expr.getEnd(), expr.getTimeZoneId());
        }
    }

    /**
     * The Next action captures this normalScene. The precondition list must be non-null and
     * non-empty because get(0) is used. A stored city name is shown directly. A stored city id,
     * which must parse as a long, is looked up through the view model. With neither, the
     * home/device location fallback runs.
     */
    @Override
    public void init() {
        NormalScene normalScene = (NormalScene) getIntent().getSerializableExtra("extra_scene_detail_data");

        binding.toolbar.setTitle(R.string.scene_valid_time)
                .addBackAction(this::onBackClicked)
                .addRightAction(new ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold, v -> onNextClicked(normalScene, v)));

        List<PreCondition> list = normalScene.getPreConditions();
        Objects.requireNonNull(list);
        preCondition = list.get(0);

        choiceCells = new ArrayList<>();
        choiceCells.add(binding.thingCellAllDay);
        choiceCells.add(binding.thingCellDay);
        choiceCells.add(binding.thingCellNight);
        choiceCells.add(binding.thingCellCustom);
        PreConditionExpr expr = preCondition.getExpr();

        if (expr != null && !TextUtils.isEmpty(expr.getCityName())) {
            binding.thingCellLocation.setInfoText(expr.getCityName());
        } else if (expr != null && !TextUtils.isEmpty(expr.getCityId())) {
            viewModel.postShowLoading();
            viewModel.loadLocationByCityId(Long.parseLong(expr.getCityId()));
        } else {
            showFamilyLocationSetting();
        }
        refreshChooseState();
        // The expr must exist to show the repeat label; a null expr throws here, after the
        // location setup above.
        Objects.requireNonNull(expr);
        setRepeatTime(expr.getLoops());

        viewModel.getLocationCity().observe(this, this::onCityLocated);

        binding.thingCellAllDay.setOnClickListener(this);
        binding.thingCellDay.setOnClickListener(this);
        binding.thingCellNight.setOnClickListener(this);
        binding.thingCellCustom.setOnClickListener(this);
        binding.thingCellPeriodRepeat.setOnClickListener(this);
        binding.thingCellLocation.setOnClickListener(this);
    }

    @Override
    public SceneActivityEffectivePeriodBinding createBinding(LayoutInflater inflater) {
        return SceneActivityEffectivePeriodBinding.inflate(inflater);
    }

    /**
     * Ignores anything except RESULT_OK. 1001 returns map coordinates that default to 0 when
     * missing and are then looked up as a city. 1002 returns a chosen LocationCity. 1003 returns a
     * new loops pattern, stored into the expr and shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == 1001 && data != null) {
            String lng = String.valueOf(data.getDoubleExtra("lng", 0));
            String lat = String.valueOf(data.getDoubleExtra("lat", 0));
            locateCityFromUtil(lng, lat);
        } else if (requestCode == 1002 && data != null) {
            location = (LocationCity) data.getSerializableExtra("extra_location_result");
            binding.thingCellLocation.setInfoText(location.getCity());
        } else if (requestCode == 1003 && data != null) {
            String loops = data.getStringExtra("extra_loops_type");
            PreConditionExpr expr = preCondition.getExpr();
            if (expr != null) {
                expr.setLoops(loops);
                preCondition.setExpr(expr);
                setRepeatTime(loops);
            }
        }
    }

    /**
     * All day, day and night all set the full 00:00 to 23:59 range, so only the interval value
     * tells them apart. Custom keeps the existing times and opens the picker dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.thing_cell_all_day) {
            PreConditionExpr expr = preCondition.getExpr();
            if (expr != null) {
                expr.setTimeInterval(TimeInterval.TIME_INTERVAL_ALL_DAY.getValue());
                expr.setStart("00:00");
                expr.setEnd("23:59");
                preCondition.setExpr(expr);
                refreshChooseState();
            }
        } else if (id == R.id.thing_cell_day) {
            PreConditionExpr expr = preCondition.getExpr();
            if (expr != null) {
                expr.setTimeInterval(TimeInterval.TIME_INTERVAL_DAY.getValue());
                expr.setStart("00:00");
                expr.setEnd("23:59");
                preCondition.setExpr(expr);
                refreshChooseState();
            }
        } else if (id == R.id.thing_cell_night) {
            PreConditionExpr expr = preCondition.getExpr();
            if (expr != null) {
                expr.setTimeInterval(TimeInterval.TIME_INTERVAL_NIGHT.getValue());
                expr.setStart("00:00");
                expr.setEnd("23:59");
                preCondition.setExpr(expr);
                refreshChooseState();
            }
        } else if (id == R.id.thing_cell_custom) {
            PreConditionExpr expr = preCondition.getExpr();
            if (expr != null) {
                expr.setTimeInterval(TimeInterval.TIME_INTERVAL_CUSTOM.getValue());
                preCondition.setExpr(expr);
                refreshChooseState();
                initDialog();
            }
        } else if (id == R.id.thing_cell_period_repeat) {
            // Sends the current loops pattern and the NeedTip ordinal. The chosen pattern returns
            // under request code 1003.
            Intent intent = new Intent(this, MiffyTimerOptionActivity.class);
            PreConditionExpr expr = preCondition.getExpr();
            Objects.requireNonNull(expr);
            startActivityForResult(intent.putExtra("extra_loops_type", expr.getLoops())
                    .putExtra("extra_type_effective_period", EffectiveType.NeedTip.ordinal()), 1003);
        } else if (id == R.id.thing_cell_location) {
            // Foreign accounts with a map available pick a point on the map, which returns
            // coordinates under 1001. Everyone else picks from the city list, which returns a
            // LocationCity under 1002.
            if (ConfigUtil.INSTANCE.isForeignAccount() && MapUtil.INSTANCE.checkIfHasMap()) {
                RouterManager.INSTANCE.launchLocationMap(this, 1001);
            } else {
                startActivityForResult(new Intent(this, ChooseCityActivity.class), 1002);
            }
        }
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }
}
