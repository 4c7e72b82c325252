package com.zenlanex.smart.gzlminiapp.core.constants;

/** Kind of package: the sandbox folder it is stored under and the prefix of its saved info key. */
public enum ResourceDownloadType {
    MINIAPP("MiniApp", "miniapp_info_"),
    WIDGET("MiniWidget", "miniwidget_info_"),
    FUNCTIONAL("Functional", "functional_info_");

    private final String dirName;
    private final String infoPrefix;

    ResourceDownloadType(String dirName, String infoPrefix) {
        this.dirName = dirName;
        this.infoPrefix = infoPrefix;
    }

    public String getDirName() {
        return dirName;
    }

    public String getInfoPrefix() {
        return infoPrefix;
    }
}
