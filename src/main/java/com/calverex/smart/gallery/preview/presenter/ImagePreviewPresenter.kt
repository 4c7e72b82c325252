package com.calverex.smart.gallery.preview.presenter

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calverex.smart.gallery.preview.R
import com.calverex.smart.gallery.preview.contract.ImagePreviewContract
import okhttp3.OkHttpClient
import okhttp3.Request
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
        val resolver = activity.contentResolver
        executor.execute {
            val saved = try {
                val name = url.substringAfterLast('/').substringBefore('?').ifEmpty { "picture.jpg" }
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, name)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code()}")
                    val target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                    resolver.openOutputStream(target)!!.use { out -> response.body()!!.byteStream().copyTo(out) }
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
