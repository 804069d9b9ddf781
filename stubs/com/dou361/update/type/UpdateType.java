// Stand-in for jjdxm-update 1.0.x (com.dou361.update.type.UpdateType), written for this project.
package com.dou361.update.type;

public enum UpdateType {
    /** Asked by the user: every newer version is offered. */
    checkupdate,
    /** At start: a version the user chose to ignore is not offered again. */
    autoupdate
}
