/*
 * Shows a CameraX preview bound to the host lifecycle and runs an ML Kit barcode scanner on its
 * frames through an MlKitAnalyzer on the main thread. An atomic flag lets only the first non-empty
 * result reach the OnResultCallback, and later frames are dropped until restartScan sets the flag
 * again. The torch state is copied from the camera controller into flashLightState, which
 * switchLight reads to toggle the torch. Detaching from the window closes the scanner, and
 * restartScan rebuilds it if needed.
 */
package com.calverex.smart.mlkit.qrcode.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.camera.core.TorchState
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.lifecycle.LifecycleOwner

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.calverex.smart.mlkit.qrcode.R

import java.util.concurrent.atomic.AtomicBoolean

class RemoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private var options: BarcodeScannerOptions? = null
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * True while a result may be delivered; the analyzer sets it to false on the first hit.
     */
    private val isScan = AtomicBoolean(true)

    private lateinit var previewView: PreviewView

    private var barcodeScanner: BarcodeScanner? = null
    private var cameraController: LifecycleCameraController? = null
    private var lifecycleOwner: LifecycleOwner? = null

    init {
        init(context, attrs)
    }

    private var resultCallback: OnResultCallback? = null

    @SuppressLint("RestrictedApi", "UnsafeOptInUsageError")
    private fun clearAndSetAnalyzer() {
        // Closing the old client before making a new one keeps at most one scanner alive. Without
        // options, the default client is used.
        barcodeScanner?.close()
        barcodeScanner = if (options == null) {
            BarcodeScanning.getClient()
        } else {
            BarcodeScanning.getClient(options!!)
        }
        // The previous analyzer is cleared first, so frames never go to a scanner that was just
        // closed.
        cameraController?.clearImageAnalysisAnalyzer()

        barcodeScanner?.let { barcodeScanner ->
            cameraController?.setImageAnalysisAnalyzer(
                CameraXExecutors.mainThreadExecutor(),
                MlKitAnalyzer(
                    listOf(barcodeScanner),
                    CameraController.COORDINATE_SYSTEM_VIEW_REFERENCED, CameraXExecutors.mainThreadExecutor()
                ) { result ->
                    val barcodes = result.getValue(barcodeScanner)
                    // Frames with no barcodes leave the flag unchanged, so scanning goes on until
                    // something is found.
                    if (barcodes != null && barcodes.isNotEmpty()) {
                        // 如果开始扫描
                        if (isScan.compareAndSet(true, false)) {
                            resultCallback?.onResult(barcodes)
                        }
                    }
                }
            )
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.qrcode_mlkit_remote_view_layout, this)
        previewView = findViewById(R.id.camera_preview)
        previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        // If the context is not a LifecycleOwner, no camera controller is created, so the view
        // shows no preview and never analyzes frames.
        lifecycleOwner = context as? LifecycleOwner
        if (null != lifecycleOwner) {
            cameraController = LifecycleCameraController(context)
            cameraController?.bindToLifecycle(lifecycleOwner!!)
            previewView.controller = cameraController

            // Observing on the owner keeps flashLightState in step with any torch change on this
            // controller.
            cameraController?.torchState?.observe(lifecycleOwner!!) {
                flashLightState = it == TorchState.ON
            }
            clearAndSetAnalyzer()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Setting the scanner to null marks it closed; restartScan checks this to decide whether a
        // new analyzer is needed.
        cameraController?.clearImageAnalysisAnalyzer()
        barcodeScanner?.close()
        barcodeScanner = null
    }

    /**
     * 重置扫描状态
     */
    fun restartScan() {
        // After a detach, the scanner and analyzer are rebuilt first. In both branches the flag is
        // set again, so the next non-empty result is delivered.
        if (barcodeScanner == null) {
            clearAndSetAnalyzer()
            isScan.set(true)
        } else {
            isScan.set(true)
        }
    }

    interface OnResultCallback {
        fun onResult(barcodes: List<Barcode>?)
    }

    fun setOnResultCallback(callback: OnResultCallback) {
        this.resultCallback = callback
    }

    fun switchLight() {
        // Asks for the opposite of the last observed state. flashLightState changes only when the
        // torch LiveData reports the new state.
        cameraController?.enableTorch(!flashLightState)
    }

    var flashLightState = false
        private set

    class Builder(private val context: Context) {

        private var options: BarcodeScannerOptions? = null

        fun setOptions(options: BarcodeScannerOptions): Builder {
            this.options = options
            return this
        }

        fun build(): RemoteView {
            return if (null == options) {
                RemoteView(context)
            } else {
                RemoteView(context, options = options!!)
            }
        }
    }
}
