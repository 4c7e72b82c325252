/*
 * Runs an ML Kit barcode scan screen. It picks barcode formats from the scan type in the inherited
 * options, builds a RemoteView camera preview with them, and places a ViewfinderView animation
 * over it. Live camera results and images chosen by uri both end in dealDecodeMsg, with the raw
 * value of the first barcode found. Flash, restart and resume calls go to the views made in
 * onCreate, and they do nothing while those views are null.
 */
package com.calverex.smart.mlkit.qrcode.activity

import android.Manifest
import android.net.Uri
import android.os.Bundle

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.calverex.smart.mlkit.qrcode.view.RemoteView
import com.calverex.smart.mlkit.qrcode.view.ViewfinderView
import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity

import java.io.IOException

class CaptureActivity : BaseCaptureActivity() {

    private var remoteView: RemoteView? = null
    private var finderView: ViewfinderView? = null

    private var picScanner: BarcodeScanner? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder = BarcodeScannerOptions.Builder()
        // A null options or any other scan type falls through to the else branch, which allows
        // every format ML Kit supports.
        when (options?.supportType) {
            ScanType.QRCode -> {
                builder.setBarcodeFormats(
                    Barcode.FORMAT_QR_CODE,
                    Barcode.FORMAT_AZTEC,
                    Barcode.FORMAT_DATA_MATRIX
                )
            }
            ScanType.BarCode -> {
                // linear formats plus PDF417
                builder.setBarcodeFormats(
                    Barcode.FORMAT_CODE_128, Barcode.FORMAT_CODE_39, Barcode.FORMAT_CODE_93, Barcode.FORMAT_CODABAR,
                    Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_ITF,
                    Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E,
                    Barcode.FORMAT_UPC_E, Barcode.FORMAT_PDF417
                )
            }
            else -> {
                builder.setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
            }
        }
        // This local val hides the inherited options, so from here on options means the ML Kit
        // scanner settings and not the activity's scan options.
        val options: BarcodeScannerOptions = builder.build()
        remoteView = RemoteView.Builder(this).setOptions(options).build()
        remoteView?.setOnResultCallback(object : RemoteView.OnResultCallback {

            override fun onResult(barcodes: List<Barcode>?) {
                barcodes?.let {
                    if (it.isNotEmpty()) {
                        // Only the first barcode's rawValue is passed on, and it may be null.
                        // RemoteView lets this callback fire once, then blocks it until
                        // restartScan.
                        dealDecodeMsg(it[0].rawValue)
                    }
                }
            }
        })

        // The preview is added before the finder view, and the finder stays idle until
        // resumePreview starts it.
        addPreviewView(remoteView)
        finderView = ViewfinderView(this).apply { addFinderView(this) }
    }

    override fun setScanType(type: ScanType) {
    }

    /**
     * Gives false when there is no RemoteView; otherwise it gives the torch state that RemoteView
     * last observed.
     */
    override fun getFlashLightState() = remoteView?.flashLightState ?: false

    override fun decodePic(uri: Uri) {
        try {
            // Reading the image can throw IOException, which is caught below, so a bad uri only
            // logs and passes nothing on.
            val image: InputImage = InputImage.fromFilePath(this, uri)
            val builder = BarcodeScannerOptions.Builder()
            when (options?.supportType) {
                ScanType.QRCode -> {
                    builder.setBarcodeFormats(
                        Barcode.FORMAT_QR_CODE,
                        Barcode.FORMAT_AZTEC,
                        Barcode.FORMAT_DATA_MATRIX
                    )
                }
                ScanType.BarCode -> {
                    // linear formats plus PDF417
                    builder.setBarcodeFormats(
                        Barcode.FORMAT_CODE_128, Barcode.FORMAT_CODE_39, Barcode.FORMAT_CODE_93, Barcode.FORMAT_CODABAR,
                        Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_ITF,
                        Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E,
                        Barcode.FORMAT_UPC_E, Barcode.FORMAT_PDF417
                    )
                }
                else -> {
                    builder.setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
                }
            }
            val options: BarcodeScannerOptions = builder.build()
            // Each chosen image gets a new scanner client, separate from the RemoteView's live
            // scanner, and both the success and the failure listener close it.
            val scanner = BarcodeScanning.getClient(options)
            scanner.process(image)
                .addOnSuccessListener { barcodes ->
                    // The client is closed before any result is handed on.
                    scanner.close()
                    if (!barcodes.isNullOrEmpty()) {
                        dealDecodeMsg(barcodes[0].rawValue)
                    }
                }
                .addOnFailureListener {
                    scanner.close()
                    it.printStackTrace()
                }
        } catch (e: IOException) {
            e.printStackTrace();
        }
    }

    override fun resumePreview() {
        super.resumePreview()
        // The scan line animation starts only when the camera permission is held; without it the
        // finder stays blank.
        if (checkPermission(Manifest.permission.CAMERA)) {
            finderView?.start()
        }
    }

    override fun restartScan() {
        remoteView?.restartScan()
    }

    override fun switchFlashLight() {
        remoteView?.switchLight()
    }

    override fun onDestroy() {
        picScanner?.close()
        super.onDestroy()
    }
}
