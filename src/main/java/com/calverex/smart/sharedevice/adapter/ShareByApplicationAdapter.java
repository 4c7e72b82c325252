/*
 * Shows the available share channels as tiles, each with a tinted background, a logo and a title
 * taken from a BaseShareChannel. The background color depends on whether the theme's B1 color
 * counts as dark. Channels that follow the theme also get their logo tinted with a theme color. A
 * tap passes the tapped channel to the single registered callback.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.ColorUtil;

import java.util.ArrayList;

public class ShareByApplicationAdapter  extends RecyclerView.Adapter<ShareByApplicationAdapter.ViewHolder> {

    public  interface onApplicationItemClickCallback {
        void onApplicationClicked(BaseShareChannel shareItemBean);
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvBg;
        public SimpleDraweeView mLogo;
        public TextView mTvName;
        public View mItemView;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLogo =(SimpleDraweeView) itemView.findViewById(R.id.iv_share_logo);
            mTvName = itemView.findViewById(R.id.tv_share_name);
            mIvBg = itemView.findViewById(R.id.iv_bg);
            mItemView = itemView;
        }
    }

    /**
     * Held by reference, not copied; both the item count and tap handling read it directly.
     */
    private ArrayList<BaseShareChannel> mShareItemBeans;

    private ShareByApplicationAdapter.onApplicationItemClickCallback mOnApplicationItemClickCallback;

    public ShareByApplicationAdapter(ArrayList<BaseShareChannel> shareItemBeans) {
        this.mShareItemBeans = shareItemBeans;
    }

    @Override
    public int getItemCount() {
        return this.mShareItemBeans.size();
    }

    public void setOnItemClickListener(ShareByApplicationAdapter.onApplicationItemClickCallback onApplicationItemClickCallback) {
        this.mOnApplicationItemClickCallback = onApplicationItemClickCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull ShareByApplicationAdapter.ViewHolder holder, int position) {
        BaseShareChannel baseShareChannel = mShareItemBeans.get(position);

        // Dark mode is worked out from the theme's B1 color on each bind, so a theme change shows
        // once rows are bound again.
        boolean isDarkMode = ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1());
        int bgColor = isDarkMode ? ColorUtil.getColor(0xFFFFFFFF, 0.1f) : ColorUtil.getColor(0xFF000000, 0.05f);

        // From API 21 the background view is tinted with bgColor. Below that, View background
        // tinting is not available, so the image alpha is lowered instead. setImageAlpha takes 0
        // to 255, so 25 and 12 are about a tenth and a twentieth of full opacity, close to the
        // 0.1f and 0.05f used for bgColor.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            holder.mIvBg.setBackgroundTintList(ColorStateList.valueOf(bgColor));
        } else {
            if (isDarkMode) {
                holder.mIvBg.setImageAlpha(25);
            } else {
                holder.mIvBg.setImageAlpha(12);
            }
        }
        holder.mTvName.setText(baseShareChannel.getTitle());
        // The channel's icon resource is set as the logo's background rather than as its image.
        Drawable backgroundDrawable = ContextCompat.getDrawable(holder.mItemView.getContext(), baseShareChannel.getIconRes());
        holder.mLogo.setBackground(backgroundDrawable);
        // Only channels marked to follow the theme, and only on API 21 and above, get the logo
        // tinted with the theme's b4_n1 color.
        if (baseShareChannel.isFollowByTheme() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            holder.mLogo.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.mItemView.getContext(), R.color.thing_theme_color_b4_n1)));
        }
    }

    @NonNull
    @Override
    public ShareByApplicationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sharedevice_recycle_item_share_by_app, parent, false);
        final ShareByApplicationAdapter.ViewHolder viewHolder = new ShareByApplicationAdapter.ViewHolder(view);
        // The click listener is attached once per holder and looks up the position at tap time, so
        // it still finds the right channel after rows move. NO_POSITION, which a holder reports
        // when it has no current item, is ignored.
        viewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = viewHolder.getAdapterPosition();
                if (mOnApplicationItemClickCallback != null && position != RecyclerView.NO_POSITION) {
                    mOnApplicationItemClickCallback.onApplicationClicked(mShareItemBeans.get(position));
                }
            }
        });
        return viewHolder;
    }
}
