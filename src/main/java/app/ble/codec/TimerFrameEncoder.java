/*
 * Builds byte frames for timer commands, each starting with the two zero bytes of PREFIX. In
 * buildTimerFrame, timerPayload supplies the date and time bytes, and the loop mode and id are
 * encoded. The data points come from buildDpsFrame, which relies on DpsPayloadEncoder. A CRC32
 * over those parts is appended, and a message id and two-byte length go before them. The other
 * public methods are small encoders and wrappers for simpler frames.
 */
package app.ble.codec;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.sdk.ble.core.bean.RequestPackage;
import com.calverex.smart.android.common.utils.ByteUtils;
import com.calverex.smart.android.common.utils.CRC32Utils;
import com.calverex.smart.device.timer.bean.BleTimerUTCBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Arrays;

public enum TimerFrameEncoder {
    INSTANCE;

    public static final byte[] PREFIX = new byte[]{0, 0};

    /**
     * 空指令：仅前缀 00 00
     */
    public byte[] emptyFrame() {
        // Joining an empty array leaves just the prefix, which is two zero bytes.
        return ByteUtils.contact(PREFIX, new byte[]{});
    }

    /**
     * 构造定时时间片段：YY MM DD HH mm（循环定时日期位为 0）
     */
    @Nullable
    public byte[] timerPayload(BleTimerUTCBean.TimersUTCBean timer) {
        String date = timer.getDate();
        String time = timer.getTime();
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(time)) {
            return null;
        }

        // Date characters at indexes 2–3, 4–5 and 6–7 give year, month and day. Time indexes 0–1
        // and 3–4 give hour and minute, so "08:30" gives 8 and 30. Shorter strings throw
        // StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
        int year = Integer.parseInt(date.substring(2, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));
        int hour = Integer.parseInt(time.substring(0, 2));
        int minute = Integer.parseInt(time.substring(3, 5));

        // Loops "0" keeps the date bytes, while any other loops value zeroes them. getLoops must
        // be non-null here; buildTimerFrame checks this, but a direct caller must check it too.
        if (timer.getLoops().equals("0")) {
            return new byte[]{(byte) (year % 100), (byte) month, (byte) day, (byte) hour, (byte) minute};
        } else {
            // 循环定时：日期位置 0，只传 HH mm
            return new byte[]{0, 0, 0, (byte) hour, (byte) minute};
        }
    }

    /**
     * 构造完整定时帧（带 dps）
     */
    @Nullable
    public byte[] buildTimerFrame(BleTimerUTCBean.TimersUTCBean timer, DeviceBean deviceBean) {
        if (timer == null || deviceBean == null ||
                timer.getLoops() == null || timer.getId() == null || timer.getDps() == null) {
            return null;
        }

        byte[] messageId = {1, 1};
        byte[] timerTime = timerPayload(timer);
        // An empty date or time makes the whole frame fail with null, and so does a failed dps
        // parse below.
        if (timerTime == null) return null;

        byte[] timerMode = encodeSingleByte(timer.getLoops());
        byte[] timerId = encodeIntString(timer.getId());
        byte[] timerDPSBytes = buildDpsFrame(timer.getDps(), deviceBean);
        if (timerDPSBytes == null) return null;

        // The CRC32 covers only time, mode, id and dps; the prefix, message id and length lie
        // outside it.
        byte[] checkCRC32 = crcBytes(timerTime, timerMode, timerId, timerDPSBytes);

        // The length counts the time, mode, id, dps and CRC bytes plus 4. Only indexes 2 and 3 of
        // the intToBytes2 result are kept, which gives a two-byte field.
        byte[] dataLen = Arrays.copyOfRange(ByteUtils.intToBytes2(
                timerTime.length + 4 +
                        timerMode.length + timerId.length + timerDPSBytes.length + checkCRC32.length
        ), 2, 4);

        // Final layout is prefix, message id 01 01, length, time, mode, id, dps and CRC.
        return ByteUtils.contact(PREFIX, messageId, dataLen, timerTime, timerMode, timerId, timerDPSBytes, checkCRC32);
    }

    /**
     * 前缀 00 00 + 整数字符串编码
     */
    public byte[] buildStringFrame(String loops) {
        // loops must be a decimal integer string, or NumberFormatException is thrown.
        byte[] valueBytes = encodeIntString(loops);
        return ByteUtils.contact(PREFIX, new byte[]{}, valueBytes);
    }

    /**
     * 构建 DPS 数据段：每个 dp 为 id + 类型 + 长度 + 数据
     */
    public byte[] buildDpsFrame(String dps, DeviceBean deviceBean) {
        DpsPayloadEncoder.ParsedPayload parsed = DpsPayloadEncoder.INSTANCE.parsePayload(dps, deviceBean);
        if (parsed == null) return null;

        // Each data point becomes an id byte, a type code byte and a length byte, followed by its
        // data. For example, bool dp 1 set to true gives 01, 01, the package length and then 01.
        byte[][] dpsBytes = new byte[parsed.ids.size()][];
        for (int i = 0; i < parsed.ids.size(); i++) {
            int key = parsed.ids.get(i);
            int dpsType = parsed.types.get(i);
            RequestPackage rp = parsed.packages.get(i);
            byte[] oneRaw = ByteUtils.contact(
                    new byte[]{(byte) key, (byte) dpsType, (byte) rp.getLen()},
                    rp.getData()
            );
            dpsBytes[i] = oneRaw;
        }
        return ByteUtils.contact(dpsBytes);
    }

    /**
     * 包装成完整发包：00 00 + 空 + payload
     */
    public byte[] wrapBytes(byte[] payload) {
        return ByteUtils.contact(PREFIX, new byte[]{}, payload);
    }

    /**
     * CRC32：通过 ByteUtils.contact + intToBytes2
     */
    public byte[] crcBytes(byte[] a, byte[] b, byte[] c, byte[] d) {
        // The order of the four arguments matters, because the CRC32 runs over their
        // concatenation.
        return ByteUtils.intToBytes2(
                CRC32Utils.crc32(ByteUtils.contact(a, b, c, d))
        );
    }

    // 整数字符串转字节：ByteUtils.intToBytes2(Integer.parseInt(x))
    public byte[] encodeIntString(String value) {
        return ByteUtils.intToBytes2(Integer.parseInt(value));
    }

    public byte[] encodeTimePair(String value) {
        // Expects "HH:mm", so "07:45" gives bytes 7 and 45; a string without a colon throws
        // ArrayIndexOutOfBoundsException.
        String[] times = value.split(":");
        return new byte[]{(byte) Integer.parseInt(times[0]), (byte) Integer.parseInt(times[1])};
    }

    public byte[] encodeSingleByte(String value) {
        // Values above 127 wrap when cast, so 200 becomes byte -56.
        return new byte[]{(byte) Integer.parseInt(value)};
    }

    // 去掉前 2 字节：Arrays.copyOfRange(bytes, 2, bytes.length)
    public byte[] stripHeader(byte[] data) {
        // Drops the first two bytes, which is the size of PREFIX; an input shorter than two bytes
        // throws.
        return Arrays.copyOfRange(data, 2, data.length);
    }
}
