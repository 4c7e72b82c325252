/*
 * Entry of a sectioned country list that is either a header carrying only text or an item wrapping
 * a CountryBean; getItemType returns -99 for headers and -100 for items.
 */
package com.solvivik.smart.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class CountryHeadHelp implements SectionEntity {
    private CountryBean countryBean;
    private boolean     isHeader = false;
    private String      headerStr;

    /**
     * Item constructor: headerStr stays null and isHeader stays false.
     */
    public CountryHeadHelp(CountryBean countryBean) {
        this.countryBean = countryBean;
    }

    /**
     * Header constructor: countryBean stays null.
     */
    public CountryHeadHelp(boolean isHeader, String header) {
        this.headerStr = header;
        this.isHeader = isHeader;
    }

    public CountryBean getCountryBean() {
        return countryBean;
    }

    public String getHeaderStr() {
        return headerStr;
    }

    public void setCountryBean(CountryBean countryBean) {
        this.countryBean = countryBean;
    }

    @Override
    public int getItemType() {
        return isHeader ? -99 : -100;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
