/*
 * Decodes standard Base64 text, given as bytes, into raw bytes. A static initializer fills
 * decodeTable, mapping each alphabet character (A-Z, a-z, 0-9, '+', '/') to its 6-bit value and
 * all else to -1, and fills encodeTable with the reverse mapping. decode strips bytes outside the
 * alphabet and '=', pads the length to a multiple of four when needed, then turns each
 * four-character group into up to three bytes.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import java.util.Arrays;

/**
 * @desc: BASE64字符串解码为byte[]
 */
public class Base64Utils {

    private static final byte PAD = (byte) '=';
    /**
     * Indexed by a character's byte value; -1 marks bytes outside the alphabet.
     */
    private static byte[] decodeTable = new byte[255];
    private static byte[] encodeTable = new byte[64];

    static {
        byte[] bytes = "\r\n".getBytes();
        for (int i = 0; i < 255; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (byte) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (byte) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (byte) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    public synchronized static byte[] decode(byte[] data) {
        data = filterBase64Chars(data);
        if (data.length == 0) {
            return new byte[]{};
        }
        // A remainder of 2 or 3 is padded with '=' to the next multiple of four; for 6 characters,
        // (6 + 3) / 4 * 4 = 8, so two '=' are added.
        if (data.length % 4 > 1) {
            byte[] padded = Arrays.copyOf(data, (data.length + 3) / 4 * 4);
            Arrays.fill(padded, data.length, padded.length, PAD);
            data = padded;
        }
        int groups = data.length / 4;
        int endPosition = data.length;
        // Steps back over trailing '=' so endPosition counts real characters; input made only of
        // '=' decodes to an empty array.
        while (data[endPosition - 1] == PAD) {
            if (--endPosition == 0) {
                return new byte[]{};
            }
        }

        // Each four characters hold three bytes and each trailing '=' removes one, so 8 characters
        // ending in one '=' give endPosition 7, groups 2 and 7 - 2 = 5 bytes.
        byte[] retData = new byte[endPosition - groups];
        int destIndex = 0;
        for (int groupIndex = 0; groupIndex < groups; ++groupIndex, destIndex += 3) {
            byte char2 = data[groupIndex * 4 + 2];
            byte char3 = data[groupIndex * 4 + 3];
            byte sixBits0 = decodeTable[data[groupIndex * 4]];
            byte sixBits1 = decodeTable[data[groupIndex * 4 + 1]];
            // padding is detected on the raw characters, not on the decoded values
            if (char2 != PAD && char3 != PAD) {
                byte sixBits2 = decodeTable[char2];
                byte sixBits3 = decodeTable[char3];
                // The first byte takes all six bits of the first character plus the top two bits
                // of the second; table values are 0 to 63, so shifting right by 4 leaves just
                // those two bits.
                retData[destIndex] = (byte) ((sixBits0 << 2) | (sixBits1 >> 4));
                retData[destIndex + 1] = (byte) ((((sixBits1 & 0xF) << 4) | ((sixBits2 >> 2) & 0xF)));
                // Shifting the third value left by 6 keeps its low two bits at the top of the byte
                // after the cast, joined with all six bits of the fourth.
                retData[destIndex + 2] = (byte) (sixBits3 | (sixBits2 << 6));
            } else if (char2 == PAD) {
                retData[destIndex] = (byte) ((sixBits0 << 2) | (sixBits1 >> 4));
            } else if (char3 == PAD) {
                byte sixBits2 = decodeTable[char2];
                retData[destIndex] = (byte) ((sixBits0 << 2) | (sixBits1 >> 4));
                retData[destIndex + 1] = (byte) ((((sixBits1 & 0xF) << 4) | ((sixBits2 >> 2) & 0xF)));
            }
        }
        return retData;
    }

    static byte[] filterBase64Chars(byte[] data) {

        byte[] tData = new byte[data.length];

        int index = 0;
        for (byte temp : data) {
            // Line breaks, spaces and other non-alphabet bytes are dropped, keeping the order of
            // the rest.
            if (isBase64Char(temp)) {
                tData[index++] = temp;
            }

        }
        byte[] returnData = new byte[index];
        System.arraycopy(tData, 0, returnData, 0, index);
        return returnData;
    }

    private static boolean isBase64Char(byte octect) {
        // Java bytes are signed, so values 0x80 to 0xFF arrive negative and are rejected before
        // they could index the table.
        return octect == PAD || (octect >= 0 && decodeTable[octect] != -1);
    }
}
