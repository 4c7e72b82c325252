/*
 * Header row for a message list that shows a title and either an edit icon or a selection
 * checkbox. setHeadMessage binds text, visibility and click handlers for a status bean, while
 * setHeadTitle shows a plain title with both controls hidden. Taps on either control are forwarded
 * with the bean to one listener, which may be set before or after binding.
 */
package com.calverex.smart.message.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public class MessageStickyHeadView extends RelativeLayout {
    TextView mTitle;
    TextView mEditTv;
    LinearLayout mSelectLayout;
    CheckBoxWithAnim mSelectView;
    ImageView mEditMenu;

    private onEditClickListener mOnEditClickListener;

    public MessageStickyHeadView(Context context) {
        super(context);
        initView(context);
    }

    public MessageStickyHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with this view as the parent and attaches the layout, so the children below are
        // found inside this header.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_message_header, this);
        mTitle = view.findViewById(R.id.tv_title);
        mEditTv = view.findViewById(R.id.tv_edit);
        mSelectLayout = view.findViewById(R.id.ll_message_select);
        mEditMenu = view.findViewById(R.id.iv_edit);
        mSelectView = view.findViewById(R.id.iv_select);
        // The checkbox itself ignores taps, so touches reach the surrounding select layout, whose
        // handler reports the click.
        mSelectView.setClickable(false);
    }


    /**
     * The bean must be non-null. Handlers are replaced on each call, so clicks always report the
     * bean most recently bound.
     */
    public void setHeadMessage(final MessageStatusBean bean, boolean isAnim) {
        mTitle.setText(bean.getTitle());
        if (bean.isEdit()) {
            mSelectLayout.setVisibility(VISIBLE);
            mEditMenu.setVisibility(GONE);
            if (bean.isChecked()) {
                mSelectView.setChecked(true, false);
            } else {
                mSelectView.setChecked(false, false);
            }
        } else {
            mSelectLayout.setVisibility(GONE);
            mEditMenu.setVisibility(VISIBLE);
        }

        mSelectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks.
                if (mOnEditClickListener != null) {
                    mOnEditClickListener.onClick(bean);
                }
            }
        });

        mEditMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEditClickListener != null) {
                    mOnEditClickListener.onClick(bean);
                }
            }
        });


    }

    public void setHeadTitle(CharSequence title) {
        mTitle.setText(title);
        // Handlers from an earlier setHeadMessage stay attached, but they cannot be tapped while
        // these views are hidden.
        mEditMenu.setVisibility(GONE);
        mSelectLayout.setVisibility(GONE);
    }

    public void setOnEditClickListener(MessageStickyHeadView.onEditClickListener onEditClickListener) {
        mOnEditClickListener = onEditClickListener;
    }

    public interface onEditClickListener {
        void onClick(MessageStatusBean bean);

    }

}
