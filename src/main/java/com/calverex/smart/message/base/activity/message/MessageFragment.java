/*
 * Shows one category of messages in a pull-to-refresh list, with an edit mode for selecting,
 * deleting and marking items read. Arguments are copied into fields in onAttach, and onCreateView
 * builds the model observers, views, swipe layout and adapter in that order. The first page loads
 * once, from onStart or setUserVisibleHint, whichever finds the fragment visible after its view
 * exists. Results come back through the model's LiveData, which drive the adapter, the empty view,
 * the loaders and the bottom edit bar. Event-bus messages link fragments: detail lists of type
 * TYPE_ALARM report to group lists on teardown, and every fragment hears edit-complete events.
 */
package com.calverex.smart.message.base.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.message.MessageListAdapter;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.NetworkState;
import com.calverex.smart.message.base.event.DeleteEndModel;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.MessageInEdit;
import com.calverex.smart.message.base.event.RefreshEndModel;
import com.calverex.smart.message.base.event.RefreshMsgTab;
import com.calverex.smart.message.base.lifecycle.model.MessageModel;
import com.calverex.smart.message.base.widget.MessageStickyHeadView;
import com.calverex.smart.message.weiget.drawable.ShadowDrawable;
import com.calverex.smart.message.weiget.recycler.BottomItemDecoration;
import com.calverex.smart.message.weiget.recycler.LoadMoreListener;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.video.bean.MediaType;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Subclasses can replace the content layout, adapter, model, view setup and first-page load
 * through the protected hooks below.
 */
public class MessageFragment extends Fragment {

    private static final String TAG = "MessageFragment";

    /**
     * 消息类型
     */
    public static final int TYPE_ALARM_GROUP = 1;
    public static final int TYPE_FAMILY = 2;
    public static final int TYPE_NOTIFY = 3;
    /**
     * A TYPE_ALARM list reports its state on teardown, and a TYPE_ALARM_GROUP list acts on that
     * report by source id.
     */
    public static final int TYPE_ALARM = 4;

    /**
     * Bundle keys written by newInstance and read back in onAttach.
     */
    public final static String TYPE_MSG = "type_msg";
    public final static String TYPE_MSG_TITLE = "type_msg_title";
    public final static String TYPE_MSG_SRC_ID = "type_msg_src_id";

    /**
     * Stays 0 until onAttach reads the arguments.
     */
    public int mType = 0;
    public CharSequence mTitle;
    /**
     * Set once the first list result arrives, and read in onDestroyView to choose which event to
     * post.
     */
    public boolean isRefresh = false;
    /**
     * Null when the fragment was made with the two-argument newInstance.
     */
    public String mMsgSrcId;

    /**
     * True while the latest refresh returned a null or empty list.
     */
    public boolean isNoData = false;

    private MessageListAdapter mAdapter;

    /**
     * Inflated on its own in initView and then added into the swipe layout as its refresh target.
     */
    protected ConstraintLayout messsageContainer;
    public MessageStickyHeadView mHeaderView;
    private RecyclerView mRvMessage;
    private TextView mTvMessageNone;
    protected SwipeToLoadLayout mSwipeRefreshLayout;
    /**
     * Triggers paging from scrolling, and is switched off once a page comes back empty.
     */
    private LoadMoreListener mLoadMoreListener;

    /**
     * Bottom bar for delete and read. Its visibility also serves as the edit-mode flag in the
     * load-more observer.
     */
    private View mViewEdit;
    private ImageView mIvDelete;
    private TextView mTvDelete;
    private TextView mTvHasRead;

    private MessageModel mModel;

    /**
     * Content layout put inside the swipe layout. Override it to use another layout that has the
     * same view ids.
     */
    protected int contentLayoutResId() {
        return R.layout.personal_fragment_message_content;
    }

