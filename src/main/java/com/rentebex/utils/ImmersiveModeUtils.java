/*
 * Each call flips immersive mode on the activity's decor view by XORing the system UI flags its
 * API level supports, so a second call restores the earlier state. It does nothing below API 11.
 */
package com.rentebex.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;

public class ImmersiveModeUtils {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)//专供SDK版本在11版本以上的调用，就是系统版本在3.0版本以上
    public static void toggleImmersiveMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;//如果版本小于11,就直接返回
        }
        int mode = activity.getWindow().getDecorView().getSystemUiVisibility();//getSystemUiVisibility 获取当前的系统UI标志。
        // The sticky bit is already set exactly when OR-ing it in leaves mode unchanged; the
        // result only picks the log text.
        boolean immersiveMode = (mode | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == mode;
        Log.i("FullScreenUtils", immersiveMode ? "Turning immersive mode mode off. " : "Turning immersive mode mode on.");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {// 在SDK版本不小于14时
            // XOR turns the flag on if it was off and off if it was on, matching the toggle.
            mode ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;//隐藏导航
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//在SDK不小于16时
            mode ^= View.SYSTEM_UI_FLAG_FULLSCREEN;//全屏
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {//在SDK不小于18时
            mode ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(mode);//将模式切换
    }
}
