/*
 * Bottom sheet for a scene's extra settings: icon style, sticky-on-top, delete and a read-only
 * execution mode. It edits the NormalScene passed to its constructor in place. The sticky switch
 * and a style choice write straight into that object, and confirm hands it to the listener before
 * closing. The style cell opens a picker built from the SceneStyle's colour and icon lists; the
 * chosen values are stored back on the scene, and refreshStylePreview redraws the small preview.
 */
package com.solvivik.smart.scene.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lxj.xpopup.core.BottomPopupView;
import com.calverex.smart.activator.ui.kit.utils.GlobalKt;
import com.calverex.smart.scene.construct.extension.iconstyledialog.IconStyleUtil;
import com.calverex.smart.scene.construct.extension.iconstyledialog.SceneSceneDialogChooseReturnListener;
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene;
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypePaletteBean;
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentViewPagerBean;
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneDialogContentTypeEnum;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.constant.LinkageType;
import com.calverex.smart.scene.model.edit.SceneStyle;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

@SuppressLint("ViewConstructor")
public class MiffySceneExtensionInfoDialog extends BottomPopupView implements View.OnClickListener {
    /**
     * Shared with the caller and changed directly by this dialog.
     */
    private final NormalScene scene;
    /**
     * Supplies the colours, as bare hex strings, and the icon URIs offered in the picker.
     */
    private final SceneStyle style;

    private OnCallbackListener listener;
    /**
     * These preview views live in the inflated icon-style layout; onCreate assigns them before
     * refreshStylePreview first runs.
     */
    private SimpleDraweeView iconView;
    private ImageView colorBgView;

