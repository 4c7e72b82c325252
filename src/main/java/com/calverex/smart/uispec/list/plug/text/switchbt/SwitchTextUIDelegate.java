/*
 * Shows SwitchTextBean items as a title with a toggle switch and keeps each bean's open state in
 * step with its switch. The operator attaches one shared change listener to every view holder.
 * When a switch moves, that listener finds the bean through the button's tag, set by
 * SwitchTextViewHolder.update. It then writes the new state and the button into the bean and
 * notifies the OnSwitchListener given to setOnSwitchListener.
 */
package com.calverex.smart.uispec.list.plug.text.switchbt;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispecs.R;

/**
 * 开关标题
 *
 */
public class SwitchTextUIDelegate extends BaseUIDelegate<SwitchTextBean, SwitchTextViewHolder> {
    /**
     * Called per holder to attach the shared mSwitchListener; the field is read when listenerBind
     * runs, so its later declaration does not matter.
     */
    private IOperator mOperator = new IOperator<SwitchTextViewHolder>() {
        @Override
        public void listenerBind(SwitchTextViewHolder switchTextViewHolder) {
            if (null != mSwitchListener) {
                switchTextViewHolder.updateSwitchListener(mSwitchListener);
            }
        }
    };

    private OnSwitchListener mOnSwitchListener = null;


    /**
     * Listener bound to every switch; it writes the new state back to the bean kept in the button's tag
     * and forwards the change to the registered OnSwitchListener.
     *
     * <p>
     * 默认对按钮进行绑定监听,后续数据源状态更新的时候,在这里进行据统一维护
     */
    private CompoundButton.OnCheckedChangeListener mSwitchListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reading the bean from the tag rather than capturing it keeps one listener correct
            // for whatever item a recycled row now shows; the tag must already hold that bean.
            SwitchTextBean switchTextBean = (SwitchTextBean) buttonView.getTag();

            switchTextBean.setOpen(isChecked);

            switchTextBean.setmButton(buttonView);

            // The bean is updated before this callback, so the listener sees the new state and
            // button.
            if (null != mOnSwitchListener) {
                mOnSwitchListener.onSwitchChanged(switchTextBean);
            }
        }
    };


    public SwitchTextUIDelegate(Context context) {
        super(context);
    }

    @Nullable
    @Override
    protected IOperator generateOperator() {
        return mOperator;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.baselist_delegate_text_switch;
    }

    @Override
    protected boolean isUIItemBeanYouT(IUIItemBean uiItemBean) {
        return uiItemBean instanceof SwitchTextBean;
    }


    /**
     * Callers register here to receive switch changes instead of binding their own listener to the switch.
     */
    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        mOnSwitchListener = onSwitchListener;
    }

    @Override
    protected SwitchTextViewHolder generateViewHolder(View itemView) {
        return new SwitchTextViewHolder(itemView);
    }

    @Override
    protected void updateViewHolder(SwitchTextViewHolder clickableTextViewHolder, SwitchTextBean clickTextBean) {
        clickableTextViewHolder.update(clickTextBean);
    }

}
