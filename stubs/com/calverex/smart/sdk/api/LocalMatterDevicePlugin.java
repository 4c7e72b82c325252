// Stand-in for the vendor Matter SDK's plug-in (outside code, not served; no Matter stack runs here). A stored Matter
// device that is online answers as a Matter device would: it is in this app's fabric, supports up to five, opens a
// commissioning window with a new passcode and discriminator, for which the setup codes are made as the Matter
// specification lays them out (11-digit manual code with its Verhoeff check digit, "MT:" base-38 QR payload), and
// leaves a fabric it is asked to. An offline or unknown device can't be reached. State lives in ThingCloudStore.
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class LocalMatterDevicePlugin implements IThingMatterDevicePlugin {

    /** A Matter device supports at least five fabrics. */
    public static final int SUPPORTED_FABRICS = 5;
    public static final String ERR_UNREACHABLE = "3027";
    public static final String ERR_FABRICS_FULL = "3059";
    private static final int RENDEZVOUS_ON_NETWORK = 4;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final ThingCloudStore store = ThingCloudStore.get();

    private boolean reachable(String devId) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return device != null && device.isMatter() && Boolean.TRUE.equals(device.getIsOnline());
    }

    /** The device's fabrics; at first only this app's own (index 1, labelled with the app's name). */
    private List<OperationalFabricInfo> fabrics(String devId) {
        synchronized (store) {
            List<OperationalFabricInfo> list = store.matterFabrics.get(devId);
            if (list == null) {
                list = new ArrayList<>();
                OperationalFabricInfo own = new OperationalFabricInfo();
                own.fabricIndex = 1;
                own.isCurrent = true;
                android.app.Application app = ThingHomeSdk.getApplication();
                own.label = app == null ? null : app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
                list.add(own);
                store.matterFabrics.put(devId, list);
            }
            return list;
        }
    }

    @Override
    public IThingMatterMultipleFabricDevice newMatterMultipleFabricDeviceInstance(String devId) {
        return new IThingMatterMultipleFabricDevice() {
            private <T> void answer(IThingDataCallback<T> callback, T value) {
                store.post(() -> {
                    if (reachable(devId)) {
                        callback.onSuccess(value);
                    } else {
                        callback.onError(ERR_UNREACHABLE, "The device can't be reached");
                    }
                });
            }

            @Override
            public void readFabrics(IThingDataCallback<List<OperationalFabricInfo>> callback) {
                answer(callback, new ArrayList<>(fabrics(devId)));
            }

            @Override
            public void removeFabric(int fabricIndex, IThingDataCallback<Boolean> callback) {
                boolean removed = reachable(devId) && fabrics(devId).removeIf(f -> f.fabricIndex == fabricIndex && !f.isCurrent);
                answer(callback, removed);
            }

            @Override
            public void readSupportedFabrics(IThingDataCallback<Integer> callback) {
                answer(callback, SUPPORTED_FABRICS);
            }

            @Override
            public void readCommissionedFabrics(IThingDataCallback<Integer> callback) {
                answer(callback, fabrics(devId).size());
            }

            @Override
            public void getWifiDeviceSsid(IThingDataCallback<String> callback) {
                store.post(() -> callback.onError(ERR_UNREACHABLE, "The device reports no Wi-Fi"));
            }

            @Override
            public void getMultipleFabricPasscode(IThingDataCallback<MultipleFabricPasscode> callback) {
                answer(callback, new MultipleFabricPasscode());
            }

            @Override
            public void getMultipleFabricPasscodeForceRefresh(IThingDataCallback<MultipleFabricPasscode> callback) {
                synchronized (store) {
                    store.matterWindows.remove(devId);
                }
                answer(callback, new MultipleFabricPasscode());
            }

            @Override
            public void revokeCommissioningCommand(IThingDataCallback<Void> callback) {
                answer(callback, null);
            }

            @Override
            public void sendEnhancedCommissioningCommand(MultipleFabricPasscode passcode, IThingDataCallback<SetupCodePayload> callback) {
                answer(callback, openWindow(devId, false));
            }

            @Override
            public boolean checkPipelineAvailable() {
                return reachable(devId);
            }

            @Override
            public void sendEnhancedCommissioningCommand(boolean isForceRefresh, IThingMultipleFabricCallback callback) {
                store.post(() -> {
                    if (!reachable(devId)) {
                        callback.onError(ERR_UNREACHABLE, "The device can't be reached");
                    } else if (fabrics(devId).size() >= SUPPORTED_FABRICS) {
                        callback.onError(ERR_FABRICS_FULL, "The device is in as many fabrics as it supports");
                    } else {
                        callback.onSuccess(openWindow(devId, isForceRefresh));
                    }
                });
            }
        };
    }

    @Override
    public void writeMatterAcl(String devId, boolean writeFailedGotoSetting, IResultCallback callback) {
        store.post(() -> {
            if (reachable(devId)) {
                callback.onSuccess();
            } else {
                callback.onError(ERR_UNREACHABLE, "The device can't be reached");
            }
        });
    }

    /** The open window's passcode and discriminator, new ones when none is open or when forced. */
    private IThingMatterMultipleFabricDevice.SetupCodePayload openWindow(String devId, boolean force) {
        long[] window;
        synchronized (store) {
            window = store.matterWindows.get(devId);
            if (window == null || force) {
                window = new long[]{newPasscode(), RANDOM.nextInt(4096)};
                store.matterWindows.put(devId, window);
            }
        }
        IThingMatterMultipleFabricDevice.SetupCodePayload payload = new IThingMatterMultipleFabricDevice.SetupCodePayload();
        payload.setupCode = manualCode(window[0], (int) window[1]);
        payload.qrCodeContent = qrCode(window[0], (int) window[1]);
        return payload;
    }

    private static long newPasscode() {
        while (true) {
            long passcode = 1 + RANDOM.nextInt(99999998);
            String digits = String.valueOf(passcode);
            boolean repeated = passcode >= 11111111 && digits.chars().distinct().count() == 1;
            if (!repeated && passcode != 12345678 && passcode != 87654321) {
                return passcode;
            }
        }
    }

    /** The 11-digit manual pairing code: short discriminator and passcode in three chunks, then the check digit. */
    static String manualCode(long passcode, int discriminator) {
        int shortDiscriminator = discriminator >> 8;
        long chunk1 = shortDiscriminator >> 2;
        long chunk2 = ((long) (shortDiscriminator & 0x3) << 14) | (passcode & 0x3FFF);
        long chunk3 = passcode >> 14;
        String code = String.format("%01d%05d%04d", chunk1, chunk2, chunk3);
        return code + verhoeff(code);
    }

    private static final int[][] D = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5}, {2, 3, 4, 0, 1, 7, 8, 9, 5, 6},
            {3, 4, 0, 1, 2, 8, 9, 5, 6, 7}, {4, 0, 1, 2, 3, 9, 5, 6, 7, 8}, {5, 9, 8, 7, 6, 0, 4, 3, 2, 1},
            {6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3}, {8, 7, 6, 5, 9, 3, 2, 1, 0, 4},
            {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
    private static final int[][] P = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4}, {5, 8, 0, 3, 7, 9, 6, 1, 4, 2},
            {8, 9, 1, 6, 0, 4, 3, 5, 2, 7}, {9, 4, 5, 3, 1, 2, 6, 8, 7, 0}, {4, 2, 8, 6, 5, 7, 3, 9, 0, 1},
            {2, 7, 9, 3, 8, 0, 6, 4, 1, 5}, {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};
    private static final int[] INV = {0, 4, 3, 2, 1, 5, 6, 7, 8, 9};

    static int verhoeff(String digits) {
        int c = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            c = D[c][P[(i + 1) % 8][digit]];
        }
        return INV[c];
    }

    private static final String BASE38 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-.";

    /** "MT:" and the base-38 of the 88-bit payload: version, vendor, product, flow, rendezvous, discriminator, passcode. */
    static String qrCode(long passcode, int discriminator) {
        long[][] fields = {{0, 3}, {0, 16}, {0, 16}, {0, 2}, {RENDEZVOUS_ON_NETWORK, 8}, {discriminator, 12}, {passcode, 27}, {0, 4}};
        byte[] bytes = new byte[11];
        int bit = 0;
        for (long[] field : fields) {
            for (int i = 0; i < field[1]; i++, bit++) {
                if (((field[0] >> i) & 1) != 0) {
                    bytes[bit / 8] |= (byte) (1 << (bit % 8));
                }
            }
        }
        StringBuilder out = new StringBuilder("MT:");
        for (int i = 0; i < bytes.length; i += 3) {
            int n = Math.min(3, bytes.length - i);
            long value = 0;
            for (int j = 0; j < n; j++) {
                value |= (long) (bytes[i + j] & 0xFF) << (8 * j);
            }
            int chars = n == 3 ? 5 : n == 2 ? 4 : 2;
            for (int k = 0; k < chars; k++) {
                out.append(BASE38.charAt((int) (value % 38)));
                value /= 38;
            }
        }
        return out.toString();
    }
}
