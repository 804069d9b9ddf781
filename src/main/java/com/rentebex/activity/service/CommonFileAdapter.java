/*
 * Binds each shared-file entry to one item_common_file row showing its name, company and creation
 * time.
 */
package com.rentebex.activity.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.bean.service.CommonFileBeen;

import java.util.List;

/**
 * List adapter for the shared files; each row shows the file name, the company that shared it and
 * the time. The list is kept by reference.
 */
public class CommonFileAdapter extends BaseAdapter {
    private Context context;
    private List<CommonFileBeen.DataBean.FileListBean> fileList;

    public CommonFileAdapter(Context context, List<CommonFileBeen.DataBean.FileListBean> fileList) {
        this.context = context;
        this.fileList = fileList;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so entries the owner adds or removes appear
        // after notifyDataSetChanged.
        return fileList.size();
    }

    @Override
    public Object getItem(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; all three texts are set below on every call, so no
        // text from another file is left behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_common_file, parent, false);
        }
        CommonFileBeen.DataBean.FileListBean file = fileList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_file_name)).setText(file.getName());
        ((TextView) convertView.findViewById(R.id.tv_file_company)).setText(file.getComName());
        ((TextView) convertView.findViewById(R.id.tv_file_time)).setText(file.getCreateTime());
        return convertView;
    }
}
