/*
 * Works out a video view's measured width and height from Android measure specs, the video's pixel
 * size, rotation, sample aspect ratio and an aspect mode. Callers set those values through the
 * setters, call doMeasure, and then read the result with getMeasuredWidth and getMeasuredHeight.
 * The fields persist between calls, so a value stays in force until it is set again.
 */
package com.rentebex.activity.video;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

public final class MeasureHelper {

  /**
   * Aspect mode read by doMeasure when both specs are AT_MOST: 0 (the default), 4 and 5 fit inside
   * the space, 1 fills it, and any other value except 3 fits without going past the video's own
   * size.
   */
  private int     aspectMode = 0;
  private int     measuredWidth;
  private int     measuredHeight;
  private int     videoWidth;
  private int     videoHeight;
  private int     videoRotation;
  private int     sarNum;
  private int     sarDen;

  public MeasureHelper(View mPView){
    new WeakReference<>(mPView);
  }
  public void setVideoSize(int width,int height){
    videoWidth = width;
    videoHeight = height;
  }
  public void setVideoSampleAspectRatio(int num,int den){
    sarNum = num;
    sarDen = den;
  }
  public void setVideoRotation(int degree){
    videoRotation = degree;
  }
  public void setAspectRatio(int aspectRatio){
    aspectMode = aspectRatio;
  }
    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // When the video is turned a quarter turn, the view's width limits the video's height, so the
    // two specs are swapped before any size is worked out.
    if(videoRotation == 90 || videoRotation ==  270){
      int temp = widthMeasureSpec;
      widthMeasureSpec = heightMeasureSpec;
      heightMeasureSpec = temp;
    }
    // Starting sizes are the video's own size under UNSPECIFIED and the spec size otherwise. They
    // stand unchanged while no video size is known yet.
    int width = View.getDefaultSize(videoWidth,widthMeasureSpec);
    int height = View.getDefaultSize(videoHeight,heightMeasureSpec);
    // mode 3 takes the measure specs unchanged
    if(aspectMode != 3){
      if(videoWidth > 0 && videoHeight > 0){
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSpeciZe = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSpeciZe = View.MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == View.MeasureSpec.AT_MOST
                && heightSpecMode == View.MeasureSpec.AT_MOST) {
          float specAspectRatio = (float) widthSpeciZe / (float) heightSpeciZe;
          float displayAspectRatio;
          switch (aspectMode) {
            case 4:
              displayAspectRatio = 16.0f / 9.0f;
              if (videoRotation == 90 || videoRotation == 270)
                displayAspectRatio = 9.0f / 16.0f;
              break;
            case 5:
              displayAspectRatio = 4.0f / 3.0f;
              if (videoRotation == 90 || videoRotation == 270)
                displayAspectRatio = 3.0f / 4.0f;
              break;
            default:
              // The default display ratio is the pixel ratio, scaled by the sample aspect ratio
              // when both of its parts are positive. For example, 720x576 with 16:15 gives 1.25 *
              // 16 / 15 ≈ 1.333.
              displayAspectRatio = (float)videoWidth/(float)videoHeight;
              if(sarNum > 0 && sarDen > 0)
                displayAspectRatio = displayAspectRatio * sarNum / sarDen;
              break;
          }
          // True when the picture is wider than the space on offer. This decides which side is
          // pinned to the spec.
          boolean shouldBeWider = displayAspectRatio > specAspectRatio;
          switch (aspectMode) {
            case 1:
              // fill the available space
              if (shouldBeWider) {
                height = heightSpeciZe;
                // Fill pins the other side, so the picture overflows the space. A 1920x1080 video
                // in 1080x1920 gives height 1920 and width 3413.
                width = (int) (height * displayAspectRatio);
              } else {
                width = widthSpeciZe;
                height = (int) (width / displayAspectRatio);
              }
              break;
            case 0:
            case 4:
            case 5:
              // fit inside the available space
              if (shouldBeWider) {
                // Fit pins the limiting side. The same 1920x1080 video in 1080x1920 gives width
                // 1080 and height 607.
                width = widthSpeciZe;
                height = (int) (width / displayAspectRatio);
              } else {
                height = heightSpeciZe;
                width = (int) (height * displayAspectRatio);
              }
              break;
            default:
              if (shouldBeWider) {
                // too wide, fix width
                width = Math.min(videoWidth, widthSpeciZe);
                height = (int) (width / displayAspectRatio);
              } else {
                // too high, fix height
                height = Math.min(videoHeight, heightSpeciZe);
                width = (int) (height * displayAspectRatio);
              }
              break;
          }

        }else if(widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY){
          // With both sides fixed, the integer cross products compare the two ratios without
          // dividing, and the side that is too long is shrunk. A 1920x1080 video in an exact
          // 1080x1080 gives height 1080*1080/1920 = 607.
          if (videoWidth * height < width * videoHeight) {
            width = height * videoWidth / videoHeight;
          } else if ((videoWidth * height) > width * videoHeight) {
            height = width * videoHeight / videoWidth;
          }
        }else if(widthSpecMode == View.MeasureSpec.EXACTLY){
          // Width is fixed and height follows the video's ratio. The height is clipped only under
          // an AT_MOST limit, not under UNSPECIFIED.
          height = widthSpeciZe*videoHeight / videoWidth;
          if(heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpeciZe)
            height = heightSpeciZe;
        }else if(heightSpecMode == View.MeasureSpec.EXACTLY){
          width = videoWidth*heightSpeciZe/videoHeight;
          if(widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpeciZe)
            width = widthSpeciZe;
        }else{
          // When neither side is exact, the video's size is the start. It is shrunk to any AT_MOST
          // limit, height first and then width, and the other side is recomputed each time so the
          // ratio holds.
          width = videoWidth;
          height = videoHeight;
          if(heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpeciZe){
            height = heightSpeciZe;
            width = height * videoWidth/videoHeight;
          }
          if(widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpeciZe){
            width = widthSpeciZe;
            height = width * videoHeight/videoWidth;
          }
        }
      }else{
        Log.d("MeasureHelper", "no size yet");
      }
    }else{
      width = widthMeasureSpec;
      height = heightMeasureSpec;
    }
    // The results are stored only here. The getters return the last doMeasure outcome, or 0 before
    // the first call.
    measuredWidth = width;
    measuredHeight = height;
    }
}
