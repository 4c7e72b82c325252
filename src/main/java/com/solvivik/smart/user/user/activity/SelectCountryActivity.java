/*
 * Country picker that returns the chosen country's phone code, country code and name to the caller
 * as an activity result. The view model loads a list that contains header entries, and a letter
 * index map lets the side bar scroll to a letter. Search text is filtered into a separate live
 * data whose value replaces the adapter's contents. A click resolves the tapped row against the
 * filtered list when it has entries, otherwise against the full list.
 */
package com.solvivik.smart.user.user.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivitySelectCountryBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.CountryBean;
import com.solvivik.smart.bean.CountryHeadHelp;
import com.solvivik.smart.user.adpter.CountryAdapter;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;

import java.util.List;

@Route(path = "/user/SelectCountryActivity")
public class SelectCountryActivity extends BaseActivity<ActivitySelectCountryBinding, LoginViewModel> {

    /**
     * Created empty and filled by the observers once the country list or a filter result arrives.
     */
    private CountryAdapter adapter;

    @Override
    public String getToolBarTitle() {
        return getString(R.string.select_country);
    }

    /**
     * Besides showing the list, it decides whether the side bar is shown.
     */
    private void showCountryList(List<CountryHeadHelp> countryList) {
        // A blank first header means the list has no letter index
        if (countryList != null && !countryList.isEmpty() &&
                TextUtils.equals(countryList.get(0).getHeaderStr(), " ")) {
            binding.sideBar.setVisibility(View.GONE);
        } else {
            binding.sideBar.setVisibility(View.VISIBLE);
        }
        // Swapping the list and notifying refreshes every row at once.
        adapter.setList(countryList);
        adapter.notifyDataSetChanged();
    }

    /**
     * A header that is not in the letter map does nothing; offset 0 puts the matching row at the
     * top of the list.
     */
    private void scrollToIndex(LinearLayoutManager layoutManager, String headerStr) {
        if (viewModel.getLetterIndexMap() != null &&
                viewModel.getLetterIndexMap().get(headerStr) != null) {

            layoutManager.scrollToPositionWithOffset(
                    viewModel.getLetterIndexMap().get(headerStr), 0);
        }
    }

    /**
     * The position is read from the filtered list whenever that list is non-empty, so it must
     * match what the adapter is showing.
     */
    private void onCountryItemClick(BaseQuickAdapter adapter, View view, int position) {
        CountryBean countryBean = null;
        List<CountryHeadHelp> filterList = viewModel.getFilteredCountriesLiveData().getValue();
        if (filterList != null && filterList.size() > 0) {
            countryBean = filterList.get(position).getCountryBean();
        } else {
            countryBean = viewModel.getCountryHeads().get(position).getCountryBean();
        }
        if (countryBean != null) {
            // The caller reads the "CountryRegion", "CountryCode" and "CountryName" extras; the
            // screen closes only when a country was found.
            setResult(RESULT_OK, new Intent()
                    .putExtra("CountryRegion", countryBean.getPhoneCode())
                    .putExtra("CountryCode", countryBean.getCountryCode())
                    .putExtra("CountryName", countryBean.getCountryName())
            );
            finish();
        }
    }

    /**
     * Unlike showCountryList, a filter result does not change the side bar's visibility.
     */
    private void onCountryListChanged(List<CountryHeadHelp> list) {
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new CountryAdapter(null);
        binding.recyclerView.setAdapter(adapter);

        // Loading returns live data that is observed directly and feeds showCountryList.
        viewModel.loadCountryList(this).observe(this, this::showCountryList);
        binding.sideBar.setOnSelectIndexItemListener(headerStr -> scrollToIndex(layoutManager, headerStr));

        adapter.setOnItemClickListener(this::onCountryItemClick);

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters again, and the result arrives through
                // getFilteredCountriesLiveData.
                viewModel.filterCountries(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        viewModel.getFilteredCountriesLiveData().observe(this, this::onCountryListChanged);
    }

    @Override
    public ActivitySelectCountryBinding createBinding(LayoutInflater inflater) {
        return ActivitySelectCountryBinding.inflate(inflater);
    }
}
