// Stand-in for the vendor index-select kit's option (not served): an entry of an indexed chooser list.
package com.calverex.smart.index.select.api;

public interface IThingOptionEntity {
    String getOptionName();

    String getOptionSubName();

    String getSection();

    String getPinYin();

    String getKey();
}
