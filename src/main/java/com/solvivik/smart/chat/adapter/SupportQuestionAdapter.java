/*
 * Lists FAQ entries by name in a single row layout. SupportAdapter uses it for the nested list of
 * a robot faqlist message and handles its item clicks.
 */
package com.solvivik.smart.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.SupportFAQListBean;
import com.solvivik.smart.chat.R;

import org.jetbrains.annotations.NotNull;

public class SupportQuestionAdapter extends BaseQuickAdapter<SupportFAQListBean, BaseViewHolder> {
    public SupportQuestionAdapter() {
        super(R.layout.item_support_question);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, SupportFAQListBean item) {
        // Only the entry's name is shown, and it is set into tv_support_tip.
        helper.setText(R.id.tv_support_tip, item.getName());
    }

}