    /**
     * Builds a fragment with no source id, so mMsgSrcId stays null.
     */
    public static MessageFragment newInstance(int type, CharSequence title) {

        Bundle args = new Bundle();
        args.putInt(TYPE_MSG, type);
        args.putCharSequence(TYPE_MSG_TITLE, title);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fragment tied to one message source. The id is passed to every refresh, load-more
     * and delete call.
     */
    public static MessageFragment newInstance(int type, CharSequence title, String id) {

        Bundle args = new Bundle();
        args.putInt(TYPE_MSG, type);
        args.putCharSequence(TYPE_MSG_TITLE, title);
        args.putString(TYPE_MSG_SRC_ID, id);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Expects arguments set by newInstance; reading them here makes mType, mTitle and mMsgSrcId
     * ready before any view is built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle data = getArguments();
        mType = data.getInt(TYPE_MSG);
        mTitle = data.getCharSequence(TYPE_MSG_TITLE, null);
        mMsgSrcId = data.getString(TYPE_MSG_SRC_ID, null);
        // Paired with unregister in onDetach, so events reach this fragment from attach until
        // detach.
        ThingSdk.getEventBus().register(this);
    }

    /**
     * The order matters. Observers are registered first, then views are found, then swipe handling
     * is set up, then the adapter is wired to the views. LiveData with a lifecycle owner delivers
     * only once that owner is started, so the observers only run after all four steps.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_fragment_message, container, false);
        initModel();
        initView(view);
        initSwipeRefreshLayout();
        initAdapter();

        // Lets setUserVisibleHint start loading only after the views exist.
        isInit = true;
        return view;
    }

    /**
     * Loads the first page here when the fragment is already visible, for example when it is not
     * inside a pager. A hidden page waits for setUserVisibleHint.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mHaveLoadData || !getUserVisibleHint()) {
            return;
        }

        showLoading();
        initData();
        // Blocks any second automatic load from this method or setUserVisibleHint. Later loads
        // come only from pull-to-refresh or the model.
        mHaveLoadData = true;
    }

    /**
     * A TYPE_ALARM list tells listeners on the event bus how it ended, keyed by its source id. An
     * empty list wins over a refreshed one: if the last refresh returned no items, a delete event
     * is posted. Otherwise a refresh event is posted only if data ever arrived.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mType == TYPE_ALARM) {
            if (isNoData) {
                DeleteEndModel model = new DeleteEndModel();
                model.srcId = mMsgSrcId;
                ThingSdk.getEventBus().post(model);
            } else if (isRefresh) {
                RefreshEndModel model = new RefreshEndModel();
                model.srcId = mMsgSrcId;
                ThingSdk.getEventBus().post(model);
            }
        }
    }

    /**
     * Removing the callbacks stops the 350 ms delayed adapter updates from running after detach.
     * The handler is then dropped.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ThingSdk.getEventBus().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * True once the first page has been requested, by whichever path came first.
     */
    public boolean mHaveLoadData = false;

    /**
     * Set at the end of onCreateView.
     */
    public boolean isInit = false;

    /**
     * Bound to the looper of the thread that creates the fragment. It is shared with the adapter
     * and used for the delayed updates after delete and read.
     */
    public Handler mHandler = new Handler();

    /**
     * Last selection count reported by the adapter. Zero or less means nothing is selected, so the
     * read button reads all.
     */
    private int mMsgItemCountSelected;

    /**
     * A group list marks the item with that source id as read, then asks the tab to update its red
     * dot. Lists of other types ignore the event.
     */
    public void onEvent(RefreshEndModel msg) {
        // 如果是安防消息需要这里接收到一个指令。来进行刷新红点
        if (mType == TYPE_ALARM_GROUP) {
            mAdapter.hasReadItem(msg.srcId);
            tryHideRedDot();
        }
    }

    /**
     * A group list removes the item whose detail list ended empty, and shows the empty view once
     * no items are left.
     */
    public void onEvent(DeleteEndModel msg) {
        if (mType == TYPE_ALARM_GROUP) {
            mAdapter.deleteItem(msg.srcId);
            if (mAdapter.getData().size() == 0) {
                showNoDataView();
            }
            tryHideRedDot();
        }
    }

    /**
     * Posted by disableEdit, so any registered fragment that finishes a delete or read action also
     * leaves edit mode here.
     */
    public void onEvent(MessageEditComplete msg) {
        mModel.changeEdit(false, mAdapter.getData());
    }

    /**
     * The handler is passed on so the adapter can post its work on the same queue that onDetach
     * clears.
     */
    protected MessageListAdapter createAdapter(Handler mHandler) {
        return new MessageListAdapter(mHandler);
    }

    /**
     * The model is scoped to this fragment, so it lives as long as the fragment rather than its
     * view.
     */
    protected MessageModel createModel() {
        return ViewModelProviders.of(this).get(MessageModel.class);
    }

    /**
     * All observers use the view lifecycle owner, so they are removed when the view is destroyed
     * and registered again on the next onCreateView.
     */
    private void initModel() {
        mModel = createModel();
        mModel.mBeanResult.t.observe(getViewLifecycleOwner(), new Observer<List<MessageStatusBean>>() {
            @Override
            public void onChanged(@Nullable List<MessageStatusBean> messageStatusBeans) {
                // Null and empty results are both treated as no data. The adapter still gets the
                // list as it arrived.
                if (messageStatusBeans == null || messageStatusBeans.size() <= 0) {
                    isNoData = true;
                    showNoDataView();
                } else {
                    isNoData = false;
                    mTvMessageNone.setVisibility(View.GONE);
                    mRvMessage.setVisibility(View.VISIBLE);
                }
                mAdapter.setData(messageStatusBeans, mTitle);
                mAdapter.notifyDataSetChanged();
                isRefresh = true;
                // A refresh starts paging again, since an empty load-more page turns it off.
                mLoadMoreListener.setEnable(true);

                // Family and notification lists count as read once shown, so the tab badge is
                // updated after each refresh.
                if (mType == MessageFragment.TYPE_FAMILY || mType == MessageFragment.TYPE_NOTIFY) {
                    tryHideRedDot();
                }
            }
        });
        // Only SUCCESS and FAILED are handled; a loading state changes nothing here. On failure
        // the empty view is shown even if older items are still in the adapter.
        mModel.mBeanResult.networkState.observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState networkState) {
                if (networkState != null) {
                    switch (networkState.status) {
                        case SUCCESS:
                            hideLoading();
                            mSwipeRefreshLayout.setRefreshing(false);
                            break;
                        case FAILED:
                            hideLoading();
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (getContext() != null) {
                                NetworkErrorHandler.showErrorTip(getContext(), networkState.code, networkState.msg);
                            }
                            showNoDataView();
                            break;
                    }
                }
            }
        });

        // Appends a page to the list. An empty or null page means the end was reached.
        mModel.mLoadMoreResult.t.observe(getViewLifecycleOwner(), new Observer<List<MessageStatusBean>>() {
            @Override
            public void onChanged(@Nullable List<MessageStatusBean> messageStatusBeans) {
                if (messageStatusBeans != null && messageStatusBeans.size() > 0) {
                    // If the edit bar is showing, the new items are flagged for edit so their
                    // checkboxes match the rows already on screen.
                    boolean isShowEdit = mViewEdit != null && mViewEdit.getVisibility() == View.VISIBLE;
                    if (isShowEdit) {
                        for (MessageStatusBean item : messageStatusBeans) {
                            item.setEdit(true);
                        }
                    }
                    mAdapter.addData(messageStatusBeans, isShowEdit);
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (getActivity() != null) {
                        ToastUtil.shortToast(getActivity(), getString(R.string.thing_home_tip_refresh_over));
                    }
                    // Paging stays off until the next refresh result turns it back on.
                    mLoadMoreListener.setEnable(false);
                }
            }
        });
        // Mirrors the paging request state into the listener so a new page is not asked for while
        // one is loading.
        mModel.mLoadMoreResult.networkState.observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState networkState) {
                if (networkState != null) {
                    switch (networkState.status) {
                        case SUCCESS:
                            mLoadMoreListener.setLoading(false);
                            break;
                        case FAILED:
                            if (getContext() != null) {
                                ToastUtil.shortToast(getContext(), networkState.msg);
                            }
                            mLoadMoreListener.setLoading(false);
                            break;
                        case LOADING:
                            mLoadMoreListener.setLoading(true);
                            break;
                    }
                }
            }
        });
        // Entering edit mode clears the adapter's selection and shows the bar. In either
        // direction, swipe refresh is on only outside edit mode, and the header is reset from the
        // first item.
        mModel.mIsEdit.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    mAdapter.clearItemCountSelected();

                    mViewEdit.setVisibility(View.VISIBLE);
                } else {
                    mViewEdit.setVisibility(View.GONE);
                }
                mSwipeRefreshLayout.setRefreshEnabled(!aBoolean);
                mAdapter.notifyByAnim();
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    mHeaderView.setHeadMessage(mAdapter.getData().get(0), false);
                }

            }
        });
        // Runs only on a true result. It leaves edit mode first, then deletes the checked rows
        // with animation 350 ms later. If nothing is left after that, it refreshes 350 ms after
        // the deletion, about 700 ms after the result, so each animation can finish first.
        mModel.mIsDeleteMutableResult.t.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null || !aBoolean) {
                    return;
                }
                disableEdit();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.deleteCheckedAndAnim();
                        if (mAdapter.getOriginalList().size() == 0) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mModel.refresh(mType, mMsgSrcId);
                                }
                            }, 350);
                        }
                    }
                }, 350);
            }
        });
        // One full-page loader observer is shared by the delete, read-checked and read-all
        // requests.
        Observer<NetworkState> loading = new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState networkState) {
                if (networkState != null) {
                    switch (networkState.status) {
                        case SUCCESS:
                            ProgressUtils.hideLoadingViewFullPage();
                            break;
                        case FAILED:
                            if (getContext() != null) {
                                ToastUtil.shortToast(getContext(), networkState.msg);
                            }
                            ProgressUtils.hideLoadingViewFullPage();
                            break;
                        case LOADING:
                            Context context = MessageFragment.this.getContext();
                            if (context != null) {
                                ProgressUtils.showLoadingViewFullPage(context);
                            }
                            break;
                    }
                }
            }
        };
        mModel.mIsDeleteMutableResult.networkState.observe(getViewLifecycleOwner(), loading);
        // Lets the model show or hide the full-page loader directly. The Boolean is unboxed, so
        // the model must not post null.
        mModel.mIsShowProgress.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    ProgressUtils.showLoadingViewFullPage(MessageFragment.this.getContext());
                } else {
                    ProgressUtils.hideLoadingViewFullPage();
                }
            }
        });
        mModel.mHasReadCheckedResult.networkState.observe(getViewLifecycleOwner(), loading);
        mModel.mHasReadAllResult.networkState.observe(getViewLifecycleOwner(), loading);
        // On success it leaves edit mode, then marks the checked rows read after 350 ms.
        mModel.mHasReadCheckedResult.t.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null || !aBoolean) {
                    return;
                }
                disableEdit();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.hasReadChecked();
                    }
                }, 350);
            }
        });
        // Same pattern as read-checked, but every row is marked read.
        mModel.mHasReadAllResult.t.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null || !aBoolean) {
                    return;
                }
                disableEdit();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.hasReadAll();
                    }
                }, 350);
            }
        });
    }

    /**
     * The content is inflated apart from the fragment's root view. Its child views are found in
     * the container, while the swipe layout and edit bar are found in the root view.
     */
    protected void initView(View view) {
        messsageContainer = (ConstraintLayout) View.inflate(getContext(), contentLayoutResId(), null);
        mHeaderView = (MessageStickyHeadView) messsageContainer.findViewById(R.id.fl_sticky_head);
        mRvMessage = (RecyclerView) messsageContainer.findViewById(R.id.rv_message);
        mTvMessageNone = (TextView) messsageContainer.findViewById(R.id.iv_message_none);

        mSwipeRefreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout_container);
        mSwipeRefreshLayout.addView(messsageContainer);
        mSwipeRefreshLayout.setTargetView(messsageContainer);
        // The container just added is the swipe layout's first child; clearing its background lets
        // the layout beneath show through.
        mSwipeRefreshLayout.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.transparent));

        // The built-in footer is hidden because paging is done by the RecyclerView scroll listener
        // instead.
        if (view.findViewById(R.id.swipe_load_more_footer) != null) {
            view.findViewById(R.id.swipe_load_more_footer).setVisibility(View.GONE);
        }

        LinearLayout llDelete = (LinearLayout) view.findViewById(R.id.ll_delete);
        LinearLayout llHasRead = (LinearLayout) view.findViewById(R.id.ll_has_read);
        mIvDelete = (ImageView) view.findViewById(R.id.iv_delete);
        ImageView ivHasRead = (ImageView) view.findViewById(R.id.iv_has_read);
        mTvDelete = (TextView) view.findViewById(R.id.tv_delete);
        mTvHasRead = (TextView) view.findViewById(R.id.tv_has_read);
        mViewEdit = view.findViewById(R.id.view_edit);

        // The read button is offered only for the alarm group list.
        llHasRead.setVisibility(mType == TYPE_ALARM_GROUP ? View.VISIBLE : View.GONE);

        // Delete starts dimmed to 20 percent and is brightened by enableMessageEdit once something
        // is selected.
        mIvDelete.setAlpha(0.2f);
        mTvDelete.setTextColor(getResources().getColor(R.color.thing_theme_color_m2_alpha_20));

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole original list is handed to the model together with the type and source
                // id.
                mModel.delete(getActivity(), mAdapter.getOriginalList(), mType, mMsgSrcId);
            }
        });

        llHasRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the button reads every message of this type; otherwise
                // only the checked items.
                if (mMsgItemCountSelected <= 0) {
                    mModel.readAll(mType);
                } else {
                    mModel.readChecked(getActivity(), mAdapter.getCheckedData(), mType);
                }
            }
        });

        // 静态设置阴影
        if (this.getContext() != null) {
            // The bottom bar gets a 4 dp shadow with no corner radius, offset by the negative 2 dp
            // dimension.
            ShadowDrawable bottomBarShadowDrawable = new ShadowDrawable.Builder()
                    .setBgColor(ThingTheme.INSTANCE.getColor(this.getContext(), R.color.thing_theme_color_b6))
                    .setShapeRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.thing_dp_0))
                    .setShadowColor(ContextCompat.getColor(this.getContext(), R.color.personal_card_shadows))
                    .setShadowRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.thing_dp_4))
                    .setMarginLeft(0).setMarginRight(0).setMarginBottom(0)
                    .setOffsetX(getContext().getResources().getDimensionPixelOffset(R.dimen.thing_dp_0))
                    .setOffsetY(getContext().getResources().getDimensionPixelOffset(R.dimen.thing_dp_2_minus))
                    .builder();

            mViewEdit.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            ViewCompat.setBackground(mViewEdit, bottomBarShadowDrawable);
        }

    }

    /**
     * Pulling down reloads the first page. The layout's own load-more is turned off, and a
     * finished refresh lingers for 1000 ms.
     */
    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        mSwipeRefreshLayout.setLoadMoreEnabled(false);
        mSwipeRefreshLayout.setLoadingMore(false);
    }

    /**
     * The model fetches the first page for this type and source.
     */
    protected void initData() {
        mModel.refresh(mType, mMsgSrcId);
    }

    /**
     * Restyles the bar only when the count crosses zero. Going from 0 to 3 brightens delete and
     * changes the read label to the selected-items text. Going from 3 to 5 changes nothing. Going
     * from 5 to 0 dims delete and restores the read-all label. Each call posts the new count on
     * the event bus.
     */
    private void enableMessageEdit(int count) {
        if (mMsgItemCountSelected <= 0 && count > 0) {
            mTvDelete.setTextColor(getResources().getColor(R.color.thing_theme_color_m2));
            mIvDelete.setAlpha(1f);

            mTvHasRead.setText(getResources().getString(R.string.thing_message_had_read));
        } else if (mMsgItemCountSelected > 0 && count <= 0) {
            mTvDelete.setTextColor(getResources().getColor(R.color.thing_theme_color_m2_alpha_20));
            mIvDelete.setAlpha(0.2f);

            mTvHasRead.setText(getResources().getString(R.string.thing_message_had_read_all));

        }
        mMsgItemCountSelected = count;

        MessageInEdit msg = new MessageInEdit(mMsgItemCountSelected);
        ThingSdk.getEventBus().post(msg);
    }

    /**
     * Ends edit mode through the event bus, which reaches this fragment's own MessageEditComplete
     * handler, then updates the tab badge.
     */
    private void disableEdit() {
        MessageEditComplete msg = new MessageEditComplete();
        ThingSdk.getEventBus().post(msg);
        tryHideRedDot();
    }


    /**
     * Item taps, next-step taps and media taps are each forwarded to the model together with the
     * host activity.
     */
    private void initAdapter() {

        mAdapter = createAdapter(mHandler);
        mAdapter.setOnClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MessageStatusBean entity) {
                mModel.onItemClick(getActivity(), entity);
            }

            @Override
            public void onGoNextClick(View view, int position, MessageStatusBean entity) {
                mModel.router(getActivity(), entity);
            }

            @Override
            public void onMediaClick(View view, MediaType type, int position, String msg, MessageStatusBean entity) {
                mModel.media(getActivity(), msg, type, entity);
            }

        });

        mAdapter.setOnItemSelectedListener(new MessageListAdapter.onItemSelectedListener() {
            @Override
            public void onSelected(int count) {
                enableMessageEdit(count);
            }
        });

        mRvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvMessage.addItemDecoration(new BottomItemDecoration(getContext()));
        mRvMessage.setAdapter(mAdapter);
        mRvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change in scroll state turns off the adapter's item animation flag.
                mAdapter.isAnim = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The paging offset is the number of items already loaded; with 20 loaded, the next
        // request starts at 20.
        mLoadMoreListener = new LoadMoreListener(new WeakReference<>(getActivity())) {
            @Override
            public void loadMore() {
                mModel.loadMore(mType, mMsgSrcId, mAdapter.getOriginalList().size());
            }
        };
        mRvMessage.addOnScrollListener(mLoadMoreListener);
        // Each bound row updates the sticky header, so the header follows the rows as they are
        // bound.
        mAdapter.setOnBindViewListener(new MessageListAdapter.OnBindViewListener() {
            @Override
            public void onBindViewHolder(MessageStatusBean MessageStatusBean, boolean isEdit) {
                mHeaderView.setHeadMessage(MessageStatusBean, isEdit);
            }
        });


        mHeaderView.setHeadTitle(mTitle);
        // In edit mode the header toggles select-all, flipping the header item's checked flag and
        // applying that to every row. Outside edit mode a tap enters edit mode.
        mHeaderView.setOnEditClickListener(new MessageStickyHeadView.onEditClickListener() {
            @Override
            public void onClick(MessageStatusBean entity) {
                if (entity.isEdit()) {
                    boolean isSelectedAll = !entity.isChecked();
                    entity.setChecked(isSelectedAll);
                    mAdapter.selectAll(isSelectedAll);
                } else {
                    mModel.changeEdit(true, mAdapter.getData());
                }
            }
        });
    }

    /**
     * Hides the list and shows the empty text. Only the refresh observer hides this view again.
     */
    public void showNoDataView() {
        mTvMessageNone.setVisibility(View.VISIBLE);
        mRvMessage.setVisibility(View.GONE);
    }

    private void showLoading() {
        Context context = getContext();
        if (context != null) {
            ProgressUtils.showLoadViewInPage(context);
        }
    }

    private void hideLoading() {
        ProgressUtils.hideLoadingViewInPage();
    }

    /**
     * Asks the message tab for this type to update its red dot.
     */
    private void tryHideRedDot() {
        RefreshMsgTab model = new RefreshMsgTab(mType);
        ThingSdk.getEventBus().post(model);
    }

    /**
     * Used when the fragment sits in a pager. It loads the first page once, only after the view
     * exists and when the page becomes visible; earlier calls are left for onStart to handle.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mHaveLoadData || !isInit || !isVisibleToUser) {
            return;
        }
        showLoading();
        initData();
        mHaveLoadData = true;
    }
}
