/*
 * A modal progress dialog that inflates its layout in the constructor, centers itself and dims
 * what lies behind it.
 */
package com.rentebex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.rentebex.R;

public class LoadingDialog extends Dialog {
    
    private WindowManager.LayoutParams layoutParams;
    
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.setContentView(R.layout.ios_juhua_layout);
        LinearLayout linearLayout = super.findViewById(R.id.ll_dialog);
        ProgressBar progressBar = super.findViewById(R.id.pb_dialog);
        //设置块的属性
        this.setCancelable(false);//这个弹出框不可取消
        this.setCanceledOnTouchOutside(false);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;//居中显示
        if (layoutParams == null) {
            layoutParams = this.getWindow().getAttributes();
        }
        // Dims the background to 20 percent, applied through the window attributes fetched above.
        layoutParams.dimAmount = 0.2f;
        this.getWindow().setAttributes(layoutParams);
    }
    
}
