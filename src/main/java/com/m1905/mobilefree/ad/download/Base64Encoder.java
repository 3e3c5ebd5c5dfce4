/*
 * Encodes bytes as standard padded Base64 text, turning each three input bytes into four
 * characters from ALPHABET.
 */
package com.m1905.mobilefree.ad.download;

public class Base64Encoder {

	private static final char[] ALPHABET = new char[] {'A', 'B', 'C', 'D', 'E',
			'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
			'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e',
			'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r',
			's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9', '+', '/'};
	
	public static String encodeBase64(byte[] data)
    {
        int len = data.length;
        StringBuffer ret = new StringBuffer((data.length * 3) / 2);
        int d = len;
        int e = 0;
        int val = 0;
        for(int c = 0; d > 2; d -= 3)
        {
            // Three bytes pack into a 24-bit value, which is split into four 6-bit indexes, high
            // bits first.
            val = (data[e++] & 0xff) << 16 | (data[e++] & 0xff) << 8 | data[e++] & 0xff;
            ret.append(ALPHABET[val >> 18 & 0x3f]);
            ret.append(ALPHABET[val >> 12 & 0x3f]);
            ret.append(ALPHABET[val >> 6 & 0x3f]);
            ret.append(ALPHABET[val & 0x3f]);
            if(c++ >= 14)
            {
                c = 0;
                ret.append("");
            }
        }

        // After the loop zero, one or two bytes remain. For example, 5 bytes run the loop once and
        // leave e = 3 = len - 2, so the output ends with three characters plus "=", eight
        // characters in all.
        if(e == 0 + len - 2)
        {
            val = (data[e++] & 0xff) << 16 | (data[e++] & 0xff) << 8;
            ret.append(ALPHABET[val >> 18 & 0x3f]);
            ret.append(ALPHABET[val >> 12 & 0x3f]);
            ret.append(ALPHABET[val >> 6 & 0x3f]);
            ret.append("=");
        } else
        if(e == 0 + len - 1)
        {
            // One leftover byte fills only two characters, so two "=" pad the group to four.
            val = (data[e++] & 0xff) << 16;
            ret.append(ALPHABET[val >> 18 & 0x3f]);
            ret.append(ALPHABET[val >> 12 & 0x3f]);
            ret.append("==");
        }
        return ret.toString();
    }
}
