/*
 * Binds one alarm-type message row: a title, a time and content line with an optional clickable
 * link, a single media preview, and an alarm icon. MessageListAdapter creates it through create
 * and calls bindView with a next flag that hides the divider under the last row of a day group.
 * Taps on the link, the preview or the audio bar go to the adapter's OnItemClickListener, and only
 * when the row is not in edit mode. Every bind first hides the preview and audio areas, so a
 * recycled holder shows only the current message's attachment.
 */
package com.calverex.smart.message.base.adapter.message;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.message.weiget.drawable.ShadowDrawable;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.video.bean.MediaType;

public class MessageReportViewHolder extends MessageBaseViewHolder {

    /**
     * Values of MessageBean.getAlarmType() that choose the tag icon at the end of bindView.
     */
    public static final int TYPE_ALARM = 1;
    public static final int TYPE_ALARM_AUTO = 2;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mIvTag;
    private DecryptImageView mIvBg;
    private View mViewLine;
    private ImageView mIvVideoFlag;
    private View mRlBg;
    private View mRlAudio;
    private TextView mTvAudioLong;

    public MessageReportViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mIvTag = itemView.findViewById(R.id.iv_tag);
        mIvBg = itemView.findViewById(R.id.iv_bg);
        mViewLine = itemView.findViewById(R.id.view_line);
        mIvVideoFlag = itemView.findViewById(R.id.iv_video_flag);
        mRlBg = itemView.findViewById(R.id.rl_bg);
        mRlAudio = itemView.findViewById(R.id.rl_audio);
        mTvAudioLong = itemView.findViewById(R.id.tv_audio_long);
        // fl_content is only styled here: ShadowDrawable gets theme colour b3, the c3_3 dimension,
        // the card shadow colour and three dp dimensions, and the view is not kept as a field.
        View logRootView = itemView.findViewById(R.id.fl_content);

