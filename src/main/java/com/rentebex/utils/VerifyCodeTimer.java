/*
 * CountDownTimer that drives a TextView's verification-code countdown, styled by mode. In
 * UNSENDCODE, PASSWORDOR and CODEOR, each tick shows whole seconds with an "s" suffix and makes
 * the view unclickable; onFinish makes it clickable again with a label. SENDCODE touches no view
 * and only records the remaining seconds for getRemainingSeconds. The Context constructor stores
 * no view, so only SENDCODE can be used with it.
 */
package com.rentebex.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.rentebex.R;

public class VerifyCodeTimer extends CountDownTimer {


    private int mode;
    private TextView textView;
    /**
     * Updated only in SENDCODE mode; otherwise it stays 0.
     */
    private int remainingSeconds;
    /**
     * //已经发送验证码
     */
    public static final int  SENDCODE =  2;
    /**
     *没有发送过验证码
     */
    public static final int  UNSENDCODE =  0;
    /**
     * 隐藏密码与密码的切换
     */
    public  static final int  PASSWORDOR = 1;
    /**
     * 已经发送验证码.隐藏密码
     */
    public static final int CODEOR=3;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public VerifyCodeTimer(Context mContext, int mode,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mode = mode;
    }

    public VerifyCodeTimer(TextView textView, int mode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.mode = mode;
    }

    public int getRemainingSeconds(){
        return  remainingSeconds;
    }

    @Override
    public void onFinish() {
        // On finish each mode restores a clickable label and its own background and color, except
        // SENDCODE, which changes nothing.
        if (mode == UNSENDCODE) {
            textView.setClickable(true);
            textView.setText("获取验证码");
            textView.setTextColor(Color.parseColor("#23AC38"));
        }else if (mode == PASSWORDOR){
            textView.setClickable(true);
            textView.setText("获取");
            textView.setBackgroundResource(R.drawable.get_code_bg);
            textView.setTextColor(Color.parseColor("#F39700"));
        }  else if (mode ==SENDCODE){

        }else if (mode == CODEOR){
            textView.setClickable(true);
            textView.setText("获取验证码");
            textView.setBackgroundResource(R.drawable.login_botton_orange);

        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mode == UNSENDCODE) {
            textView.setClickable(false);
            // Integer division truncates: 59,400 ms left shows "59s" and 900 ms shows "0s".
            textView.setText(millisUntilFinished / 1000 + "s");
            textView.setBackgroundResource(R.drawable.login_orange_half);
            textView.setTextColor(Color.parseColor("#72808D"));
            SpannableString spannableString = new SpannableString(textView.getText().toString());
            ForegroundColorSpan colorSpan;
            // Inside the UNSENDCODE branch this test is always true, so the first color is the one
            // used.
            if (mode == UNSENDCODE) {
                colorSpan = new ForegroundColorSpan(Color.parseColor("#72808D"));
            }else {
                colorSpan = new ForegroundColorSpan(Color.parseColor("#858B86"));
            }

//        下面这行代码作用是将从字符串的第0位到第2位之间的字色改为上面的颜色
            spannableString.setSpan(colorSpan, 0, 2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else if (mode == PASSWORDOR){

            textView.setClickable(false);
            textView.setText(millisUntilFinished / 1000 + "s");
            textView.setBackgroundResource(R.drawable.get_code_bg);
            textView.setTextColor(Color.parseColor("#858B86"));

            SpannableString spannableString = new SpannableString(textView.getText().toString());
            ForegroundColorSpan colorSpan;
            // Inside the PASSWORDOR branch the else path is always taken.
            if (mode == UNSENDCODE) {
                colorSpan = new ForegroundColorSpan(Color.parseColor("#72808D"));
            }else {
                colorSpan = new ForegroundColorSpan(Color.parseColor("#858B86"));
            }

//        下面这行代码作用是将从字符串的第0位到第2位之间的字色改为上面的颜色
            spannableString.setSpan(colorSpan, 0, 2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }else if (mode == SENDCODE){
            // Truncated to whole seconds, as in the labels of the other modes.
            remainingSeconds = (int)(millisUntilFinished / 1000);
        }else if (mode ==CODEOR){
            textView.setClickable(false);
            textView.setText(millisUntilFinished / 1000 + "s");
            textView.setBackgroundResource(R.drawable.shape_gray_bg_log);
            SpannableString spannableString = new SpannableString(textView.getText().toString());
            // CODEOR always colors the first two characters with this single color, with no mode
            // test.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
          spannableString.setSpan(colorSpan, 0, 2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }

    }

}
