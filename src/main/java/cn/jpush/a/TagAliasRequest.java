/*
 * Builds the byte frame of one tag/alias request: a header with the command, user id, a shared
 * counter and the request id, then the app key and the JSON content.
 */
package cn.jpush.a;

import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.store.AppInfo;
import cn.jiguang.store.ShareStore;

/** The tag/alias request packet: header, then the app key and the JSON content. */
public final class TagAliasRequest {
    /** Command of the request and of its answer. */
    public static final int COMMAND = 10;

    private final long rid;
    private final String appKey;
    private final String content;

    public TagAliasRequest(long rid, String appKey, String content) {
        this.rid = rid;
        this.appKey = appKey;
        this.content = content;
    }

    /** The frame with a plain body; the connection encrypts it. */
    public byte[] toBytes() {
        OutputDataUtil util = new OutputDataUtil(8192);
        // Reserves two bytes at offset 0, which the last write fills in.
        util.writeU16(0);
        util.writeU8(4);
        util.writeU8(COMMAND);
        util.writeU64(AppInfo.getUid());
        util.writeU32(ShareStore.getCount());
        util.writeU64(rid);
        util.writeString(appKey);
        util.writeString(content);
        // Writes util.current(), the write position reached after the content, into the two bytes
        // reserved at offset 0.
        util.writeU16At(util.current(), 0);
        return util.toByteArray();
    }
}
