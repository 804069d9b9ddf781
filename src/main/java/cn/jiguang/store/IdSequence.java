/*
 * Hands out non-negative ids from a sequence stored in SharedPreferences, so numbering continues
 * across process restarts. init binds the preferences file once. Until init runs, nextId still
 * works but starts from a fresh random value on each call. Each call reads the stored value,
 * advances it with scramble, and commits the new value before returning it.
 */
package cn.jiguang.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * id序列生成器
 */
public final class IdSequence {
    /**
     * 共享的存储库
     */
    private static SharedPreferences prefs;

    private static final String[] str;
    static {
        // Fills two strings: the preference key at index 0 and the file name at index 1. Each
        // character is XORed with one of five key values, chosen by its index modulo 5. step -1
        // stores index 0, and step 0 stores index 1 and assigns the array.
        String[] decoded = new String[2];
        String next = "";
        int step = -1;
        int index = 0;
        label:
        while (true) {
            char[] cs = next.toCharArray();
            int length = cs.length;
            int pos = 0;
            int decode;
            if (length <= 1) {
                decode = 1;
            } else {
                decode = 0;
            }
            while (true) {
                if (decode != 0) {
                    int k = pos;
                    while (true) {
                        char ch = cs[pos];
                        int mod = k % 5;
                        cs[pos] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 57 : 55 : 24 : 43 : 71));
                        k++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = k;
                    decode = 0;
                    continue;
                }
                if (length <= pos) {
                    String res = new String(cs).intern();
                    if (step != 0) {
                        decoded[index] = res;
                        step = 0;
                        index = 1;
                        next = "";
                        break;
                    }
                    decoded[index] = res;
                    str = decoded;
                    break label;
                }
                decode = 1;
            }
        }
    }

    /**
     * 获取下一个id
     *
     * @return id
     */
    public static synchronized long nextId() {
        // -1 marks that no id is stored yet. scramble never yields -1, because its result lies in
        // 0..32766.
        long id = -1;
        if (prefs != null) {
            long cachedSeq = prefs.getLong(str[0], -1);
            if (cachedSeq != -1) {
                id = scramble(cachedSeq);
                // commit writes synchronously and the method is synchronized, so two threads in
                // this process cannot read the same stored value.
                prefs.edit().putLong(str[0], id).commit();
            }
        }
        if (id == -1) {
            Random r = new Random();
            // nextInt(Short.MAX_VALUE) already returns a value in 0..32766, so the starting value
            // lies in that range.
            int startingSeq = Math.abs(r.nextInt(Short.MAX_VALUE));
            id = scramble(startingSeq);
            if (prefs != null) {
                prefs.edit().putLong(str[0], id).commit();
            }
        }
        return id;
    }

    /**
     * 得到当前的id的下一个Id
     *
     * @param lastSeq 之前的id
     * @return 新的id
     */
    private static long scramble(long lastSeq) {
        // Even values step by 1 and odd values by 2, so after the first step ids stay odd until
        // the wrap. For example, 4 gives 5, 5 gives 7, and 32765 gives 32767 % 32767 = 0.
        return (lastSeq + (lastSeq % 2 == 0 ? 1 : 2)) % Short.MAX_VALUE;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // Only the first call binds the file; contexts passed later are ignored. Mode 0 opens the
        // file private to the app.
        if (prefs == null) {
            prefs = context.getSharedPreferences(str[1], 0);
        }
    }
}
