// Stand-in for the vendor QR scan module's API (not in the tree): which codes a scan looks for.
package com.calverex.smart.multimedia.qrcode.api;

public enum ScanType {
    QRCode, BarCode
}
