package com.calverex.smart.gallery.preview.presenter

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calverex.smart.gallery.preview.R
import com.calverex.smart.gallery.preview.contract.ImagePreviewContract
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Saves the previewed picture into the phone's pictures, asking for the storage permission first where needed. */
class ImagePreviewPresenter(private val view: ImagePreviewContract.View) {

    companion object {
        const val REQUEST_STORAGE = 1
    }

    private val activity get() = view as Activity
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    /** True when the picture may be saved now; else asks for the permission (request 1) and answers false. */
    fun checkSelfPermission(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) return true
        ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_STORAGE)
        return false
    }

    fun downloadPicture(url: String) {
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: activity.filesDir
        executor.execute {
            val saved = try {
                val name = url.substringAfterLast('/').substringBefore('?').ifEmpty { "picture.jpg" }
                val target = File(dir, name)
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code()}")
                    target.outputStream().use { out -> response.body()!!.byteStream().copyTo(out) }
                }
                true
            } catch (e: Exception) {
                false
            }
            main.post {
                Toast.makeText(
                    activity,
                    if (saved) R.string.thing_preview_saved else R.string.thing_preview_save_failed,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun onDestroy() {
        executor.shutdownNow()
    }
}
