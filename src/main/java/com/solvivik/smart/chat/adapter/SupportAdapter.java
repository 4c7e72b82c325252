/*
 * Binds support chat messages to two row layouts: LEFT for robot rows and RIGHT for user rows,
 * chosen by each bean's item type. convert first shows one of four content views (text, image,
 * video thumbnail or card) by message type. It then does the work for that side: on LEFT the robot
 * avatar, a nested FAQ list, a score row and card details; on RIGHT the logged-in user's avatar.
 * Taps on FAQ entries and on the solved and unsolved buttons go to the SupprotItemClickListener
 * given to setItemClickListener, and are dropped while none is set.
 */
package com.solvivik.smart.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.bean.CardBean;
import com.solvivik.smart.bean.SupportBean;
import com.solvivik.smart.chat.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.DpUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SupportAdapter extends BaseMultiItemQuickAdapter<SupportBean, BaseViewHolder> implements OnItemClickListener, DraggableModule {
    public SupportAdapter(List<SupportBean> data) {
        super(data);


        // Each bean's item type must be LEFT or RIGHT to pick one of these layouts.
        addItemType(LEFT, R.layout.item_support_left);
        addItemType(RIGHT, R.layout.item_support_right);
        setRobotHeadPic(robotHeadPic);


        // Registering these ids makes the base adapter send taps on the image content to its child
        // click listener.
        addChildClickViewIds(R.id.iv_chat_content);


        addChildClickViewIds(R.id.rl_card);
    }





    /**
     * Both feedback handlers call the same callback, so the listener must tell solved from
     * unsolved by the view it receives.
     */
    private void onUnsolvedClicked(View view) {
        if (itemClickListener != null) {
            itemClickListener.onFeedbackClick(view);
        }
    }

    private void onSolvedClicked(View view) {
        if (itemClickListener != null) {
            itemClickListener.onFeedbackClick(view);
        }
    }


    private String robotHeadPic;

    public void setRobotHeadPic(String robotHeadPic) {
        this.robotHeadPic = robotHeadPic;
    }

    /**
     * Returns an empty string when the SDK has no logged-in user.
     */
    private String getUserHeadPic() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return "";
        }
        return user.getHeadPic();
    }




    public static final int LEFT = 1;
    public static final int RIGHT = 2;




    @Override
    protected void convert(@NonNull BaseViewHolder holder, SupportBean bean) {

        ImageView imageView = holder.getView(R.id.iv_user_header);


        holder.setText(R.id.tv_chat_time, bean.getSendTime());

        // text_score and faqlist also show the text bubble, and the LEFT branch below adds their
        // score row or FAQ list. A type matching none of these branches leaves the four views in
        // the state they already had.
        if ("text".equals(bean.getMessageType())|| "text_score".equals(bean.getMessageType()) || "faqlist".equals(bean.getMessageType())) {
            holder.setGone(R.id.iv_chat_content, true);
            holder.setGone(R.id.tv_chat_content, false);
            holder.setGone(R.id.fl_video, true);
            holder.setGone(R.id.rl_card, true);
            holder.setText(R.id.tv_chat_content, bean.getStrContent());
        } else if ("image".equals(bean.getMessageType())) {
            holder.setGone(R.id.iv_chat_content, false);
            holder.setGone(R.id.tv_chat_content, true);
            holder.setGone(R.id.fl_video, true);
            holder.setGone(R.id.rl_card, true);
            ImageLoader.getInstance().loadImageWithPlaceholderAndError(bean.getStrContent(), holder.getView(R.id.iv_chat_content), R.drawable.icon_placeholder, R.drawable.icon_placeholder);
        } else if ("video".equals(bean.getMessageType())) {
            holder.setGone(R.id.iv_chat_content, true);
            holder.setGone(R.id.tv_chat_content, true);
            holder.setGone(R.id.fl_video, false);
            holder.setGone(R.id.rl_card, true);


            // A video row shows a frame loaded from the file path into image_frame, not the video
            // itself.
            ImageLoader.getInstance().loadFile(bean.getStrContent(), holder.getView(R.id.image_frame));


            // Tapping the video area opens the /chat/Video route with the same path under
            // "videoPath".
            holder.getView(R.id.fl_video).setOnClickListener(v -> {
                ARouter.getInstance().build("/chat/Video").withString("videoPath", bean.getStrContent()).navigation();
            });
        } else if ("card".equals(bean.getMessageType())) {
            holder.setGone(R.id.rl_card, false);
            holder.setGone(R.id.iv_chat_content, true);
            holder.setGone(R.id.tv_chat_content, true);
            holder.setGone(R.id.fl_video, true);
        }

        // The second stage depends only on the side of the row, not on the message type.
        switch (holder.getItemViewType()) {
            case LEFT: {
                RecyclerView support_recycle = holder.getView(R.id.support_recycle);
                //禁止嵌套滚动，禁止RecycleView获得焦点
                support_recycle.setNestedScrollingEnabled(false);
                support_recycle.setHasFixedSize(false);
                support_recycle.setFocusable(false);

                // The FAQ list appears only for a faqlist message with a non-empty list. Each bind
                // creates a new layout manager and adapter for it.
                if ("faqlist".equals(bean.getMessageType()) && bean.getSupportFAQListBeans() != null && !bean.getSupportFAQListBeans().isEmpty()) {
                    support_recycle.setVisibility(View.VISIBLE);
                    support_recycle.setLayoutManager(new LinearLayoutManager(getContext()));
                    SupportQuestionAdapter supportAdapter = new SupportQuestionAdapter();
                    supportAdapter.setList(bean.getSupportFAQListBeans());
                    support_recycle.setAdapter(supportAdapter);
                    // FAQ taps reach onItemClick in this class, which passes on the nested adapter
                    // and the tapped position.
                    supportAdapter.setOnItemClickListener(this);
                } else {
                    support_recycle.setVisibility(View.GONE);
                }

                ImageLoader.getInstance().loadCircleImageWithPlaceholder(robotHeadPic, imageView, R.drawable.icon_support_robot);



                // The solved/unsolved score row is shown only for text_score messages.
                if ("text_score".equals(bean.getMessageType())) {
                    holder.setGone(R.id.ll_score, false);
                } else {
                    holder.setGone(R.id.ll_score, true);
                }


                // The listeners are set again on every bind, so a reused row never keeps a handler
                // from its earlier item.
                holder.getView(R.id.tv_solved).setOnClickListener(this::onSolvedClicked);
                holder.getView(R.id.tv_unsolved).setOnClickListener(this::onUnsolvedClicked);

                if ("card".equals(bean.getMessageType())) {
                    CardBean cardBean = bean.getCardBean();
                    // A card message without a card bean hides the card area and returns here.
                    if (null == cardBean) {
                        holder.setGone(R.id.rl_card, true);
                        return;
                    }
                    holder.setText(R.id.tv_card_title, cardBean.getTopic());
                    holder.setText(R.id.tv_card_content, cardBean.getContent());
                    // A jumpType of 0 shows the web url as the link text; any other value shows
                    // the Android scheme.
                    if (cardBean.getJumpType() == 0) {
                        holder.setText(R.id.tv_card_link, cardBean.getUrl());
                    } else {
                        holder.setText(R.id.tv_card_link, cardBean.getAndroid_scheme());
                    }


                    ImageView iv_card = holder.getView(R.id.iv_card);

                    // An 8 dp corner radius is converted to pixels before the cover image is
                    // loaded with rounded corners.
                    int r = DpUtils.dp2px(8.0F);
                    ImageLoader.getInstance().loadRoundedBitmap(cardBean.getCover(), iv_card, r, R.drawable.icon_placeholder);

                    holder.setText(R.id.tv_card_title, cardBean.getTopic());
                }


                break;
            }

            case RIGHT: {

                // The user avatar falls back to the default head drawable as its placeholder.
                ImageLoader.getInstance().loadCircleImageWithPlaceholder(getUserHeadPic(), imageView, R.drawable.icon_default_user_head_mifei);

                break;
            }
        }
    }

    /**
     * Here adapter is the nested SupportQuestionAdapter, so position indexes the FAQ list, not the
     * chat list.
     */
    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemChildClick(adapter, view, position);
        }
    }


    private SupprotItemClickListener itemClickListener;


    public void setItemClickListener(SupprotItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }




    /**
     * Callbacks to the hosting screen: onItemChildClick for FAQ entries and onFeedbackClick for
     * the solved and unsolved buttons.
     */
    public interface SupprotItemClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

        void onFeedbackClick(View view);
    }

}
