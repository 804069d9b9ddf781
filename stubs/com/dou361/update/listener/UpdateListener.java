// Stand-in for jjdxm-update 1.0.x (com.dou361.update.listener.UpdateListener), written for this
// project. Both methods are called on the main thread.
package com.dou361.update.listener;

public abstract class UpdateListener {

    /** The offered version is not newer than the installed one. */
    public abstract void noUpdate();

    /** code: the HTTP status of a failed check, or -1 for a network or parse error. */
    public abstract void onCheckError(int code, String errorMessage);
}
