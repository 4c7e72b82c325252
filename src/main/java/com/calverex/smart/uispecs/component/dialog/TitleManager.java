/*
 * Title-only section whose text, size, colour and weight are fixed at construction from a single
 * bold flag. True gives 16dp, the main title colour and fake bold. False gives 14dp, the secondary
 * colour and regular weight.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;

public class TitleManager extends ITitleManager {
    private String title;
    private boolean bold;
    private TextView mTvTitle;


    public TitleManager(Context activity,String title, boolean bold) {
        super(activity,R.layout.uipsecs_layout_family_dialog_title);
        this.title=title;
        this.bold=bold;

        initView();
    }

    private void initView() {
        mTvTitle=(TextView) mContentView.findViewById(R.id.tv_title);
        // A null or empty title leaves whatever text the layout defines, and the view's visibility
        // is not changed.
        if (!TextUtils.isEmpty(title)){
            mTvTitle.setText(title);
        }

        TextPaint textPaint = mTvTitle.getPaint();
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,bold ? 16 : 14);
        mTvTitle.setTextColor(activityWeakReference.get().getResources().getColor(bold ?
                R.color.uispecs_text_color_title : R.color.uispecs_text_color_title_second));
        textPaint.setFakeBoldText(bold);

    }




}