        Context context = itemView.getContext();
        ShadowDrawable.setShadowDrawable(logRootView,
                ThingTheme.INSTANCE.getColor(context, R.color.thing_theme_color_b3),
                context.getResources().getDimensionPixelOffset(R.dimen.thing_theme_dimen_c3_3),
                ContextCompat.getColor(context, R.color.personal_card_shadows),
                context.getResources().getDimensionPixelOffset(R.dimen.thing_dp_4),
                context.getResources().getDimensionPixelOffset(R.dimen.thing_dp_0),
                context.getResources().getDimensionPixelOffset(R.dimen.thing_dp_2));
    }

    /**
     * Inflates personal_item_message_report without attaching it to the parent, as RecyclerView
     * requires.
     */
    static MessageReportViewHolder create(ViewGroup parent) {
        return new MessageReportViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.personal_item_message_report, parent, false));
    }

    /**
     * Classifies an attachment string. A URI path containing .mp4 is VIDEO; otherwise any '@' in
     * the whole string makes it ENCRYPT_PIC; otherwise it is PIC. NA is returned only when
     * Uri.parse yields no path. Example: "x/a.jpg@k" gives ENCRYPT_PIC.
     */
    private static MediaType makeMediaType(String src) {
        String path = Uri.parse(src).getPath();
        if (path == null) {
            return MediaType.NA;
        }

        if (path.contains(".mp4")) {
            return MediaType.VIDEO;
        } else if (src.contains("@")) {
            return MediaType.ENCRYPT_PIC; //加密图片
        }
        return MediaType.PIC;
    }

    /**
     * Binds the shared base fields through super.bindView, then the alarm-specific parts. next
     * comes from MessageListAdapter and is true when this row is the last one before a day row.
     */
    public void bindView(final MessageStatusBean data, final int position,
                         boolean next, boolean isAnim, final MessageListAdapter.OnItemClickListener
                                 listener) {
        super.bindView(data, position, isAnim, listener);
        final MessageBean bean = data.getData();

        // INVISIBLE rather than GONE keeps the divider's space in the layout.
        if (next) {
            mViewLine.setVisibility(View.INVISIBLE);
        } else {
            mViewLine.setVisibility(View.VISIBLE);
        }

        mTvTitle.setText(data.getData().getMsgTypeContent());
        Uri gotoRule = null;

        if (bean.getActionURL() != null) {
            gotoRule = Uri.parse(bean.getActionURL());
        }

        // getTime() is multiplied by 1000, so it is treated as seconds and passed to TimeUtils in
        // milliseconds.
        String time = TimeUtils.format(MicroContext.getApplication(), data.getData().getTime() * 1000L);

        // Without an action URL the content is plain text. With one, a trailing link label is
        // appended and chosen by the URL host: "executeFail" gets the execute-fail label in theme
        // colour m2, and any other host gets the detail label in colour m4.
        if (bean.getActionURL() == null) {
            mTvContent.setText(time + " | " + bean.getMsgContent());
        } else if (gotoRule != null && TextUtils.equals(gotoRule.getHost(), "executeFail")) {
            String gotoDetail = itemView.getContext().getString(R.string.message_center_execute_fail);
            String space = " ";
            SpannableString spannableString = null;

            // With empty message content the text is the label alone, without the time prefix.
            if (!TextUtils.isEmpty(bean.getMsgContent())) {
                spannableString = new SpannableString(time + " | " + bean.getMsgContent() + space + gotoDetail);
            } else {
                spannableString = new SpannableString(gotoDetail);
            }

            //设置部分文字可点击
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ThingTheme.INSTANCE.getColor(itemView.getContext(), R.color.thing_theme_color_m2));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    if (null != listener && !data.isEdit()) {
                        listener.onGoNextClick(widget, position, data);
                    }
                }
            }, spannableString.length() - gotoDetail.length(), spannableString.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            // The span covers exactly the last gotoDetail.length() characters, which is the label.
            // Example: "10:00 | Door Details" with the label "Details" spans characters 13 to 20.
            mTvContent.setText(spannableString);
            // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            String gotoDetail = itemView.getContext().getString(R.string.message_center_detail);
            String space = " ";
            SpannableString spannableString = null;

            if (!TextUtils.isEmpty(bean.getMsgContent())) {
                spannableString = new SpannableString(time + " | " + bean.getMsgContent() + space + gotoDetail);
            } else {
                spannableString = new SpannableString(gotoDetail);
            }

            //设置部分文字可点击
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.thing_theme_color_m4));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    if (null != listener && !data.isEdit()) {
                        listener.onGoNextClick(widget, position, data);
                    }
                }
            }, spannableString.length() - gotoDetail.length(), spannableString.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvContent.setText(spannableString);
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

        mTvContent.setContentDescription(MicroContext.getApplication().getString(R.string.auto_test_message_view_more));
        // Both media areas start hidden on every bind. At most one branch below shows something,
        // checking videos first, then audio, then the pics string.
        mRlBg.setVisibility(View.GONE);
        mRlAudio.setVisibility(View.GONE);

        if (data.getData().getAttachVideos() != null &&
                data.getData().getAttachVideos().size() > 0) {
            mRlBg.setVisibility(View.VISIBLE);
            mIvBg.setVisibility(View.VISIBLE);
            mIvVideoFlag.setVisibility(View.VISIBLE);
            // The thumbnail comes from attachPics split on '@'. With two or more parts, the first
            // is the image URI and the bytes of the second go to DecryptImageView as a second
            // argument; otherwise the whole string is the URI. A tap opens only the first video
            // URL, as ENCRYPT_VIDEO.
            String[] split = data.getData().getAttachPics().split("@");

            if (split.length > 1) {
                mIvBg.setImageURI(split[0], split[1].getBytes());
            } else {
                mIvBg.setImageURI(split[0]);
            }

            mIvBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener && !data.isEdit()) {
                        listener.onMediaClick(v, MediaType.ENCRYPT_VIDEO, position, data.getData()
                                .getAttachVideos().get(0), data);
                    }
                }
            });
        } else if (data.getData().getAttachAudios() != null &&
                data.getData().getAttachAudios().size() > 0) {
            mRlAudio.setVisibility(View.VISIBLE);
            // The duration text is cleared, not computed, and a tap opens the first audio URL.
            mTvAudioLong.setText("");
            mRlAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener && !data.isEdit()) {
                        listener.onMediaClick(v, MediaType.AUDIO, position, data.getData()
                                .getAttachAudios().get(0), data);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(data.getData().getAttachPics())) {
            // makeMediaType classifies the pics string. An NA result matches no case and leaves
            // the preview hidden.
            final MediaType type = makeMediaType(bean.getAttachPics());

            switch (type) {
                case PIC:
                    mRlBg.setVisibility(View.VISIBLE);
                    mIvVideoFlag.setVisibility(View.GONE);
                    mIvBg.setImageURI(data.getData().getAttachPics());

                    mIvBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != listener && !data.isEdit()) {
                                listener.onMediaClick(v, MediaType.PIC, position, data.getData()
                                        .getAttachPics(), data);
                            }
                        }
                    });
                    break;
                case ENCRYPT_PIC:
                    mRlBg.setVisibility(View.VISIBLE);
                    mIvVideoFlag.setVisibility(View.GONE);
                    String[] split = data.getData().getAttachPics().split("@");

                    // With fewer than two '@' parts, no image and no click listener are set here.
                    if (split.length >= 2) {
                        mIvBg.setImageURI(split[0], split[1].getBytes());

                        mIvBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != listener && !data.isEdit()) {
                                    listener.onMediaClick(v, MediaType.ENCRYPT_PIC, position, data.getData()
                                            .getAttachPics(), data);
                                }
                            }
                        });
                    }

                    break;
                case VIDEO:
                    // For VIDEO the pics string holds two ';'-separated parts, the video URL first
                    // and the thumbnail second. Example: "v.mp4;t.jpg" shows t.jpg and passes
                    // v.mp4 on tap. Any other number of parts hides the preview.
                    final String[] videoUrls = data.getData().getAttachPics().split(";");

                    if (videoUrls.length == 2) {
                        mRlBg.setVisibility(View.VISIBLE);
                        mIvBg.setVisibility(View.VISIBLE);
                        mIvVideoFlag.setVisibility(View.VISIBLE);
                        mIvBg.setImageURI(videoUrls[1]);

                        mIvBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != listener && !data.isEdit()) {
                                    listener.onMediaClick(v, type, position, videoUrls[0], data);
                                }
                            }
                        });
                    } else {
                        mRlBg.setVisibility(View.GONE);
                    }

                    break;
            }
        }

        // Type 1 shows the emergency icon and type 2 the common one, while any other value leaves
        // mIvTag as it is.
        if (bean.getAlarmType() == TYPE_ALARM) {
            mIvTag.setImageResource(R.drawable.personal_message_report_emergency);
        } else if (bean.getAlarmType() == TYPE_ALARM_AUTO) {
            mIvTag.setImageResource(R.drawable.personal_message_report_common);
        }
    }
}
