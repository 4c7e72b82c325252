/*
 * Wraps a title bar layout. initView looks up the title, back icon, right text and right icon by
 * id and wires their clicks to the ToolBarListener held in the inherited listener field. Both
 * right-side views report onRightClick, and the back icon reports onBack. The overridden setters
 * change those views directly, so initView must run before any setter, since the view fields are
 * only assigned there.
 */
package com.solvivik.smart.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivik.smart.listener.ToolBarListener;
import com.solvivik.tuya.R;

public class TitleBar extends BaseTitleBarWidget {
    private TextView rightTextView, titleTextView;
    private ImageView backImageView, rightImageView;
    public TitleBar(View view) {
        super(view);
    }

    private void handleRightTextClick(View v) {
        // The listener is read at click time, so one set or cleared after initView still applies;
        // with no listener the click is ignored.
        ToolBarListener toolBarListener = listener;
        if (toolBarListener != null) {
            toolBarListener.onRightClick(v);
        }
    }

    /**
     * Fires the same callback as the right text, so the listener can only tell the two apart by
     * the view passed in.
     */
    private void handleRightImageClick(View v) {
        ToolBarListener toolBarListener = listener;
        if (toolBarListener != null) {
            toolBarListener.onRightClick(v);
        }
    }

    private void handleBackClick(View v) {
        ToolBarListener toolBarListener = listener;
        if (toolBarListener != null) {
            toolBarListener.onBack(v);
        }
    }

    @Override
    public void initView(View view) {
        rightTextView = view.findViewById(R.id.tvRight);
        titleTextView = view.findViewById(R.id.tvTitle);
        backImageView = view.findViewById(R.id.ivBack);
        rightImageView = view.findViewById(R.id.ivRight);
        ImageView ivUnreadStatus = view.findViewById(R.id.iv_unread_status);
        rightImageView.setOnClickListener(v -> {
            handleRightImageClick(v);
        });
        rightTextView.setOnClickListener(v -> {
            handleRightTextClick(v);
        });
        backImageView.setOnClickListener(v -> {
            handleBackClick(v);
        });
    }

    @Override
    public void setTitleColor(int color) {
        titleTextView.setTextColor(color);
    }

    @Override
    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    @Override
    public void setBackVisible(boolean visible) {
        // GONE also frees the icon's layout space, unlike INVISIBLE.
        int visibility = visible ? View.VISIBLE : View.GONE;
        backImageView.setVisibility(visibility);
    }

    @Override
    public void setRightIcon(int src) {
        rightImageView.setImageResource(src);
    }

    @Override
    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    @Override
    public void setRightVisible(boolean visible) {
        // Only the right text follows the flag; the right icon is hidden on every call, so this
        // shows text rather than an icon.
        int visibility = visible ? View.VISIBLE : View.GONE;
        rightTextView.setVisibility(visibility);
        rightImageView.setVisibility(View.GONE);
    }

    @Override
    public void setLeftIcon(int src) {
        backImageView.setImageResource(src);
    }

}
