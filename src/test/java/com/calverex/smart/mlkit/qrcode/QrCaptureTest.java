package com.calverex.smart.mlkit.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.calverex.smart.mlkit.qrcode.activity.CaptureActivity;
import com.calverex.smart.multimedia.qrcode.api.ScanOptions;
import com.calverex.smart.multimedia.qrcode.api.ScanType;
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCaptureTest {

    private static Uri qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static CaptureActivity open(ScanType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra(BaseCaptureActivity.EXTRA_OPTIONS, new ScanOptions(type));
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    @Test
    public void aPickedPictureOfAQrCodeHandsItsTextToTheScanListenerAndABarcodeScanIgnoresIt() throws Exception {
        List<String> scanned = new ArrayList<>();
        BaseCaptureActivity.setScanResultListener(new ScanResultListenerWrapper((activity, text) -> scanned.add(text)));
        Uri picture = qrPicture("https://example.com/device?code=AB12");

        open(ScanType.BarCode).decodePic(picture);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanned.isEmpty());

        CaptureActivity capture = open(ScanType.QRCode);
        capture.decodePic(picture);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scanned.size());
        assertEquals("https://example.com/device?code=AB12", scanned.get(0));

        capture.switchFlashLight();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(capture.getFlashLightState());
    }
}
