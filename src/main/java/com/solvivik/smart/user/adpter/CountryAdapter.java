/*
 * Renders a sectioned country list: header rows show a group label, and child rows show a
 * country's name and phone code.
 */
package com.solvivik.smart.user.adpter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.user.R;
import com.solvivik.smart.bean.CountryHeadHelp;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CountryAdapter extends BaseSectionQuickAdapter<CountryHeadHelp, BaseViewHolder> {

    public CountryAdapter(List<CountryHeadHelp> country) {
        super(R.layout.item_country_child, R.layout.item_country_head, country);
        // Maps item types -99 and -100 to the header and child layouts, alongside the layouts
        // given to super.
        addItemType(-99, R.layout.item_country_head);
        addItemType(-100, R.layout.item_country_child);
    }
    @Override
    protected void convertHeader(@NotNull BaseViewHolder baseViewHolder, @NotNull CountryHeadHelp countryHeadHelp) {
        baseViewHolder.setText(R.id.tvHead, countryHeadHelp.getHeaderStr());

    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CountryHeadHelp countryHeadHelp) {
        // Child rows read from getCountryBean(), so every non-header entry must carry a
        // CountryBean.
        baseViewHolder.setText(R.id.tvCountryName, countryHeadHelp.getCountryBean().getCountryName());
        baseViewHolder.setText(R.id.tv_code,countryHeadHelp.getCountryBean().getPhoneCode());
    }

}
