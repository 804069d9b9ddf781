package cn.jpush.android.api;

import java.util.Set;

/** A tag/alias call waiting for its result. */
public final class a_2 {
    public final String a;
    public final Set<String> b;
    public final TagAliasCallback c;
    public final long d;

    public a_2(String alias, Set<String> tags, TagAliasCallback callback, long time) {
        a = alias;
        b = tags;
        c = callback;
        d = time;
    }
}
