/*
 * Searches products by keyword and nation and keeps a local search history in the SQLite table
 * "t_person1". Typing keeps searchKeyword in step with the input. The keyboard's search action
 * saves the keyword if it is new, resets paging and asks ShopModel for a page of 10. Results come
 * back on the seckill LiveData, are tagged with view type 2 and appended, and load-more asks for
 * the next page with the same nation and keyword. The history panel (newest first, at most ten
 * shown), the empty-result layout and the result list are shown or hidden in turn, and the
 * database opened in initData is closed in onDestroy.
 */
package com.solvivik.smart.shop.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.util.KeyboardUtils;
import com.solvivik.smart.bean.SeckillDtoBean;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseMultiAdapter;
import com.solvivik.smart.page.BaseMultiRecyclerView;
import com.solvivik.smart.shop.R;
import com.solvivik.smart.shop.adapter.LimitBuyAdapter;
import com.solvivik.smart.shop.adapter.SearchRecentAdapter;
import com.solvivik.smart.shop.databinding.ActivityShopSearchBinding;
import com.solvivik.smart.shop.sqlite.DBHelper;
import com.solvivik.smart.shop.viewmodel.ShopModel;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 产品搜索
 */
public class ShopSearchActivity extends BaseMultiRecyclerView<ActivityShopSearchBinding,
        ShopModel, SeckillDtoBean> {

    /**
     * Set in initListener to "China" or "United States" and later changed by the nation dialog; it
     * is null before initListener runs.
     */
    private String nation;
    /**
     * Follows the input text through the TextWatcher and becomes "" when the input is cleared; it
     * is null until the first edit.
     */
    private String searchKeyword;

    /**
     * Writable handle opened in initData; every history read, insert and delete goes through it
     * until onDestroy closes it.
     */
    private SQLiteDatabase database;
    /**
     * Each row maps "title" to one stored keyword, in _id descending order, so index 0 is the
     * newest.
     */
    private List<HashMap<String, String>> historyList;
    private SearchRecentAdapter recentAdapter;
    private boolean isHistoryEmpty;   // 搜索历史是否为空
    /**
     * Index into the nation arrays of the last choice, passed to the dialog as the checked item; 0
     * matches the default "United States".
     */
    private int selectedNationIndex = 0;

    @Override
    public void init() {
        // A connectMode of 11 gets a light status-bar font on the theme color; any other value
        // gets a dark font on white.
        if (Constants.connectMode == 11) {
            StatusBarUtil.setToolbarStatusBarDarkFont(this, false);
            setStatusBarColor(R.color.main_theme_color);
        } else {
            StatusBarUtil.setToolbarStatusBarDarkFont(this, true);
            setStatusBarColor(R.color.white);
        }
        binding.includeShopSearch.searchInput.requestFocus();
        // initData must run before initListener, because initListener attaches a click listener to
        // recentAdapter, which initData creates.
        initRecyclerView();
        initData();
        initListener();
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.shop_search);
    }

    @Override
    public ActivityShopSearchBinding createBinding(LayoutInflater inflater) {
        return ActivityShopSearchBinding.inflate(inflater);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return binding.searchRecyclerView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        // There is no pull-to-refresh on this screen, which is also why onRefreshData does
        // nothing.
        return null;
    }

    @Override
    protected BaseMultiAdapter<SeckillDtoBean> createAdapter() {
        return new LimitBuyAdapter(null);
    }

    @Override
    protected void onRefreshData() {
        // NONE
    }

    @Override
    protected void onLoadMore() {
        // Asks for the current pageInfo page with the nation and keyword of the latest input; the
        // result arrives through onSearchResult.
        viewModel.loadGoods(pageInfo.getPageNumber(), 10, nation, searchKeyword);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        initVerticalRecyclerView(2);
        // With load-more enabled, onLoadMore is what fetches every page after the first.
        enableLoadMore();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        database = new DBHelper(this).getWritableDatabase();
        historyList = new ArrayList<>();
        binding.includeRecent.recentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recentAdapter = new SearchRecentAdapter();
        binding.includeRecent.recentRecyclerView.setAdapter(recentAdapter);
        // 加载历史搜索
        loadHistory(true);
    }

    /**
     * 加载搜索历史
     */
    @SuppressLint("Recycle")
    private void loadHistory(boolean isRefresh) {
        historyList.clear();
        // Reads only the title column, newest insert first; inserting "a" and then "b" gives the
        // list ["b", "a"].
        Cursor cursor = database.query("t_person1", new String[]{"title"}, null, null, null, null, "_id desc");
        while (cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", cursor.getString(cursor.getColumnIndex("title")));
            historyList.add(map);
        }
        cursor.close();
        isHistoryEmpty = historyList == null || historyList.isEmpty();
        // With isRefresh true, the panel and clear icon are shown or hidden to match; with false,
        // as after saveHistory, only the rows change.
        if (isRefresh) {
            binding.includeRecent.recentLayout.setVisibility(isHistoryEmpty ? View.GONE : View.VISIBLE);
            binding.includeRecent.clearImage.setVisibility(isHistoryEmpty ? View.GONE : View.VISIBLE);
        }
        // When history is empty, recentAdapter keeps its previous rows, and the panel is hidden
        // only if isRefresh is true.
        if (!isHistoryEmpty) {
            recentAdapter.setList(getHistoryTitles());
        }
    }

    /**
     * 保存history
     */
    private void saveHistory(String KeyWord) {
        ContentValues values = new ContentValues();
        boolean isRepeat = false;
        values.put("title", KeyWord);
        // Example: a stored "red shoes" and the keyword "redshoes" both become "redshoes", so the
        // keyword counts as a repeat and is not inserted.
        for (HashMap<String, String> row : historyList) {
            // Every stored title is compared with the keyword, spaces removed from both.
            if (TextUtils.equals(String.valueOf(row.get("title")).replaceAll(" ", ""), KeyWord.replaceAll(" ", ""))) { // 去除字符串中的所有空格
                isRepeat = true;
                break;
            }
        }
        // A new keyword is inserted and the list reloaded with false, so the panel's visibility
        // does not change while results are shown.
        if (!isRepeat) {
            database.insert("t_person1", null, values);
            // 重新加载历史记录
            loadHistory(false);
        }
    }

    /**
     * 数据库操作
     */
    private void clearHistory() {
        // Deletes every row. loadHistory(true) then hides the history panel and clear icon, and
        // the next two lines hide the empty layout and the result list, so none of the three stays
        // visible.
        database.delete("t_person1", null, null);
        loadHistory(true);
        binding.includeEmpty.layout.setVisibility(View.GONE); // 搜索失败布局
        binding.searchRecyclerView.setVisibility(View.GONE); // 搜索结果列表
    }

    /**
     * 获取搜索历史
     */
    private List<String> getHistoryTitles() {
        List<String> lists = new ArrayList<>();
        // Takes at most the first ten rows, the newest; with 15 rows, indices 0 to 9 are returned.
        for (int i = 0; i <= 9 && i < historyList.size(); i++) { // 最多取10条
            lists.add(historyList.get(i).get("title"));
        }
        return lists;
    }

    /**
     * 国家监听事件
     */
    private void initListener() {
        // 判断登录连接国家
        if (Constants.connectMode == 8) {
            // With connectMode 8 the nation is fixed, the selector icon is hidden and no dialog
            // listener is attached.
            nation = "China";
            ImageLoader.getInstance().loadResource(R.drawable.icon_china, binding.includeShopSearch.nationIcon);
            binding.includeShopSearch.selectNationIcon.setVisibility(View.GONE);
        } else {
            nation = "United States";
            ImageLoader.getInstance().loadResource(R.drawable.icon_united_states, binding.includeShopSearch.nationIcon);
            // The two arrays line up by index: the dialog returns an index that picks the icon
            // from nationDrawable, and it returns the matching title text.
            String[] nationTitle = new String[]{"United States", "Germany", "United Kingdom", "Canada", "France", "Italy", "Spain"};
            int[] nationDrawable = new int[]{R.drawable.icon_united_states, R.drawable.icon_germany, R.drawable.icon_united_kingdom, R.drawable.icon_canada
                    , R.drawable.icon_france, R.drawable.icon_italy, R.drawable.icon_spain};
            binding.includeShopSearch.selectNationLayout.setOnClickListener(view -> showNationDialog(nationTitle, nationDrawable, view));
        }
        viewModel.getSeckillLiveData().observe(this, this::onSearchResult);
        binding.includeShopSearch.searchInput.setOnEditorActionListener(this::onEditorAction);
        binding.includeShopSearch.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // NONE
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // NONE
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every change, including setText calls from a history tap or the
                // clear button, so searchKeyword always matches the box.
                if (TextUtils.isEmpty(s)) { // 清空输入框
                    searchKeyword = "";
                    binding.includeShopSearch.clearIcon.setVisibility(View.GONE);
                } else {
                    searchKeyword = s.toString();
                    binding.includeShopSearch.clearIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.includeShopSearch.clearIcon.setOnClickListener(this::onClearInputClick);
        adapter.setOnItemClickListener(this::onResultItemClick);
        binding.includeShopSearch.selectNationIcon.setColorFilter(getResources().getColor(R.color.c_B5B5B5));
        binding.includeShopSearch.backIcon.setOnClickListener(this::onBackClick);
        binding.includeRecent.clearImage.setOnClickListener(this::onClearHistoryClick);
        recentAdapter.setOnItemClickListener(this::onHistoryItemClick);
    }

    /**
     * 国家选择对话框
     */
    private void showNationDialog(String[] nationTitle, int[] nationDrawable, View v) {
        DialogUtil.showCheckedSelectDialog(this, nationTitle, nationDrawable,
                R.drawable.icon_home_selected, selectedNationIndex, (index, text) -> {
                    // Order in the callback: update the icon, index and nation, reset paging and
                    // hide the keyboard. A new search is sent only if a keyword is already typed.
                    ImageLoader.getInstance().loadResource(nationDrawable[index], binding.includeShopSearch.nationIcon);
                    selectedNationIndex = index;
                    nation = text;
                    pageInfo.reset();
                    KeyboardUtils.hideSoftInput(binding.includeShopSearch.searchInput);
                    if (TextUtils.isEmpty(searchKeyword)) return;
                    viewModel.loadGoods(pageInfo.getPageNumber(), 10, nation, searchKeyword);
                });
    }

    /**
     * 搜索结果
     */
    private void onSearchResult(List<SeckillDtoBean> searchBeans) {
        // A null or empty first page shows the empty layout, with the trimmed input in its
        // message, and hides both lists. On later pages an empty result falls through,
        // markSearchType turns null into an empty list, and addData receives it.
        if (searchBeans == null || searchBeans.isEmpty()) {
            if (pageInfo.getPageNumber() == 1) {
                binding.includeEmpty.layout.setVisibility(View.VISIBLE);    // 搜索失败布局
                binding.includeEmpty.emptyText.setText(String.format(
                        getString(R.string.shop_empty_tips),
                        binding.includeShopSearch.searchInput.getText().toString().trim()));
                binding.searchRecyclerView.setVisibility(View.GONE); // 搜索结果列表
                binding.includeRecent.recentLayout.setVisibility(View.GONE);   // 历史记录
                return;
            }
        }
        binding.includeEmpty.layout.setVisibility(View.GONE);    // 搜索失败布局
        binding.searchRecyclerView.setVisibility(View.VISIBLE); // 搜索结果列表
        binding.includeRecent.recentLayout.setVisibility(View.GONE);        // 历史记录
        // Results replace the history panel on screen; beans are tagged with type 2 in place
        // before they are appended.
        List<SeckillDtoBean> seckillList = markSearchType(searchBeans);
        addData(seckillList);
    }

    /**
     * 清空输入框点击事件
     */
    private void onClearInputClick(View v) {
        // Clearing the text also sets searchKeyword to "" through the TextWatcher. The history
        // panel is shown again if it has rows, but the result list is left as it is.
        binding.includeShopSearch.searchInput.setText("");
        binding.includeShopSearch.clearIcon.setVisibility(View.GONE);
        binding.includeRecent.clearImage.setVisibility(isHistoryEmpty ? View.GONE : View.VISIBLE);
        binding.includeRecent.recentLayout.setVisibility(!isHistoryEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * 前往H5
     */
    private void onResultItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        SeckillDtoBean searchBean = (SeckillDtoBean) adapter.getData().get(position);
        if (searchBean == null) return;
        AppUtil.openUrl(this, searchBean.getLink());
        viewModel.submitDash(String.valueOf(searchBean.getId()), "productHits");
    }

    /**
     * 后退
     */
    private void onBackClick(View v) {
        KeyboardUtils.hideSoftInput(binding.includeShopSearch.searchInput);
        finish();
    }

    /**
     * 清空历史搜索
     */
    private void onClearHistoryClick(View v) {
        clearHistory();
    }

    /**
     * 点击搜索历史
     */
    private void onHistoryItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // History rows are the plain strings from getHistoryTitles, so the cast holds. setText
        // also updates searchKeyword, so later load-more calls use this keyword. The keyword is
        // not saved again, since it is already stored.
        String keyword = (String) adapter.getData().get(position);
        binding.includeShopSearch.searchInput.setText(keyword);
        binding.includeShopSearch.searchInput.setSelection(keyword.length()); // 设置光标
        pageInfo.reset();
        KeyboardUtils.hideSoftInput(binding.includeShopSearch.searchInput);
        viewModel.loadGoods(pageInfo.getPageNumber(), 10, nation, keyword);
    }

    /**
     * 标记搜索结果
     */
    private List<SeckillDtoBean> markSearchType(List<SeckillDtoBean> datas) {
        // Null or empty input gives a new empty list; otherwise each bean is tagged in place and
        // the same list is returned.
        if (datas == null || datas.isEmpty()) return new ArrayList<>();
        for (SeckillDtoBean dto : datas) {
            dto.setType(2);
        }
        return datas;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (database != null) {
            // Closing here ends every history operation, so no history method may run after
            // onDestroy.
            database.close();
        }
    }

    /**
     * 搜索监听
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // It returns true only when a search actually starts. Other actions, and a search action
        // with an empty keyword (which shows a warning), return false and leave the event to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 按下搜索键
            if (!TextUtils.isEmpty(searchKeyword)) {
                // 搜索功能实现
                saveHistory(searchKeyword);
                pageInfo.reset();
                viewModel.loadGoods(pageInfo.getPageNumber(), 10, nation, searchKeyword);
                KeyboardUtils.hideSoftInput(binding.includeShopSearch.searchInput);
                return true;
            } else {
                ToastUtil.showWarning(getString(R.string.input_search_empty));
            }
        }
        return false;
    }
}
