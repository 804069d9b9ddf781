/*
 * Reads two flags from the private "video-settings" preferences file: portrait, which defaults to
 * true, and cropping, which is stored under the key "isCrapping" and defaults to false.
 */
package com.rentebex.activity.video;

import android.content.Context;
import android.content.SharedPreferences;

public class VideoSettings {
  public static boolean isPortrait(Context context) {
    SharedPreferences preferences = context.getSharedPreferences("video-settings", 0);
    return preferences.getBoolean("isPortrait", true);
  }

  public static boolean isCropping(Context context) {
    SharedPreferences preferences = context.getSharedPreferences("video-settings", 0);
    return preferences.getBoolean("isCrapping", false);
  }
}
