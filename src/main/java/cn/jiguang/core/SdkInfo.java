/*
 * Names the core SDK after SdkType's JCORE constant, so coreSdkName is the string "JCORE".
 */
package cn.jiguang.core;

import cn.jiguang.api.SdkType;

public final class SdkInfo {
    public static final String coreSdkName = SdkType.JCORE.name();

    private SdkInfo() {
    }
}
