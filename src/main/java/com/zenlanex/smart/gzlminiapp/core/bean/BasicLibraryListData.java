package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/** The IDE cloud's list of JS framework versions. */
public class BasicLibraryListData {
    private List<BasicLibrary> basicLibraryList;

    public List<BasicLibrary> getBasicLibraryList() {
        return basicLibraryList;
    }

    public void setBasicLibraryList(List<BasicLibrary> basicLibraryList) {
        this.basicLibraryList = basicLibraryList;
    }
}
