package com.calverex.smart.transferpeertopeer.p2p;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransManager;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class P2PFileTransferTest {

    @Test
    public void aPhotoUploadedOverP2PReachesTheFramesAlbumWithItsProgressInStepsOfFive() throws Exception {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        DeviceBean frame = new DeviceBean();
        frame.setDevId("frame-1");
        frame.setName("Photo frame");
        frame.setIsOnline(true);
        store.devices.put("frame-1", frame);

        File photo = File.createTempFile("holiday", ".jpg");
        byte[] bytes = new byte[1000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(photo.toPath(), bytes);

        P2PSdkManager manager = P2PSdkManager.getInstance();
        assertTrue(manager.init("uid-1") >= 0);
        assertTrue(manager.connect("frame-1", "admin", "pw", "token", "{}", false, "trace") >= 0);
        assertTrue(manager.activeCheck());

        List<Integer> progress = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        manager.setP2POperateListener(new P2POperateListener() {
            @Override
            public void onProgress(int value) {
                progress.add(value);
            }

            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onFail(Exception e, int code) {
                throw new AssertionError(e.getMessage());
            }

            @Override
            public void cancel() {
            }
        });
        manager.upload("album-1", photo, "");
        assertTrue(done.await(5, TimeUnit.SECONDS));

        Map<String, byte[]> album = ThingP2pFileTransManager.getDeviceAlbum("frame-1", "album-1");
        assertEquals(1, album.size());
        String name = album.keySet().iterator().next();
        assertTrue(name, name.matches("cloud_\\d+\\.jpg"));
        assertArrayEquals(bytes, album.get(name));
        assertEquals(20, progress.size());
        assertEquals(Integer.valueOf(100), progress.get(19));

        manager.disConnect();
        assertTrue(!manager.activeCheck());
        manager.deInit();
    }
}
