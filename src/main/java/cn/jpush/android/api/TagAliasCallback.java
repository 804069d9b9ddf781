package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code is 0 on success, else an error code (JPushInterface.a_2). */
    void gotResult(int code, String alias, Set<String> tags);
}
