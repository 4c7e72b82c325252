/*
 * Adapts a LocationCity for an option list. The city name is used as the option name, and
 * getSection groups entries by the first character of the pinyin.
 */
package com.calverex.smart.scene.condition.position;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.scene.condition.R;
import com.calverex.smart.scene.model.condition.LocationCity;

import java.util.regex.Pattern;

public class CustomCityEntity extends LocationCity implements IThingOptionEntity {

    @Override
    public String getOptionName() {
        return getCity();
    }

    @Override
    public String getOptionSubName() {
        return null;
    }

    @Override
    public String getSection() {
        // Cities with null or empty pinyin go into the "#" section, and this check also keeps
        // substring from failing on an empty string.
        if (TextUtils.isEmpty(getPinYin())) {
            return "#";
        }

        String section = getPinYin().substring(0, 1);

        // A letter becomes an uppercase section, so "beijing" gives "B"; a leading "-" gives the
        // localized positioning label; anything else, such as "3x", gives "#".
        if (Pattern.compile("[a-zA-Z]").matcher(section).matches()) {
            return section.toUpperCase();
        } else if (TextUtils.equals(section, "-")) {
            return MicroContext.getApplication().getString(R.string.thing_smart_positioning_address);
        } else {
            return "#";
        }
    }

    @Override
    public String getPinYin() {
        // Forwards to the inherited getPinyin, which differs only in capitalization, so getSection
        // reads the LocationCity value.
        return super.getPinyin();
    }

    @Override
    public String getKey() {
        return null;
    }
}
