/*
 * Title section with an optional title, optional tip text and optional divider line, all taken
 * from the constructor and applied once in initView; there are no setters afterwards. The shorter
 * constructors default to a left-aligned tip and no line. The bold flag chooses between a 16dp
 * title in the main title colour drawn fake bold, and a 14dp title in the secondary colour drawn
 * without it.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.edittext.AlignTextVIew;

public class TitleAndTipManager extends ITitleManager {
    private String title,tip;
    private boolean bold;
    private boolean isOnLeft=true;
    private boolean hasLine =false;
    private TextView mTvTitle,mTvTip;
    private View mViewLine;
    public TitleAndTipManager(Context activity,String title, String tip, boolean bold) {
        this(activity, title, tip, bold, true);
    }
    public TitleAndTipManager(Context activity,String title, String tip, boolean bold, boolean isOnleft) {
        this(activity, title, tip, bold, isOnleft, false);
    }

    public TitleAndTipManager(Context activity, String title, String tip, boolean bold, boolean isOnleft, boolean hasLine) {
        super(activity, R.layout.uipsecs_layout_family_dialog_title_and_tip);

        this.title=title;
        this.tip=tip;
        this.bold=bold;
        this.isOnLeft=isOnleft;
        this.hasLine=hasLine;
        initView();
    }

    private void initView() {
        mTvTitle=(TextView) mContentView.findViewById(R.id.tv_title);
        mTvTip=(TextView) mContentView.findViewById(R.id.tv_tip);
        mViewLine = mContentView.findViewById(R.id.view_line);
        // The line is only ever made visible here; when hasLine is false, its visibility is
        // whatever the layout sets.
        if (hasLine){
            mViewLine.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title.
        if (!TextUtils.isEmpty(title)){
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }else {
            mTvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tip)){
            mTvTip.setVisibility(View.VISIBLE);
            // Alignment only takes effect when the layout supplies an AlignTextVIew; for a plain
            // TextView, isOnLeft is not applied.
            if (mTvTip instanceof AlignTextVIew){
                ((AlignTextVIew)mTvTip).setIsOnLeft(isOnLeft);
            }
            mTvTip.setText(tip);
        }else {
            mTvTip.setVisibility(View.GONE);
        }

        // Fake bold thickens the drawn glyphs through the paint without changing the typeface.
        TextPaint textPaint = mTvTitle.getPaint();


        if (bold){
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            mTvTitle.setTextColor(activityWeakReference.get().getResources().getColor(R.color.uispecs_text_color_title));
            textPaint.setFakeBoldText(true);

        }else {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            mTvTitle.setTextColor(activityWeakReference.get().getResources().getColor(R.color.uispecs_text_color_title_second));
            textPaint.setFakeBoldText(false);
        }
    }




}
