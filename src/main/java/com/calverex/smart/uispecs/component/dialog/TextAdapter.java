/*
 * RecyclerView adapter for a list of tappable text rows. Each bind sets the text, the colour, a
 * numbered content description and a click handler, attached through
 * ViewUtil.preventRepeatedClick, that forwards the row position to the ItemClick set with
 * setListener. The first row hides its divider and can take a rounded-top background. Other rows
 * restore the background saved by the view holder.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.TextViewHolder> {
    private String[] items;
    private ItemClick itemClick;
    private Context mContext;
    private boolean isFirstItemTopCorner = false;
    /**
     * Colour resource id; 0 or less falls back to the default title colour when binding.
     */
    private int textColor;


    public TextAdapter(String[] items, Context context) {
        this.items = items.clone();
        mContext=context;
    }

    public TextAdapter(String[] items, Context context,int textColor) {
        this(items,context);
        this.textColor = textColor;
    }

    public TextAdapter(String[] items, Context context, int textColor, boolean isFirstItemTopCorner) {
        this(items, context, textColor);
        this.isFirstItemTopCorner = isFirstItemTopCorner;
    }


    @Override
    public int getItemCount() {
        return items.length;
    }

    public interface ItemClick {
        void onItemClick(int position);
    }

    public void setListener(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull final TextViewHolder holder, final int position) {
        if (position == 0) {
            // INVISIBLE rather than GONE, so the first row keeps the same height as rows that show
            // the divider.
            holder.mDivider.setVisibility(View.INVISIBLE);
            // When the flag is false the first row's background is never changed, so it keeps the
            // layout's default.
            if (isFirstItemTopCorner)
                holder.mtv.setBackgroundResource(R.drawable.uispecs_dialog_select_top_corner_bg);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
            // Needed because a recycled holder may still carry the top-corner drawable set while
            // it showed row 0.
            holder.mtv.setBackground(holder.mDefaultBackground);
        }
        holder.mtv.setText(items[position]);
        holder.mtv.setTextColor(mContext.getResources().getColor(textColor <= 0 ? R.color.uispecs_text_color_title : textColor));
        // Example: row 2 gets the confirm string followed by "_2".
        holder.mtv.setContentDescription(mContext.getString(R.string.auto_test_dialog_confirm)+"_"+position);
        ViewUtil.preventRepeatedClick(holder.mtv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after rows are bound;
                // without one, taps do nothing.
                if (itemClick!=null){
                    itemClick.onItemClick(position);
                }
            }
        });

    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.uipsecs_item_family_dialog_content_text, null);
        TextViewHolder textviewHolder = new TextViewHolder(view);
        return textviewHolder;
    }


    static class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView mtv;
        private View mDivider;
        private android.graphics.drawable.Drawable mDefaultBackground;

        public TextViewHolder(View itemView) {
            super(itemView);
            mtv = itemView.findViewById(R.id.tv);
            // Saved once at creation so that rows other than the first can undo the top-corner
            // background.
            mDefaultBackground = mtv.getBackground();
            mDivider = itemView.findViewById(R.id.divider);

        }

    }
}
