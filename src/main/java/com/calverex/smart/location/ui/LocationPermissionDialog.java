/*
 * Shows a bottom-anchored, full-width dialog asking the user to allow precise location, with a
 * subject line, an optional app icon, a title, a description and negative/positive buttons.
 * Subject text and icon are only stored by their setters and are applied once, when onCreate
 * inflates the layout, so they must be set before the dialog is first shown. Title and
 * description, by contrast, write straight into views that exist only after onCreate. show()
 * widens the window after the base show, and each button click dismisses the dialog before calling
 * the matching listener.
 */
package com.calverex.smart.location.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.uispecs.component.util.DisplayUtil;
import com.calverex.smart.widget.ThingButton;

public class LocationPermissionDialog extends Dialog implements View.OnClickListener{
    private Context mCxt;
    private TextView mLocationSubjectTv,mLocationTitleTv,mLocationDescTv;
    private ThingButton mLocationNegativeBtn,mLocationPositiveBtn;
    private Drawable drawableLeft;
    private DialogInterface.OnClickListener mNegativeListener,mPositiveListener;
    public LocationPermissionDialog(@NonNull Context context) {
        super(context);
        mCxt = context;
    }

    public LocationPermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mCxt = context;
    }

    protected LocationPermissionDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mCxt = context;
    }

    private String subjectStr;
    /**
     * Inflates the layout and binds the views. The subject text is replaced only when non-empty,
     * so otherwise the layout's own text stays. The logo is bounded to 24 by 24 dp before being
     * placed at the start of the subject line.
     */
    private void initView(Context context) {
        setContentView(R.layout.thing_layout_precies_location_require);
        mLocationSubjectTv = findViewById(R.id.tv_location_subject);
        if (!TextUtils.isEmpty(subjectStr)) {
            mLocationSubjectTv.setText(subjectStr);
        }
        if (drawableLeft != null){
            drawableLeft.setBounds(0,0, DisplayUtil.dp2px(mCxt,24),DisplayUtil.dp2px(mCxt,24));
            mLocationSubjectTv.setCompoundDrawables(drawableLeft,null,null,null);
        }

        mLocationTitleTv = findViewById(R.id.tv_location_title);
        mLocationDescTv = findViewById(R.id.tv_location_desc);
        mLocationNegativeBtn = findViewById(R.id.btn_location_negative);
        mLocationNegativeBtn.setOnClickListener(this);
        mLocationPositiveBtn = findViewById(R.id.btn_location_positive);
        mLocationPositiveBtn.setOnClickListener(this);
    }

    /**
     * Runs only for an Activity context, because the display size comes from that activity's
     * window manager. The width becomes the full display width, the flags are replaced by
     * dim-behind alone at half strength, and the transparent background plus zero decor padding
     * let the content span edge to edge.
     */
    private void setHorizontalFullscreen(Context context) {
        if (context instanceof Activity) {
            Window window = getWindow();
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams wlp = getWindow().getAttributes();
            Point outSize = new Point();
            display.getSize(outSize);
            wlp.width = outSize.x;

            wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wlp.dimAmount = 0.5f;
            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable(0x0));
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog closes on either button even when no listener is set
        // for it. A set listener then receives this dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE.
        dismiss();
        if (v.getId() == R.id.btn_location_negative){
            if (null!=mNegativeListener)
                mNegativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }else if (v.getId() ==R.id.btn_location_positive){
            if (null!=mPositiveListener)
                mPositiveListener.onClick(this,DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setGravity(Gravity.BOTTOM);//底部对齐
        initView(mCxt);
        // Together with a non-cancelable construction, touches outside the window do not close the
        // dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Writes into the view bound in initView, so it works only after the dialog has been created,
     * for example after show().
     */
    public void setLocationDesc(String desc) {
        mLocationDescTv.setText(desc);
    }

    /**
     * Stored only; it takes effect if set before onCreate runs.
     */
    public void setLocationSubject(String subjectStr){
        this.subjectStr = subjectStr;
    }

    public void setLocationSubjectLogo(Drawable drawable){
        this.drawableLeft = drawable;
    }

    public void setLocationTitle(String title) {
        mLocationTitleTv.setText(title);
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.mNegativeListener = negativeListener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.mPositiveListener = positiveListener;
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are adjusted after the base show has created the dialog's window
        // content.
        setHorizontalFullscreen(mCxt);
    }
}
