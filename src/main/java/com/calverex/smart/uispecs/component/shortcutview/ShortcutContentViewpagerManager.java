package com.calverex.smart.uispecs.component.shortcutview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.uispecs.component.NumberPicker;
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentCheckListBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentIndicator;
import com.calverex.smart.uispecs.component.dialog.bean.ContentIndicatorHasUnit;
import com.calverex.smart.uispecs.component.dialog.bean.ContentIndicatorRows;
import com.calverex.smart.uispecs.component.dialog.bean.ContentType;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

/**
 * The pages of the shortcut dialog: options (the chosen position), a scrolled value list (its
 * position; on a list of numbers with a unit, the number; on rows that stand for values, the
 * value), a data point's options or value, or a light hue (the colour). Each page keeps its
 * choice in its bean.
 */
public class ShortcutContentViewpagerManager extends ContentViewpagerManager {
    private static final int SELECTED_BG = 0xFFD6E9FF;
    private final IDialogListener mListener;
    private final NumberPicker.Formatter mFormatter;

    public ShortcutContentViewpagerManager(Context context, List<ContentViewPagerBean> beans, boolean isShowBottomIcon,
                                           IDialogListener listener, NumberPicker.Formatter formatter, boolean isMultiPage) {
        super(context, beans);
        mListener = listener;
        mFormatter = formatter;
    }

    @Override
    protected View createPage(int position, ContentViewPagerBean bean) {
        if (bean.getContentTypeEnum() != null) {
            return createDataPointPage(bean);
        }
        switch (bean.getContentType()) {
            case ENUM:
                return createOptions(bean);
            case LIGHT:
                return createLight(bean);
            default:
                return createIndicator(bean);
        }
    }

    private View createOptions(ContentViewPagerBean bean) {
        final LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        final AbsContentTypeViewBean state = bean.getContentTypeViewBean();
        List<ContentCheckListBean> options = bean.getContentCheckList();
        if (bean.getInitChooseActionKey() >= 0) {
            state.setCurrentObject(bean.getInitChooseActionKey());
        }
        for (int i = 0; options != null && i < options.size(); i++) {
            final int index = i;
            TextView option = new TextView(mContext);
            option.setText(options.get(i).getText());
            option.setPadding(48, 36, 48, 36);
            option.setTextColor(Color.BLACK);
            option.setBackgroundColor(index == bean.getInitChooseActionKey() ? SELECTED_BG : Color.WHITE);
            option.setOnClickListener(v -> {
                state.setCurrentObject(index);
                for (int c = 0; c < list.getChildCount(); c++) {
                    list.getChildAt(c).setBackgroundColor(c == index ? SELECTED_BG : Color.WHITE);
                }
                if (mListener instanceof FamilyDialogUtils.SingleChooseConfirmAndCancelListener) {
                    ((FamilyDialogUtils.SingleChooseConfirmAndCancelListener) mListener).onChoose(index);
                }
            });
            list.addView(option);
        }
        return list;
    }

