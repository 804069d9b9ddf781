/*
 * Sets up UpdateHelper to check for a new app version with a GET request and to show a custom
 * dialog layout. A parser turns the server's JSON into a DownAppBeen, copies it into the static
 * updateBean, and then builds the library's Update from that bean. The check URL and download host
 * can each be overridden by a system property. This method only configures the helper; nothing
 * here starts the check.
 */
package com.rentebex.utils;

import android.content.Context;

import com.rentebex.R;
import com.rentebex.bean.DownAppBeen;
import com.rentebex.bean.UpdateBean;
import com.dou361.update.ParseData;
import com.dou361.update.UpdateHelper;
import com.dou361.update.bean.Update;
import com.dou361.update.type.RequestType;
import com.google.gson.Gson;

public class AppUpdateChecker {
    /**
     * Read once when the class loads; the setter below reads the property again with this value as
     * fallback, so a property set later still applies.
     */
    private static String checkUrl = System.getProperty("rentebex.checkUrl", "http://www.update-server.example/front/app/getAppPackage.do?type=1");
    private static UpdateBean updateBean;
    public static void checkForUpdate(Context context) {
        UpdateHelper.init(context);
        UpdateHelper.getInstance()
                .setMethod(RequestType.get)//设置get请求
                .setCheckUrl(System.getProperty("rentebex.checkUrl", checkUrl))//检测版本更新的地址
                .setClearCustomLayoutSetting()//恢复默认布局设置
                .setDialogLayout(R.layout.layout_update_dialog)//设置更新对话框布局
                .setCheckJsonParser(new ParseData() {
                    @Override public Update parse(String json) {
                        Gson gson = new Gson();
                        DownAppBeen downAppBean = gson.fromJson(json, DownAppBeen.class);
                        updateBean = new UpdateBean();
                        // Both the response code and the version are parsed with Integer.parseInt,
                        // so a non-numeric value throws NumberFormatException out of parse.
                        updateBean.setCode(Integer.parseInt(downAppBean.getCode()));
                        // The download URL is the host (property or default) followed by the
                        // package path from the response.
                        updateBean.setDownload_url(System.getProperty("rentebex.downloadHost", "http://www.update-server.example:8090/") + downAppBean.getData().getPackages());
                        LogUtils.d("setDownload_url++++http://www.update-server.example:8090/" + downAppBean.getData()
                            .getPackages());
                        // Updates built here are never forced.
                        updateBean.setForce(false);
                        updateBean.setUpdate_content(downAppBean.getData().getVersionDesc());
                        //设置版本号
                        updateBean.setV_code(Integer.parseInt(downAppBean.getData().getVersion()));
                        updateBean.setV_name(downAppBean.getData().getVersionName());
                        // The file size is scaled twice: 2.5 becomes 2560 here (truncated to int),
                        // and the setApkSize line below turns that into 2,621,440.
                        updateBean.setV_size((int)(downAppBean.getData().getFileSize()*1024.0));
                        Update update = new Update();
                        //此apk包的下载地址
                        update.setUpdateUrl(updateBean.getDownload_url());
                        //此apk包的版本号
                        update.setVersionCode(updateBean.getV_code());
                        LogUtils.d("getV_size+++"+updateBean.getV_size());
                        //此apk包的文件大小
                        update.setApkSize(updateBean.getV_size()*1024);
                        //此apk包的版本号名称
                        update.setVersionName(updateBean.getV_name());
                        //此apk包的更新内容
                        update.setUpdateContent(updateBean.getUpdate_content());
                        //此版本是否强制更新
                        update.setForce(updateBean.isForce());
                        return update;
                    }
                });
    }
}
