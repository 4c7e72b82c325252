// Stand-in for the Qiniu cloud storage SDK's upload options (not served).
package com.qiniu.android.storage;

public final class UploadOptions {
}