    /**
     * A page of the data-point dialog: its options (the chosen index), a slider of its value or
     * countdown seconds (the value), or a light hue.
     */
    private View createDataPointPage(ContentViewPagerBean bean) {
        AbsContentTypeViewBean state = bean.getContentTypeViewBean();
        if (state instanceof ContentTypeSingleChooseBean) {
            ContentTypeSingleChooseBean choose = (ContentTypeSingleChooseBean) state;
            final LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            String[] items = choose.getItems() == null ? new String[0] : choose.getItems();
            state.setCurrentObject(choose.getChooseItem());
            for (int i = 0; i < items.length; i++) {
                final int index = i;
                TextView option = new TextView(mContext);
                option.setText(items[i]);
                option.setPadding(48, 36, 48, 36);
                option.setTextColor(Color.BLACK);
                option.setBackgroundColor(index == choose.getChooseItem() ? SELECTED_BG : Color.WHITE);
                option.setOnClickListener(v -> {
                    state.setCurrentObject(index);
                    for (int c = 0; c < list.getChildCount(); c++) {
                        list.getChildAt(c).setBackgroundColor(c == index ? SELECTED_BG : Color.WHITE);
                    }
                });
                list.addView(option);
            }
            return list;
        }
        final int min;
        final int max;
        final int step;
        int current;
        final String unit;
        if (state instanceof ContentTypeSeekBarBean) {
            ContentTypeSeekBarBean seek = (ContentTypeSeekBarBean) state;
            min = seek.getMin();
            max = seek.getMax();
            step = Math.max(1, seek.getStep());
            current = seek.getCurrent();
            unit = seek.getUnit() == null ? "" : seek.getUnit();
        } else if (state instanceof ContentTypeCountDownBean) {
            ContentTypeCountDownBean countDown = (ContentTypeCountDownBean) state;
            min = countDown.getMinTime();
            max = countDown.getMaxTime();
            step = 1;
            current = countDown.getTime();
            unit = "s";
        } else {
            return createLight(bean);
        }
        current = Math.max(min, Math.min(current, max));
        state.setCurrentObject(current);
        final TextView value = new TextView(mContext);
        value.setPadding(48, 36, 48, 12);
        value.setTextColor(Color.BLACK);
        value.setText(current + unit);
        SeekBar bar = new SeekBar(mContext);
        bar.setMax((max - min) / step);
        bar.setProgress((current - min) / step);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int chosen = min + progress * step;
                state.setCurrentObject(chosen);
                value.setText(chosen + unit);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(value);
        page.addView(bar);
        return page;
    }

    private View createIndicator(ContentViewPagerBean bean) {
        final AbsContentTypeViewBean state = bean.getContentTypeViewBean();
        ContentIndicator indicator = bean.getContentIndicator();
        NumberPicker picker = new NumberPicker(mContext);
        if (indicator == null || indicator.getList().isEmpty()) {
            return picker;
        }
        List<String> values = indicator.getList();
        String unit = indicator.getHasUnit() == ContentIndicatorHasUnit.HAS_UNIT && indicator.getUnit() != null
                ? indicator.getUnit() : "";
        String[] shown = new String[values.size()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = values.get(i) + unit;
        }
        picker.setMinValue(0);
        picker.setMaxValue(shown.length - 1);
        if (mFormatter != null) {
            picker.setFormatter(mFormatter);
        } else {
            picker.setDisplayedValues(shown);
        }
        int init = Math.max(0, Math.min(indicator.getInitChooseIndex(), shown.length - 1));
        picker.setValue(init);
        // the data-point dialog sets what the row chosen stands for, not its position: the number of a
        // list of numbers, the raw value of a percentage, the seconds of a countdown
        boolean keepsNumber = bean.getContentType() == ContentType.NUMBER && indicator.getHasUnit() == ContentIndicatorHasUnit.HAS_UNIT;
        List<?> handed = values instanceof ContentIndicatorRows ? ((ContentIndicatorRows) values).getValues() : keepsNumber ? values : null;
        state.setCurrentObject(handed != null ? handed.get(init) : init);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> state.setCurrentObject(handed != null ? handed.get(newVal) : newVal));
        return picker;
    }

    private View createLight(ContentViewPagerBean bean) {
        final AbsContentTypeViewBean state = bean.getContentTypeViewBean();
        final View swatch = new View(mContext);
        float[] hsv = new float[3];
        try {
            Color.colorToHSV(Color.parseColor(bean.getContentTypeLight() == null ? "#FFFF0000"
                    : bean.getContentTypeLight().getDefaultRGBA()), hsv);
        } catch (IllegalArgumentException e) {
            hsv = new float[]{0f, 1f, 1f};
        }
        SeekBar hue = new SeekBar(mContext);
        hue.setMax(360);
        hue.setProgress((int) hsv[0]);
        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        page.addView(hue);
        final float[] start = hsv;
        SeekBar.OnSeekBarChangeListener onHue = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float[] point = new float[]{progress, start[1], start[2]};
                swatch.setBackgroundColor(Color.HSVToColor(point));
                state.setCurrentObject(new ContentTypeLightBackBean(point, point.clone(), (int) (start[2] * 1000), 0));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        hue.setOnSeekBarChangeListener(onHue);
        onHue.onProgressChanged(hue, (int) hsv[0], false);
        return page;
    }
}
