// Stand-in for the vendor SDK's ScanType: which Bluetooth advertisements a scan reports.
package com.calverex.smart.android.ble.api;

public enum ScanType {
    SINGLE, SINGLE_QR, MESH, SIG_MESH, MULTI_MODE, BEACON
}
