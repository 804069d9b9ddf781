/*
 * Encrypts and decrypts strings and byte arrays with the JCE Cipher class, taking algorithm and
 * charset names from the strings table. encrypt and decrypt are a pair working on Base64 text
 * keyed by a 16-character password. decryptBytes and encryptFrame work on raw bytes, with the key
 * encoded in a different charset. encryptFrame gets its key from encodeSeed, fed either by the
 * stored record time or by the value last given to setSeed, and encodeSeed also caches that key in
 * token for getToken.
 */
package cn.jiguang.core.thread.crypto;

import android.util.Base64;

import cn.jiguang.store.ShareStore;
import cn.jiguang.util.DeviceInfo;
import cn.jiguang.reflect.ReflectUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherUtil {
    // Algorithm, charset and prefix texts are kept XOR-encoded and decoded once when the class loads.
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };
    /**
     * Holds the last key made by encodeSeed and stays unset until encryptFrame runs with type 0 or
     * 1.
     */
    private static String token = "";
    /**
     * Used by encryptFrame for type 0 and stays 0 until setSeed is called.
     */
    private static int seed = 0;

    /**
     * Each character is XORed with one of five keys picked by its position modulo 5, so index 7
     * uses the key in case 2.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public static String getToken() {
        return token;
    }

    /**
     * Turns a seed into a key: the last decimal digit picks a multiplier and a modulus, and the
     * mixed number is appended to strings[3] and digested. For 1234 the last two digits are 34,
     * and 34 % 10 is 4, so the value becomes 1234 * 13 + 1234 % 96 = 16042 + 82 = 16124.
     */
    private static String encodeSeed(long value) {
        String text = String.valueOf(value);
        int length = text.length();
        int lastDigits;
        if (length < 2) {
            lastDigits = Integer.parseInt(text);
        } else {
            text = text.substring(length - 2, length);
            lastDigits = Integer.parseInt(text);
        }

        // A negative seed gives a negative remainder, which matches no case and falls into the
        // default branch.
        switch (lastDigits % 10) {
            default:
                value = value * 8L + value % 74L;
                break;
            case 1:
                value = value * 5L + value % 88L;
                break;
            case 2:
                value = value * 23L + value % 15L;
                break;
            case 3:
                value = value * 3L + value % 73L;
                break;
            case 4:
                value = value * 13L + value % 96L;
                break;
            case 5:
                value = value * 17L + value % 49L;
                break;
            case 6:
                value = value * 7L + value % 68L;
                break;
            case 7:
                value = value * 31L + value % 39L;
                break;
            case 8:
                value = value * 29L + value % 41L;
                break;
            case 9:
                value = value * 37L + value % 91L;
        }

        // Assigning token here makes the newest frame key readable through getToken.
        return token = DeviceInfo.digest(strings[3] + String.valueOf(value));
    }

    /**
     * Any password length other than 16 gives null, and a null password throws
     * NullPointerException. Cipher failures are thrown to the caller rather than caught as in
     * decrypt.
     */
    public static String encrypt(String content, String password)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (password.length() != 16) {
            return null;
        }
        byte[] key = toKeyBytes(password, strings[2]);
        Cipher cipher = Cipher.getInstance(strings[0]);
        SecretKeySpec spec = new SecretKeySpec(key, strings[1]);
        IvParameterSpec ivParameterSpec = createIv(key);
        cipher.init(Cipher.ENCRYPT_MODE, spec, ivParameterSpec);
        byte[] finalBytes = cipher.doFinal(content.getBytes());
        return Base64.encodeToString(finalBytes, Base64.NO_WRAP);
    }

    /**
     * Wraps the same key bytes in an IvParameterSpec through the reflection helper. Any reflective
     * failure is printed and null is returned.
     */
    private static IvParameterSpec createIv(byte[] key) {
        try {
            return ReflectUtil.newInstance(IvParameterSpec.class, key, new Class[]{byte[].class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setSeed(int value) {
        seed = value;
    }

    /**
     * Uses a key built in the strings[4] charset and the cipher named by strings[5], with no IV;
     * mode 2 is Cipher.DECRYPT_MODE. Any failure, such as a wrong key or bad padding, returns
     * null.
     */
    public static byte[] decryptBytes(String key, byte[] data) {
        try {
            byte[] bytesCipher = toKeyBytes(key, strings[4]);
            SecretKeySpec spec = new SecretKeySpec(bytesCipher, strings[1]);
            Cipher cipher;
            (cipher = Cipher.getInstance(strings[5])).init(2, spec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps the first 24 bytes as a plain header and encrypts the rest, so input shorter than 24
     * bytes throws NegativeArraySizeException. Type 1 takes its key from the record time and type
     * 0 from the stored seed. If encryption fails, the trace is printed and null is returned.
     */
    public static byte[] encryptFrame(byte[] cipherBytes, int type) {
        byte[] header = new byte[24];
        int bodyLength = cipherBytes.length - 24;
        byte[] body = new byte[bodyLength];
        System.arraycopy(cipherBytes, 0, header, 0, 24);
        System.arraycopy(cipherBytes, 24, body, 0, bodyLength);
        long seedValue = 0L;
        String key = "";
        if (type == 1) {
            seedValue = ShareStore.getRecordTime();
            key = encodeSeed(seedValue);
        } else if (type == 0) {
            seedValue = (long) seed;
            key = encodeSeed(seedValue);
        }

        byte[] frame = null;

        try {
            byte[] bytesCipher = toKeyBytes(key, strings[4]);
            SecretKeySpec spec = new SecretKeySpec(bytesCipher, strings[1]);
            Cipher cipher = Cipher.getInstance(strings[6]);
            cipher.init(1, spec);
            byte[] encrypted = cipher.doFinal(body);
            // Padding can make the body grow. For example, a 40-byte encrypted body gives
            // frameLength 64, so frame[0] becomes 0 | 128 = 0x80 and frame[1] becomes 64.
            int frameLength = encrypted.length + 24;
            frame = new byte[frameLength];
            System.arraycopy(header, 0, frame, 0, 24);
            System.arraycopy(encrypted, 0, frame, 24, encrypted.length);
            // The first two header bytes carry the new frame length, with the high bit set.
            frame[0] = (byte) (frameLength >>> 8 & 255);
            frame[1] = (byte) (frameLength & 255);
            frame[0] = (byte) (frame[0] | 128);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frame;
    }

    /**
     * Reverses encrypt by decoding the Base64 text and deciphering it with the same key and IV
     * construction. Both sides convert text with the platform default charset. A null or
     * wrong-length password, bad Base64 or any cipher error returns null instead of throwing.
     */
    public static String decrypt(String content, String password) {
        if (password == null) {
            return null;
        } else {
            try {
                if (password.length() != 16) {
                    return null;
                } else {
                    byte[] key = toKeyBytes(password, strings[2]);
                    Cipher cipher = Cipher.getInstance(strings[0]);
                    SecretKeySpec spec = new SecretKeySpec(key, strings[1]);
                    IvParameterSpec ivParameterSpec = createIv(key);
                    cipher.init(2, spec, ivParameterSpec);
                    byte[] clear = Base64.decode(content, Base64.NO_WRAP);
                    byte[] finalBytes = cipher.doFinal(clear);
                    return new String(finalBytes);
                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Encodes the two halves separately and joins them in an array sized by character count, so 16
     * single-byte characters give 8 + 8 = 16 bytes. The halves fit only when each character
     * encodes to at most one byte, and fewer bytes leave trailing zeros.
     */
    private static byte[] toKeyBytes(String value, String charsetName) throws UnsupportedEncodingException {
        int length = value.length();
        byte[] result = new byte[length];
        byte[] firstHalf = value.substring(0, length / 2).getBytes(charsetName);
        byte[] secondHalf = value.substring(length / 2).getBytes(charsetName);
        System.arraycopy(firstHalf, 0, result, 0, firstHalf.length);
        System.arraycopy(secondHalf, 0, result, firstHalf.length, secondHalf.length);
        return result;
    }
}