    public MiffySceneExtensionInfoDialog(@NonNull Context context, NormalScene scene, SceneStyle style) {
        super(context);
        this.scene = scene;
        this.style = style;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ThingCommonCell recoverStyleCell = findViewById(R.id.cell_recover_style);
        ThingCommonCell showHomeCell = findViewById(R.id.cell_show_home);
        ThingCommonCell executeModeCell = findViewById(R.id.cell_execute_mode);

        // Inflated with the popup view as parent for layout params but not attached; the cell adds
        // it as its function button.
        View iconStyleView = LayoutInflater.from(getContext()).inflate(R.layout.scene_layout_icon_style, (ViewGroup)getPopupImplView(), false);
        colorBgView = iconStyleView.findViewById(R.id.iv_style_color_bg);
        iconView = iconStyleView.findViewById(R.id.iv_style_icon);
        recoverStyleCell.setInfoFunctionButton(iconStyleView);

        // The switch starts from the scene's current flag, and each change is written straight
        // back to the scene.
        showHomeCell.setInfoSwitchChecked(scene.isStickyOnTop());
        showHomeCell.setOnInfoSwitchCheckedChangeListener(this::onStickyOnTopChanged);

        findViewById(R.id.cell_bind_room).setVisibility(View.GONE);
        findViewById(R.id.tv_another_delete).setVisibility(View.GONE);
        findViewById(R.id.tv_save_as).setVisibility(View.GONE);
        findViewById(R.id.group_save_as).setVisibility(View.GONE);
        // Delete is offered only for a scene with an id; an empty or null id hides it.
        findViewById(R.id.tv_delete).setVisibility(TextUtils.isEmpty(scene.getId()) ? View.GONE : View.VISIBLE);

        // True only when there is at least one condition and the first has entity type 99; null or
        // empty conditions count as false, which hides the style and show-on-home cells.
        boolean isAutomation = scene.getConditions() != null && scene.getConditions().size() > 0 && scene.getConditions().get(0).getEntityType() == 99;
        if (isAutomation) {
            recoverStyleCell.setVisibility(View.VISIBLE);
            showHomeCell.setVisibility(View.VISIBLE);
        } else {
            recoverStyleCell.setVisibility(View.GONE);
            showHomeCell.setVisibility(View.GONE);
        }

        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        recoverStyleCell.setOnClickListener(this);

        // Must run after colorBgView and iconView are found above.
        refreshStylePreview();

        // Any linkage type other than cloud, local or LAN leaves the cell text empty.
        String linkageModeTxt = "";
        if (scene.getLinkageType() == LinkageType.CLOUD.getValue()) {
            linkageModeTxt = getContext().getString(R.string.scene_cloud);
        } else if (scene.getLinkageType() == LinkageType.LOCAL.getValue()) {
            linkageModeTxt = getContext().getString(R.string.scene_local_smart);
        } else if (scene.getLinkageType() == LinkageType.LAN.getValue()) {
            linkageModeTxt = getContext().getString(R.string.scene_lan_linkage);
        }
        executeModeCell.setInfoText(linkageModeTxt);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.construct_extension_info_activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            if (listener != null) {
                listener.onConfirm(scene);
            }
            dismiss();
        } else if (view.getId() == R.id.tv_delete) {
            if (listener != null) {
                listener.onDelete();
            }
        } else if (view.getId() == R.id.cell_recover_style) {
            showStylePicker();
        }
    }

    public void setOnCallbackListener(OnCallbackListener listener) {
        this.listener = listener;
    }

    private void onStickyOnTopChanged(CompoundButton buttonView, boolean isChecked) {
        scene.setStickyOnTop(isChecked);
    }

    /**
     * Builds up to two pages, colours then icons, each added only when its list from style is
     * non-empty.
     */
    private void showStylePicker() {
        List<SceneContentViewPagerBean> viewPagerBeans = new ArrayList<>();
        SceneContentViewPagerBean colorBean = new SceneContentViewPagerBean();
        colorBean.setContentType(SceneDialogContentTypeEnum.TYPE_PALETTE);
        colorBean.setTitle(GlobalKt.getString(R.string.scene_color));
        SceneContentTypePaletteBean colorPaletteBean = new SceneContentTypePaletteBean();
        List<String> colorList = style.getCoverColors();
        if (colorList != null && !colorList.isEmpty()) {
            String[] colors = new String[colorList.size()];
            for (int i = 0; i < colorList.size(); i++) {
                // Stored colours lack the '#', so it is added for the picker: "1E90FF" becomes
                // "#1E90FF".
                colors[i] = "#" + colorList.get(i);
            }
            colorPaletteBean.setColors(colors);
            colorBean.setContentTypeViewBean(colorPaletteBean);
            String color = scene.getDisplayColor();
            // The scene's own colour is preselected; without one, a random colour from the list is
            // preselected, though the scene is not changed until the user picks.
            if (color != null && !TextUtils.isEmpty(String.valueOf(color))) {
                colorPaletteBean.setCurrentObject("#" + color);
            } else {
                String defaultColor = colorList.get(new Random().nextInt(colorList.size()));
                colorPaletteBean.setCurrentObject("#" + defaultColor);
            }
            viewPagerBeans.add(colorBean);
        }

        SceneContentViewPagerBean iconBean = new SceneContentViewPagerBean();
        SceneContentTypeChooseImageBeanScene bigBgImageBean = new SceneContentTypeChooseImageBeanScene();
        iconBean.setContentType(SceneDialogContentTypeEnum.TYPE_CHOOSE_ICON);
        iconBean.setTitle(getContext().getString(R.string.scene_icon));
        List<String> iconList = style.getCoverIconList();
        if (iconList != null && !iconList.isEmpty()) {
            String[] imagesIcon = new String[iconList.size()];
            iconList.toArray(imagesIcon);
            bigBgImageBean.setImageUris(imagesIcon);
            iconBean.setContentTypeViewBean(bigBgImageBean);
            String selectedIcon = scene.getCoverIcon();
            if (selectedIcon != null && !TextUtils.isEmpty(String.valueOf(selectedIcon))) {
                bigBgImageBean.setCurrentObject(selectedIcon);
            } else {
                // The icon page uses the same fallback: a random entry is preselected when the
                // scene has no icon.
                String defaultIcon = iconList.get(new Random().nextInt(iconList.size()));
                bigBgImageBean.setCurrentObject(defaultIcon);
            }
            viewPagerBeans.add(iconBean);
        }

        if (!viewPagerBeans.isEmpty()) {
            // With no pages at all, the picker is not opened and a warning toast is shown instead.
            IconStyleUtil.INSTANCE.showDialog(getContext(), viewPagerBeans, (SceneSceneDialogChooseReturnListener<Map<Integer, Object>>) dialogContentInfo -> applyStyleSelection(dialogContentInfo));
        } else {
            ToastUtil.showWarning("background is empty");
        }
    }

    /**
     * Handle selection from popup
     * @param data Selected data
     */
    private void applyStyleSelection(Map<Integer, Object> data) {
        // Expects key 0 to hold a '#'-prefixed colour and key 1 an icon URI; the '#' is removed so
        // displayColor stays bare hex, for example "#1E90FF" is stored as "1E90FF".
        scene.setDisplayColor(((String) data.get(0)).replace("#", ""));
        scene.setCoverIcon((String) data.get(1));
        refreshStylePreview();
    }

    /**
     * Update color and icon preview display
     */
    private void refreshStylePreview() {
        // displayColor must be bare hex. An unset colour leaves the background untinted, and
        // Color.parseColor throws for any other unknown value.
        if (!TextUtils.isEmpty(scene.getDisplayColor())) {
            int color = Color.parseColor("#" + scene.getDisplayColor());
            colorBgView.setColorFilter(color);
        }
        // The icon is always tinted white, whatever the background colour.
        iconView.setColorFilter(Color.WHITE);
        iconView.setImageURI(scene.getCoverIcon());
    }

    public interface OnCallbackListener {
        void onConfirm(NormalScene scene);
        void onDelete();
    }
}
