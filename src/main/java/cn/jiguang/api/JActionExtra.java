/*
 * Declares the hooks a module must implement to act before registration and before login, and to
 * say for a given mode whether it applies.
 */
package cn.jiguang.api;

import android.content.Context;

/** Hooks a module may run before registration and login. */
public abstract class JActionExtra {

    public abstract Object beforRegister(Context context, int mode, String processName);

    public abstract Object beforLogin(Context context, int mode, String processName);

    public abstract boolean checkAction(int mode);
}
