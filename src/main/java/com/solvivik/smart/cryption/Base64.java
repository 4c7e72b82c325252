package com.solvivik.smart.cryption;

public final class Base64 {
    private static final byte[] DECODE_TABLE;
    private static final char[] ENCODE_TABLE;

    static {
        // 初始化解码映射表，并用字符编码初始化
        DECODE_TABLE = new byte[128];
        // Every byte not assigned below stays -1, which isValidChar treats as an invalid
        // character, including '='.
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        // A-Z -> 0 - 25
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        // a-z -> 26 - 51
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        // 0-9 -> 52 - 61
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        // These two assignments and the letter and digit loops must agree with ENCODE_TABLE, or
        // decode will not reverse encode.
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        /**
         * 0 . A-Z          -> 0 - 25
         * 1 . a-z          -> 26 - 51
         * 2 . 0-9          -> 52 - 61
         * 3 . '+'          -> 62
         * 4 . '/'          -> 63
         */
        ENCODE_TABLE = new char[64];
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Returns base64 representation specified by the byte array.
     *
     * @param data the data to be encoded.
     * @return base64 encoding of the byte array.
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // the number of bits
        final int bits = data.length * 8;

        if (bits == 0) {
            return "";
        }

        // the bits in the last bytes.
        final int lastBits = bits % 24;

        // the number of 3 bytes.
        final int parts = bits / 24;
        // 6bits是一组, 8bits为一组 根据3byte=24bits=4x6bits=4组进行计数
        int dataLen = (lastBits != 0 ? parts + 1 : parts) * 4;

        int pos = 0;

        byte value, high, low;
        char[] out = new char[dataLen];

        for (int i = 0, j = parts; i < j; i++) {
            // 1st 6 bits of d[0], last 2 bits of d[1]
            value = data[pos++];
            // Keep the low 2 bits of the first byte; they become the top of the second 6-bit
            // group.
            high = (byte) (value & (byte) (3));
            // The shift sign-extends a negative byte, so the top two bits must be cleared to keep
            // the index in 0..63. For example, 0xFF >> 2 stays 0xFF, and XOR 0xC0 gives 63.
            value = (byte) (value >> 2);
            if ((value & (byte) (128)) != 0) {
                value = (byte) (value ^ (byte) (192));
            }
            out[i * 4] = ENCODE_TABLE[value];
            // 2nd 4 bits of d[1], last 4 bits of d[2]
            value = data[pos++];
            // Move the 2 carried bits into bits 4-5 of the second group.
            low = (byte) (high << 4);
            high = (byte) (value & (byte) (15));
            value = (byte) (value >> 4);
            // After a 4-bit shift, a negative byte has its top four bits set; XOR 0xF0 clears
            // them.
            if ((value & (byte) (128)) != 0) {
                value = (byte) (value ^ (byte) (240));
            }
            value |= low;
            out[i * 4 + 1] = ENCODE_TABLE[value];
            // 3rd 2 bits of d[2], 6 bits of d[3]
            value = data[pos++];
            // Move the 4 carried bits into bits 2-5 of the third group.
            low = (byte) (high << 2);
            high = (byte) (value & (byte) (63));
            value = (byte) (value >> 6);
            // After a 6-bit shift, a negative byte has its top six bits set; XOR 0xFC leaves only
            // the 2 data bits.
            if ((value & (byte) (128)) != 0) {
                value = (byte) (value ^ (byte) (252));
            }
            value |= low;
            out[i * 4 + 2] = ENCODE_TABLE[value];
            out[i * 4 + 3] = ENCODE_TABLE[high];
        }
        if (lastBits == 8) {
            value = data[pos];
            low = (byte) (value & 3);
            value = (byte) (value >> 2);
            if ((value & (byte) (128)) != 0) {
                value = (byte) (value ^ (byte) (192));
            }
            out[dataLen - 4] = ENCODE_TABLE[value];
            // The 2 leftover bits fill the top of a 6-bit group with zero low bits, so the index
            // is 0, 16, 32 or 48.
            out[dataLen - 3] = ENCODE_TABLE[low << 4];
            out[dataLen - 2] = '=';
            out[dataLen - 1] = '=';
        } else if (lastBits == 16) {
            value = data[pos++];
            high = (byte) (value & 3);
            value = (byte) (value >> 2);
            if ((value & (byte) (128)) != 0) {
                value = (byte) (value ^ (byte) (192));
            }
            out[dataLen - 4] = ENCODE_TABLE[value];

            value = data[pos++];
            low = (byte) (high << 4);
            high = (byte) (value & (byte) (15));
            value = (byte) (value >> 4);
            if ((value & (byte) (128)) != 0) {
                value = (byte) (value ^ (byte) (240));
            }
            value |= low;
            out[dataLen - 3] = ENCODE_TABLE[value];
            // The 4 leftover bits are shifted into bits 2-5, so the index is a multiple of 4 up to
            // 60.
            out[dataLen - 2] = ENCODE_TABLE[high << 2];
            out[dataLen - 1] = '=';
        }
        return new String(out);
    }

