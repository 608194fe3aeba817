/*
 * Converts between bytes and standard Base64 text with '=' padding, using two lookup tables built
 * once in the static block. decode first squeezes whitespace out through removeRNT and requires a
 * length that is a multiple of four. It then turns each full group of four characters into three
 * bytes and treats the last group apart, because that group may end in one or two '='. encode
 * works through three-byte groups and pads any one or two leftover bytes. Both methods return null
 * for null input, and decode also returns null for malformed text.
 */
package com.brinofen.ypos.sys;

/**
 * Base64编解码类
 */
public final class Base64Codec {

    /**
     * 解码表
     */
    private static final byte[] DECODE_TABLE = new byte[128];

    /**
     * 编码表
     */
    private static final char[] ENCODE_TABLE = new char[64];

    static {
        // Every entry starts at -1, so characters outside the alphabet, including '=', are
        // rejected by isBase64Char.
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }
        // Values follow the alphabet order: 'A' gives 0, 'a' gives 26, '0' gives 52, '+' gives 62
        // and '/' gives 63.
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        int charMin = 'A';
        int charMax = 'Z';
        int index = 0;
        for (int i = charMin; i <= charMax; i++, index++) {
            ENCODE_TABLE[index] = (char) i;
        }
        charMin = 'a';
        charMax = 'z';
        for (int i = charMin; i <= charMax; i++, index++) {
            ENCODE_TABLE[index] = (char) i;
        }
        charMin = '0';
        charMax = '9';
        for (int i = charMin; i <= charMax; i++, index++) {
            ENCODE_TABLE[index] = (char) i;
        }
        ENCODE_TABLE[index++] = '+';
        ENCODE_TABLE[index++] = '/';
    }

    /**
     * 判断是否填充字符
     * 
     * @param c 字符
     * @return 是否填充字符
     */
    private static boolean isPadding(char c) {
        return (c == '=');
    }

    /**
     * 判断是否BASE64字符
     * 
     * @param c 字符
     * @return 是否BASE64字符
     */
    private static boolean isBase64Char(char c) {
        // The c < 128 test comes first, so a non-ASCII character never indexes past the 128-entry
        // table.
        return (c < 128 && DECODE_TABLE[c] != -1);
    }

    /**
     * base64解码
     * 
     * @param base64Char base64密文
     * @return 解码后的byte[]
     */
    public static byte[] decode(String base64Char) {
        if (base64Char == null) {
            return null;
        }

        char[] base64Data = base64Char.toCharArray();
        // Whitespace is squeezed out in place, and only the first len characters count afterwards;
        // for example "TWFu\n" keeps 4.
        int len = removeRNT(base64Data);
        if (len % 4 != 0) {
            return null;
        }
        int numberQuadruple = len / 4;

        if (numberQuadruple == 0) {
            return new byte[] {};
        }
        // Sized as if no padding were present; a padded final group is cut down by copying into a
        // shorter array.
        byte decodedData[] = new byte[numberQuadruple * 3];

        char d1, d2, d3, d4;
        byte b1, b2, b3, b4;
        char data[] = base64Data;
        byte dest[] = decodedData;
        int i = 0;
        int d_pos = 0;
        int encodedIndex = 0;
        // Every group but the last must hold four alphabet characters; the last is handled below
        // because it may end in padding.
        for (; i < numberQuadruple - 1; i++) {
            d1 = data[d_pos++];
            d2 = data[d_pos++];
            d3 = data[d_pos++];
            d4 = data[d_pos++];
            if (!isBase64Char(d1) || !isBase64Char(d2) || !isBase64Char(d3) || !isBase64Char(d4)) {
                return null;
            }

            b1 = DECODE_TABLE[d1];
            b2 = DECODE_TABLE[d2];
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];
            // Each group of four 6-bit values makes three bytes. For "TWFu" the values are 19, 22,
            // 5 and 46: 19<<2|22>>4 = 77, (22&15)<<4|5>>2 = 97, and 5<<6|46 = 366, which the byte
            // cast cuts to 110, giving "Man".
            dest[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
            dest[encodedIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
            dest[encodedIndex++] = (byte) (b3 << 6 | b4);
        }

        d1 = data[d_pos++];
        d2 = data[d_pos++];
        if (!isBase64Char(d1) || !isBase64Char(d2)) {
            return null;
        } else {
            b1 = DECODE_TABLE[d1];
            b2 = DECODE_TABLE[d2];
            d3 = data[d_pos++];
            d4 = data[d_pos++];
            if (!isBase64Char(d3) || !isBase64Char(d4)) {
                // When both are '=' the group has the form "xx==" and yields one byte below; any
                // other mix with a non-alphabet character enters this branch.
                if (!isPadding(d3) || !isPadding(d4)) {
                    // Past this check d4 is '=' and d3 is a Base64 character, which is the form
                    // "xxx=".
                    if (!isBase64Char(d3) || !isPadding(d4)) {
                        return null;
                    }

                    b3 = DECODE_TABLE[d3];
                    // The low two bits of the third value would be dropped, so they must be zero.
                    // "TWE=" gives the values 19, 22 and 4; 4&3 is 0, and the result is 77, 97, or
                    // "Ma".
                    if ((b3 & 3) != 0) {
                        return null;
                    }
                    byte r[] = new byte[(numberQuadruple - 1) * 3 + 2];
                    System.arraycopy(decodedData, 0, r, 0, (numberQuadruple - 1) * 3);
                    r[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
                    r[encodedIndex + 1] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
                    return r;
                }
                // For "xx==" the low four bits of the second value are dropped, so they must be
                // zero; "TQ==" gives 19 and 16 and decodes to the single byte 77.
                if ((b2 & 0xf) != 0) {
                    return null;
                }
                byte r[] = new byte[(numberQuadruple - 1) * 3 + 1];
                System.arraycopy(decodedData, 0, r, 0, (numberQuadruple - 1) * 3);
                r[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
                return r;
            }
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];
            dest[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
            dest[encodedIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
            dest[encodedIndex++] = (byte) (b3 << 6 | b4);
        }
        return decodedData;
    }

    /**
     * 编码
     * 
     * @param binaryData 要编码的数据
     * @return base64编码后的数据
     */
    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }

        // Output is four characters for each started three-byte group: 5 bytes are 40 bits, which
        // is one full triplet plus 16 bits left over, so 8 characters.
        int lengthDataBits = binaryData.length * 8;
        if (lengthDataBits == 0) {
            return "";
        }

        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        char encodedData[] = null;
        if (fewerThan24bits != 0) {
            // data not divisible by 24 bit
            encodedData = new char[(numberTriplets + 1) * 4];
        } else {
            // 24 bit
            encodedData = new char[numberTriplets * 4];
        }
        byte k = 0;
        byte l = 0;
        byte b1 = 0;
        byte b2 = 0;
        byte b3 = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        for (int i = 0; i < numberTriplets; i++) {
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];

            l = (byte) (b2 & 0xf);
            k = (byte) (b1 & 3);

            // Shifting a negative byte fills the high bits with ones, and the XOR clears them to
            // give the unsigned result. For 0xFF, -1>>2 is -1, and after the XOR with 0xc0 and the
            // byte cast it is 63, the same as 255>>2.
            byte val1 = ((b1 & 0xffffff80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & 0xffffff80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            byte val3 =
                    ((b3 & 0xffffff80) == 0) ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);
            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            // k carries the low two bits of the first byte into the second character, and l
            // carries the low four bits of the second byte into the third. For "Man" (77, 97, 110)
            // the indices are 19, 6|16 = 22, (1<<2)|1 = 5 and 110&63 = 46, giving "TWFu".
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
            encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
        }
        // form integral number of 6-bit groups
        if (fewerThan24bits == 8) {
            // One leftover byte gives two characters and two '='; the second character holds only
            // that byte's low two bits.
            b1 = binaryData[dataIndex++];
            k = (byte) (b1 & 0x03);
            byte val1 = ((b1 & 0xffffff80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
            encodedData[encodedIndex++] = '=';
            encodedData[encodedIndex++] = '=';
        } else if (fewerThan24bits == 16) {
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            byte val1 = ((b1 & 0xffffff80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & 0xffffff80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
            encodedData[encodedIndex++] = '=';
        }

        return new String(encodedData);
    }

    /**
     * removeRNT
     * 
     * <pre>
     * 去掉回车符（\r）、换行符（\n）、水平制表符（\t）和空格，其余字符依次前移
     * </pre>
     * 
     * @param data 原数据
     * @return 保留字符的长度
     */
    private static int removeRNT(char[] data) {
        // Compacts the kept characters toward the front of the array; any character other than the
        // four whitespace ones is kept here and checked later by decode.
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (data[i] == '\r' || data[i] == '\n' || data[i] == '\t'
                    || data[i] == ' ') {
                continue;
            } else {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }

}
