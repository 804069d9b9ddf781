/*
 * Declares what a video render view must offer: its Android View, a Bitmap, and setters for the
 * video's rotation, size, sample aspect ratio and aspect mode. Registered callbacks hear of
 * surface changes, destruction and resizes through an ISurfaceHolder, which can bind an
 * IMediaPlayer.
 */
package com.rentebex.activity.video;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.cloud.media.player.IMediaPlayer;

public interface IRenderView {

  View getView();

  boolean isValid();

  Bitmap getBitmap();

  void setVideoRotation(int degree);

  void setVideoSize(int width, int height);

  void setVideoSampleAspectRatio(int num, int den);

  void setAspectRatio(int aspectRatio);

  void addRenderCallback(IRenderCallback callback);

  void removeRenderCallback(IRenderCallback callback);

  void release();

  interface ISurfaceHolder {
    IRenderView getRenderView();

    void bindMediaPlayer(IMediaPlayer mp);

  }


  interface IRenderCallback {


    void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

    void onSurfaceDestroyed(ISurfaceHolder holder);

    void onSizeChanged(ISurfaceHolder holder, int width, int height);

  }

}
