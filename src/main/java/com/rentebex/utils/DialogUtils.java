/*
 * Creates a LoadingDialog with the NoTitleDialog style, shows it, and returns it so the caller can
 * dismiss it.
 */
package com.rentebex.utils;

import android.content.Context;

import com.rentebex.R;
import com.rentebex.view.LoadingDialog;

public class DialogUtils {
    /**
     * 创建并显示 LoadingDialog 对象
     *
     * @param context 上下文对象
     * @return 返回LoadingDialog
     */
    public static LoadingDialog showDialog(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.NoTitleDialog);
        loadingDialog.show();
        return loadingDialog;
    }

}
