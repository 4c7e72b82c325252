/*
 * Shows a bottom popup with a wheel picker for an offset from sunrise or sunset. The event comes
 * from the weather sub type of one entry in the weather data. formatSunOffset renders each picker
 * value from 0 to 32 as text for the event itself, or minutes or hours before or after it. The
 * starting value comes from the owning activity's temp index. Save passes the raw picker value to
 * the listener, and Cancel closes the popup.
 */
package com.solvivik.smart.scene.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.calverex.smart.scene.model.condition.WeatherData;
import com.calverex.smart.scene.model.condition.WeatherEnumData;
import com.calverex.smart.widget.ThingPicker;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.activity.MiffyWeatherDetailActivity;

public class SunTimerDialog extends BottomPopupView {
    /**
     * Supplies the picker's starting value through getTempIndex.
     */
    private MiffyWeatherDetailActivity activity;
    private WeatherData data;
    /**
     * Index into data's enum list; that entry's weather sub type selects sunrise or sunset
     * wording, so it must be a valid index when onCreate runs.
     */
    private int position;
    private OnSelectListener listener;

    public SunTimerDialog(MiffyWeatherDetailActivity activity, WeatherData data, int position) {
        super(activity);
        this.activity = activity;
        this.data = data;
        this.position = position;
    }

    // Picker value 16 is the event itself; each step is 5 minutes up to 11 steps, then whole hours
    private String formatSunOffset(Context context, Integer offset, String type) {
        // The picker formatter always passes an int, so the empty result only comes from a direct
        // call with null.
        if (null == offset) return "";
        // Worked values: 20 gives 4, shown as 20 minutes after; 30 gives 14, shown as 3 hours
        // after; 5 gives -11, shown as 55 minutes before; 0 gives -16, shown as 5 hours before.
        // Across 0 to 32 this spans five hours on either side.
        int intValue = offset - 16;

        if (intValue == 0) {
            // Any type other than sunrise, including null, gets the sunset strings.
            return context.getString("sunrise".equals(type) ? R.string.scene_sunrise_time : R.string.scene_sunset_time);
        } else if (intValue >= 1 && intValue <= 11) {
            int mins = intValue * 5;
            return String.format(context.getString("sunrise".equals(type) ? R.string.scene_sunrise_after_minutes : R.string.scene_sunset_after_minutes), mins);
        } else if (intValue > 11) {
            int hours = intValue - 11;
            return String.format(context.getString("sunrise".equals(type) ? R.string.scene_sunrise_after_hours : R.string.scene_sunset_after_hours), hours);
        } else if (intValue >= -11) {
            int mins = Math.abs(intValue) * 5;
            return String.format(context.getString("sunrise".equals(type) ? R.string.scene_sunrise_before_minutes : R.string.scene_sunset_before_minutes), mins);
        } else {
            int hours = Math.abs(intValue) - 11;
            return String.format(context.getString("sunrise".equals(type) ? R.string.scene_sunrise_before_hours : R.string.scene_sunset_before_hours), hours);
        }
    }

    private String formatPickerValue(String type, int value) {
        return formatSunOffset(getContext(), value, type);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.sun_timer_dialog_fragment;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void onCancelClick(View view) {
        dialog.dismiss();
    }

    /**
     * Reports the current picker value but leaves closing the popup to the listener.
     */
    private void onSaveClick(ThingPicker numberPickerSunTimer, View view) {
        if (listener != null) {
            listener.onSelect(numberPickerSunTimer.getValue());
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ThingPicker numberPickerSunTimer = findViewById(R.id.picker_sun_timer);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvSave = findViewById(R.id.tv_save);

        // TextUtils.isEmpty treats null and empty alike, so both default to sunrise.
        String type = TextUtils.isEmpty(data.getEnumData().get(position).getWeatherSubType()) ?
                "sunrise" : data.getEnumData().get(position).getWeatherSubType();

        numberPickerSunTimer.setFormatter(value -> formatPickerValue(type, value));
        // A range of 0 to 32 puts the event itself at 16, with 16 steps on each side.
        numberPickerSunTimer.setMaxValue(32);
        numberPickerSunTimer.setValue(activity.getTempIndex());
        numberPickerSunTimer.setMinValue(0);
        numberPickerSunTimer.setShowItemCount(5);
        numberPickerSunTimer.setWrapSelectorWheel(false);

        tvCancel.setOnClickListener(this::onCancelClick);
        tvSave.setOnClickListener(v -> onSaveClick(numberPickerSunTimer, v));

        // Rounds all four corners of the panel with the popup's configured border radius over the
        // light popup colour.
        getPopupImplView().setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color._xpopup_light_color),
                popupInfo.borderRadius,
                popupInfo.borderRadius,
                popupInfo.borderRadius,
                popupInfo.borderRadius));
    }

    /**
     * Receives the raw picker value from 0 to 32, not minutes; the offset from the event is value
     * minus 16, as in formatSunOffset.
     */
    public interface OnSelectListener {
        void onSelect(int value);
    }
}