    /**
     * Returns the byte array specified by the given base64 representation.
     *
     * @param str the string to be decoded.
     * @return the byte array decoded from the given string.
     * If the specified string is malformed OR null, this method returns null
     * to represent the error.
     */
    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }

        char[] toDecode = str.toCharArray();

        // Whitespace is removed in place. Only the first actualLen chars are meaningful; the tail
        // of the array keeps stale chars.
        int actualLen = stripWhitespace(toDecode);

        // After whitespace is removed, only whole 4-char groups are accepted.
        if ((actualLen % 4) != 0) {
            return null;
        }

        if (actualLen == 0) {
            return new byte[0];
        }

        // the final 4-char group is decoded separately.
        int parts = (actualLen / 4) - 1;
        // The buffer is sized as if the last group had no padding. The padded branches copy into a
        // shorter array instead.
        byte[] out = new byte[(parts + 1) * 3];

        int pos = 0, cursor = 0;
        //decode this parts
        for (int i = 0; i < parts; i++) {
            // A '=' in any group but the last fails isValidChar and makes the result null.
            final char a = toDecode[pos++];
            final char b = toDecode[pos++];
            final char c = toDecode[pos++];
            final char d = toDecode[pos++];
            if (!isValidChar(a) || !isValidChar(b) || !isValidChar(c) || !isValidChar(d)) {
                return null;
            }

            final byte sextetA = DECODE_TABLE[a];
            final byte sextetB = DECODE_TABLE[b];
            final byte sextetC = DECODE_TABLE[c];
            final byte sextetD = DECODE_TABLE[d];
            // 3byte=4个6bits拼在一起
            // 拿4个6bits拼3byte
            out[cursor++] = (byte) ((sextetA << 2) | (sextetB >> 4));
            // The low 4 bits of sextetB and the top 4 bits of sextetC form the second byte. The mask drops
            // any bits above them.
            out[cursor++] = (byte) (((sextetB & 0xf) << 4) | ((sextetC >> 2) & 0xf));
            // The byte cast drops sextetC's bits above bit 1, so only its low 2 bits reach the top of
            // the byte.
            out[cursor++] = (byte) (sextetC << 6 | sextetD);

        }

        //decode data in final part
        final char a = toDecode[pos++];
        final char b = toDecode[pos++];

        // Padding in the first two chars of the last group is rejected.
        if (!isValidChar(a) || !isValidChar(b)) {
            return null;
        }
        final byte sextetA = DECODE_TABLE[a];
        final byte sextetB = DECODE_TABLE[b];

        final char c = toDecode[pos++];
        final char d = toDecode[pos++];

        if (isValidChar(c) && isValidChar(d)) {
            // no ending characters
            final byte sextetC = DECODE_TABLE[c];
            final byte sextetD = DECODE_TABLE[d];

            out[cursor++] = (byte) ((sextetA << 2) | (sextetB >> 4));
            out[cursor++] = (byte) (((sextetB & 0xf) << 4) | ((sextetC >> 2) & 0xf));
            out[cursor++] = (byte) (sextetC << 6 | sextetD);

            return out;
        } else if (isPadding(c) && isPadding(d)) {
            //two =
            if ((sextetB & 0xf) != 0) {//last 4 bits should be 0
                // A non-zero remainder would be lost, so such input is rejected as malformed
                // rather than silently truncated.
                return null;
            }
            byte[] tmp = new byte[parts * 3 + 1];
            System.arraycopy(out, 0, tmp, 0, parts * 3);
            tmp[tmp.length - 1] = (byte) ((sextetA << 2) | (sextetB >> 4));
            return tmp;
        } else if (isValidChar(c) && isPadding(d)) {
            final byte sextetC = DECODE_TABLE[c];
            if ((sextetC & 3) != 0) {//last 2 bits should be 0
                return null;
            }
            byte[] tmp = new byte[parts * 3 + 2];
            System.arraycopy(out, 0, tmp, 0, parts * 3);
            tmp[tmp.length - 2] = (byte) ((sextetA << 2) | (sextetB >> 4));
            tmp[tmp.length - 1] = (byte) (((sextetB & 0xf) << 4) | ((sextetC >> 2) & 0xf));
            return tmp;
        }
        // Reached for "X=" endings and for any other invalid char in the last two positions.
        return null;
    }

    /**
     * checks if the given char is a valid base64 char.
     *
     * @param ch char
     * @return <code>true</code> if the given char can be decoded.
     * otherwise, <code>false</code>
     */
    private static boolean isValidChar(char ch) {
        // The range check comes first because DECODE_TABLE only covers 0..127; a higher char would
        // index past its end.
        return ch < 128 && DECODE_TABLE[ch] != -1;
    }

    private static int stripWhitespace(final char[] chars) {

        if (chars == null) {
            return 0;
        }

        int size = chars.length;

        int pos = 0;

        for (int i = 0; i < size; i++) {
            if (!isWhitespace(chars[i])) {
                chars[pos++] = chars[i];
            }
        }
        return pos;
    }

    private static boolean isPadding(char ch) {
        return ch == '=';
    }

    /**
     * check if the given char is a whitespace or no [\r\n\t ]
     *
     * @param val char
     * @return true if the given char is a whitespace
     */
    private static boolean isWhitespace(char val) {
        return val == ' ' || val == '\r' || val == '\n' || val == '\t';
    }
}
