/*
 * Turns a flat list of message beans into a sectioned RecyclerView list and tracks an edit-mode
 * selection over it. setData and addData feed mOriginalList, and changeData derives mList from it
 * by adding an optional title header, a day row before each new day/month group and one trailing
 * day row. The two lists share the same message bean objects, so read and check flags set through
 * either are seen in both. Binding reads the shared isAnim flag, which each notify helper sets
 * first. Selection changes update mItemCountSelected, report it to onItemSelectedListener, and
 * post the rebind through the Handler given to the constructor.
 */
package com.calverex.smart.message.base.adapter.message;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes. getItemViewType returns each bean's getType() unchanged, so these values
     * must match what MessageStatusBean reports for day, header and message rows.
     */
    public final static int TYPE_DAY = 1;
    public final static int TYPE_MESSAGE = 2;
    public final static int TYPE_MESSAGE_NOTIFY = 3;
    public final static int TYPE_MESSAGE_ALARM = 4;
    public final static int TYPE_MESSAGE_GROUP = 5;
    public final static int TYPE_HEADER = 6;
    /**
     * Read by every bind and passed on to the holders. The notify helpers set it just before
     * requesting a rebind, so it applies to the rebinds they trigger.
     */
    public boolean isAnim = false;
    /**
     * Display list of header, day rows, messages and a trailing day row, rebuilt by changeData.
     * Indexes here are adapter positions.
     */
    private List<MessageStatusBean> mList = new ArrayList<>();
    private OnItemClickListener mOnClickListener;
    /**
     * Messages only, with no header or day rows. After setData this is the caller's own list, so
     * addData and deletions change that list too.
     */
    private List<MessageStatusBean> mOriginalList = new ArrayList<>();
    /**
     * Number of checked messages. changeData recounts it from the check flags, and selectItem and
     * selectAll adjust it.
     */
    private int mItemCountSelected;
    private onItemSelectedListener mOnItemSelectedListener;
    private CharSequence mTitle;
    private OnBindViewListener mOnBindViewListener;
    /**
     * Runs the posted notifications of selectItem, selectAll and selectAllEdit, so it must be
     * non-null before any of them is called.
     */
    private Handler mHandler;

    public MessageListAdapter(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // TYPE_MESSAGE and TYPE_MESSAGE_NOTIFY share one holder, and any unknown type falls back
        // to the group holder.
        switch (viewType) {
            case TYPE_DAY:
                viewHolder = DayViewHolder.create(parent);
                break;
            case TYPE_MESSAGE:
            case TYPE_MESSAGE_NOTIFY:
                viewHolder = MessageViewHolder.create(parent);
                break;
            case TYPE_MESSAGE_ALARM:
                viewHolder = MessageReportViewHolder.create(parent);
                break;
            case TYPE_MESSAGE_GROUP:
                viewHolder = MessageGroupViewHolder.create(parent);
                break;
            case TYPE_HEADER:
                viewHolder = HeaderViewHolder.create(parent);
                break;
            default:
                viewHolder = MessageGroupViewHolder.create(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int pos) {
        final MessageStatusBean bean = mList.get(pos);
        final int itemViewType = getItemViewType(pos);

        switch (itemViewType) {
            case TYPE_DAY:
                DayViewHolder dayViewHolder = (DayViewHolder) holder;
                dayViewHolder.bindView(bean, pos, isAnim);

                // Position 1 is the first day row when a title header sits at 0. Tapping it in
                // edit mode toggles select-all based on that row's own checked flag, which
                // selectAll sets together with every other row.
                if (pos == 1) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.isEdit()) {
                                selectAll(!mList.get(pos).isChecked());
                            }
                        }
                    });
                } else {
                    // Cleared so that a recycled day holder does not keep the select-all listener
                    // from position 1.
                    holder.itemView.setOnClickListener(null);
                }

                break;
            case TYPE_HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.bindView(bean, isAnim);
                setHeadDataChange(bean, isAnim);
                break;
            case TYPE_MESSAGE_GROUP:
                MessageGroupViewHolder messageGroupViewHolder = (MessageGroupViewHolder) holder;
                messageGroupViewHolder.bindView(bean, pos, isAnim, mOnClickListener);
                break;
            case TYPE_MESSAGE_NOTIFY:
            case TYPE_MESSAGE:
                MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                messageViewHolder.bindView(bean, pos, isAnim, mOnClickListener);
                break;
            case TYPE_MESSAGE_ALARM:
                MessageReportViewHolder messageReportViewHolder = (MessageReportViewHolder) holder;
                // next is true for the last row or for a row followed by a day row, meaning the
                // last alarm of its day group, and it tells the holder to hide its divider.
                // Because changeData ends mList with a day row, the final message is caught by the
                // second case.
                boolean next = getItemCount() - 1 == pos ? true : false;

                if (!next && pos + 1 < getItemCount()) {
                    if (mList.get(pos + 1).getType() == TYPE_DAY) {
                        next = true;
                    }
                }

                messageReportViewHolder.bindView(bean, pos, next, isAnim, mOnClickListener);
                break;
        }

        if (itemViewType != TYPE_DAY && itemViewType != TYPE_HEADER) {
            ((MessageBaseViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound pos, since deleteItem
                    // moves rows without rebinding them. NO_POSITION clicks are ignored. While
                    // mOnClickListener is null nothing happens at all, edit-mode toggling
                    // included.
                    int curPos = holder.getAdapterPosition();

                    if (mOnClickListener != null && curPos != RecyclerView.NO_POSITION) {
                        if (bean.isEdit()) {
                            selectItem(!mList.get(curPos).isChecked(), curPos);
                        } else {
                            mOnClickListener.onItemClick(v, curPos, bean);
                        }
                    }
                }
            });
        }
    }

    /**
     * Toggles one message's check flag, adjusts the count by one and reports it. It then
     * recomputes the check flag of row 0 (the header, or the first day row when there is no title)
     * as an "all selected" marker.
     */
    private void selectItem(final boolean b, final int pos) {
        mList.get(pos).setChecked(b);
        mItemCountSelected += b ? 1 : -1;
        notifyItemCountSelectedChanged();
        // Assumes all are checked, then clears row 0 as soon as one unchecked message row is
        // found, skipping day and header rows. Example: three messages with two checked leave row
        // 0 unchecked.
        mList.get(0).setChecked(true);

        for (MessageStatusBean messageStatusBean : mList) {
            if (messageStatusBean.getType() != TYPE_DAY && messageStatusBean.getType() != TYPE_HEADER) {
                if (!messageStatusBean.isChecked()) {
                    mList.get(0).setChecked(false);
                    break;
                }
            }
        }

        // The row rebind and the header callback run later through the Handler rather than inside
        // the click handling.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChangedIsAnim(pos, false);
                setHeadDataChange(mList.get(0), false);
            }
        });
    }

    private void setHeadDataChange(MessageStatusBean bean, boolean isAnim) {
        if (mOnBindViewListener != null) {
            mOnBindViewListener.onBindViewHolder(bean, isAnim);
        }
    }

    /**
     * Sets the flag on every row, including day and header rows, so row 0 and the position-1 day
     * row also reflect the select-all state.
     */
    public void selectAll(final boolean b) {
        for (MessageStatusBean messageStatusBean : mList) {
            messageStatusBean.setChecked(b);
        }

        // The count is the size of mOriginalList, not mList, so header and day rows are not
        // counted.
        mItemCountSelected = b ? mOriginalList.size() : 0;
        notifyItemCountSelectedChanged();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyByAnim(false);
                setHeadDataChange(mList.get(0), false);
            }
        });
    }

    /**
     * Enters or leaves edit mode for every row and rebinds with animation. Check flags and the
     * selection count are left as they are.
     */
    public void selectAllEdit(final boolean b) {
        for (MessageStatusBean messageStatusBean : mList) {
            messageStatusBean.setEdit(b);
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyByAnim(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int pos) {
        return mList.get(pos).getType();
    }

    /**
     * Keeps the given list rather than a copy, resets the count, and rebuilds mList outside edit
     * mode. It sends no notification, so callers must notify the adapter afterwards.
     */
    public void setData(List<MessageStatusBean> data, CharSequence title) {
        mOriginalList = data;
        mTitle = title;
        mItemCountSelected = 0;
        mList = changeData(false);
    }

    /**
     * Appends to mOriginalList and rebuilds the whole display list with the given edit state,
     * without notifying the adapter.
     */
    public void addData(List<MessageStatusBean> data, boolean isEdit) {
        mOriginalList.addAll(data);
        mList = changeData(isEdit);
    }

    /**
     * Builds a fresh display list from mOriginalList and expects same-day messages to be adjacent.
     * Example: A and B on day X and C on day Y, with a title, give [header, day X, A, B, day Y, C,
     * trailing day]. Every message's edit flag is overwritten with isEdit, and the count is
     * recomputed from the check flags.
     */
    private List<MessageStatusBean> changeData(boolean isEdit) {
        List<MessageStatusBean> newList = new ArrayList<>();

        if (mTitle != null) {
            MessageStatusBean headerBean = new MessageStatusBean();
            headerBean.setType(TYPE_HEADER);
            headerBean.setTitle(mTitle);
            headerBean.setEdit(isEdit);
            newList.add(headerBean);
        }

        MessageStatusBean lastItemBean = null;
        mItemCountSelected = 0;

        for (int i = 0; i < mOriginalList.size(); i++) {
            MessageStatusBean originalBean = mOriginalList.get(i);

            // lastItemBean is always the last day row added, not the last message, and only day
            // and month are compared. A message whose day or month differs from it opens a new
            // group.
            if (lastItemBean == null || !TextUtils.equals(originalBean.getDay(), lastItemBean.getDay()) || !TextUtils.equals(originalBean.getMonth(), lastItemBean.getMonth())) {
                MessageStatusBean dayBean = new MessageStatusBean();
                dayBean.setType(TYPE_DAY);
                dayBean.setData(originalBean.getData());
                dayBean.setDay(originalBean.getDay());
                dayBean.setMonth(originalBean.getMonth());
                dayBean.setEdit(isEdit);
                newList.add(dayBean);
                lastItemBean = dayBean;
            }

            originalBean.setEdit(isEdit);
            newList.add(originalBean);
            mItemCountSelected += originalBean.isChecked() ? 1 : 0;
        }

        // Trailing day row with no date. It makes the last message of every group be followed by a
        // day row, which the alarm divider check and deleteItem rely on.
        newList.add(new MessageStatusBean(TYPE_DAY));

        return newList;
    }

    public List<MessageStatusBean> getOriginalList() {
        return mOriginalList;
    }

    public OnItemClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.mOnClickListener = listener;
    }

    public List<MessageStatusBean> getCheckedData() {
        List<MessageStatusBean> dataList = new ArrayList<>();

        for (MessageStatusBean bean : mOriginalList) {
            if (bean.isChecked()) {
                dataList.add(bean);
            }
        }

        return dataList;
    }


    /**
     * Removes every checked message and rebuilds mList outside edit mode, without notifying the
     * adapter.
     */
    public void deleteChecked() {
        List<MessageStatusBean> list = getCheckedData();

        // Also marks unchecked messages whose source id equals that of a checked message, so
        // copies of a deleted message are removed too. Beans with no data or a null id never
        // match.
        for (MessageStatusBean oldBean : mOriginalList) {
            if (!oldBean.isChecked()) {
                for (MessageStatusBean messageStatusBean : list) {
                    if (oldBean.getData() != null && messageStatusBean.getData() != null
                            &&oldBean.getData().getMsgSrcId() != null
                        &&messageStatusBean.getData().getMsgSrcId() != null
                            &&oldBean.getData().getMsgSrcId()
                            .equals(messageStatusBean.getData().getMsgSrcId())) {
                        oldBean.setChecked(true);
                    }
                }
            }
        }

        Iterator<MessageStatusBean> iterator = mOriginalList.iterator();

        while (iterator.hasNext()) {
            MessageStatusBean originalBean = iterator.next();

            // Only checked beans that are not day rows are removed.
            if (originalBean.isChecked() && originalBean.getType() != TYPE_DAY) {
                iterator.remove();
            }
        }

        // The rebuild also resets every edit flag to false and recounts the selection, which is
        // now zero.
        mList = changeData(false);
    }

    /**
     * Deletes the checked messages, then refreshes the whole list without animation.
     */
    public void deleteCheckedAndAnim() {
        deleteChecked();
        notifyByAnim(false);
    }

    /**
     * Marks checked message rows as read and rebinds each changed row one by one, without
     * rebuilding mList.
     */
    public void hasReadChecked() {
        for (int i = 0; i < mList.size(); i++) {
            MessageStatusBean bean = mList.get(i);

            if (bean.isChecked() && (bean.getType() != TYPE_DAY) && (bean.getType() != TYPE_HEADER)) {
                mList.get(i).getData().setHasNotRead(false);
                notifyItemChangedIsAnim(i, false);
            }
        }
    }

    /**
     * Marks every message with the given source id as read, where a null id matches messages whose
     * source id is null. The first loop updates mOriginalList, and the second collects the display
     * positions to rebind.
     */
    public void hasReadItem(String messageId) {
        List<Integer> readPosList = new ArrayList<>();

        for (int i = 0; i < mOriginalList.size(); i++) {
            if (TextUtils.equals(mOriginalList.get(i).getData().getMsgSrcId(), messageId) || (messageId == null && mOriginalList.get(i).getData().getMsgSrcId() == null)) {
                if ((mOriginalList.get(i).getType() != TYPE_DAY) && (mOriginalList.get(i).getType() != TYPE_HEADER)) {
                    mOriginalList.get(i).getData().setHasNotRead(false);
                }
            }
        }

        // mList holds the same beans, so this update repeats the first loop. Its real job is
        // recording positions: an id matched at rows 2 and 5 gives two notifyItemChanged calls.
        for (int i = 0; i < mList.size(); i++) {
            MessageBean messageBean = mList.get(i).getData();

            if ((mList.get(i).getType() != TYPE_DAY) && (mList.get(i).getType() != TYPE_HEADER)) {
                if (TextUtils.equals(messageBean.getMsgSrcId(), messageId) || (messageId == null && messageBean.getMsgSrcId() == null)) {
                    mList.get(i).getData().setHasNotRead(false);
                    readPosList.add(i);
                }
            }
        }

        if (!readPosList.isEmpty()) {
            for (Integer pos : readPosList) {
                notifyItemChangedIsAnim(pos, false);
            }
        }
    }

    /**
     * Rows without data or already read are skipped, then one full rebind runs without animation.
     */
    public void hasReadAll() {
        for (int i = 0; i < mList.size(); i++) {
            MessageStatusBean bean = mList.get(i);

            if (bean != null && bean.getData() != null && bean.getData().isHasNotRead()) {
                if ((bean.getType() != TYPE_DAY) && (bean.getType() != TYPE_HEADER)) {
                    bean.getData().setHasNotRead(false);
                }
            }
        }

        notifyByAnim(false);
    }

    /**
     * Removes the first message with msgId from both lists and notifies only the removed range
     * instead of refreshing everything.
     */
    public void deleteItem(String msgId) {
        int startPos = -1;
        int delNum = 1;

        for (int i = 0; i < mOriginalList.size(); i++) {
            if (TextUtils.equals(mOriginalList.get(i).getData().getMsgSrcId(), msgId)) {
                mOriginalList.remove(i);
                break;
            }
        }

        for (int i = 0; i < mList.size(); i++) {
            MessageStatusBean bean = mList.get(i);

            if (bean.getType() != TYPE_DAY && bean.getType() != TYPE_HEADER && TextUtils.equals(bean.getData().getMsgSrcId(), msgId)) {
                // If the message is the only one in its day group, the day row before it goes too.
                // Example: in [header, day, m1, day, m2, trailing], deleting m1 at 2 removes rows
                // 2 and 1 and notifies range (1, 2).
                if (i != (mList.size() - 1)) {
                    if (mList.get(i + 1).getType() == TYPE_DAY) {
                        if (mList.get(i - 1).getType() == TYPE_DAY) {
                            startPos = i - 1;
                            delNum = 2;
                            // Removing i before i - 1 keeps index i - 1 pointing at the day row.
                            mList.remove(i);
                            mList.remove(i - 1);
                        } else {
                            startPos = i;
                            mList.remove(i);
                        }
                    } else {
                        startPos = i;
                        mList.remove(i);
                    }
                } else {
                    // Last-index case: with no following row to check, the preceding day row alone
                    // decides whether the group is emptied.
                    if (mList.get(i - 1).getType() == TYPE_DAY) {
                        startPos = i - 1;
                        delNum = 2;
                        mList.remove(i);
                        mList.remove(i - 1);
                    } else {
                        startPos = i;
                        mList.remove(i);
                    }
                }

                break;
            }
        }

        // No notification is sent when msgId was not found in mList.
        if (startPos != -1) {
            notifyItemRangeRemoved(startPos, delNum);
        }
    }

    public List<MessageStatusBean> getData() {
        return mList;
    }

    private void notifyItemCountSelectedChanged() {
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onSelected(mItemCountSelected);
        }
    }

    public void setOnItemSelectedListener(onItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void clearItemCountSelected() {
        mItemCountSelected = 0;
        notifyItemCountSelectedChanged();
    }

    public void setOnBindViewListener(OnBindViewListener listener) {
        mOnBindViewListener = listener;
    }

    /**
     * Stores isAnim before notifying because binding reads this field rather than receiving the
     * flag per call.
     */
    public void notifyItemChangedIsAnim(int position, boolean isAnim) {
        this.isAnim = isAnim;
        notifyItemChanged(position);
    }

    public void notifyByAnim(boolean isAnim) {
        this.isAnim = isAnim;
        notifyDataSetChanged();
    }

    public void notifyByAnim() {
        isAnim = true;
        notifyDataSetChanged();
    }

    /**
     * Receives the count of selected messages after each selection change.
     */
    public interface onItemSelectedListener {
        void onSelected(int selectCount);
    }

    /**
     * Holders call onMediaClick for previews and audio and onGoNextClick for the inline link,
     * while the adapter calls onItemClick for row taps outside edit mode.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos, MessageStatusBean bean);

        void onMediaClick(View view, MediaType type, int pos, String url, MessageStatusBean bean);

        void onGoNextClick(View view, int pos, MessageStatusBean bean);
    }

    /**
     * Called with the row 0 bean each time the header binds, and after every selection change.
     */
    public interface OnBindViewListener {
        void onBindViewHolder(MessageStatusBean bean, boolean isAnim);
    }
}
