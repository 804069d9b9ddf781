/*
 * Immutable record of one pending tag/alias call: the values sent, the callback to answer and a
 * time supplied by the creator; TagAliasCalls keys it by request id.
 */
package cn.jpush.android.api;

import java.util.Set;

/** A tag/alias call waiting for its result. */
public final class TagAliasCall {
    public final String alias;
    public final Set<String> tags;
    public final TagAliasCallback callback;
    public final long time;

    public TagAliasCall(String alias, Set<String> tags, TagAliasCallback callback, long time) {
        this.alias = alias;
        this.tags = tags;
        this.callback = callback;
        this.time = time;
    }
}
