// Stand-in for the vendor QR scan module's API (not in the tree): what the caller asks of a scan
// (handed to the capture screen in the extra BaseCaptureActivity.EXTRA_OPTIONS).
package com.calverex.smart.multimedia.qrcode.api;

import java.io.Serializable;

public class ScanOptions implements Serializable {

    private final ScanType supportType;

    public ScanOptions(ScanType supportType) {
        this.supportType = supportType;
    }

    public ScanType getSupportType() {
        return supportType;
    }
}
