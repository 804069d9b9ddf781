/*
 * Binds project beans to item_my_project_listview rows and shows only each project's name. The row
 * is inflated and its text view looked up only when no recycled view is given. The holder kept in
 * the view's tag is then reused, and the name is rewritten on every call.
 */
package com.rentebex.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.activity.me.MyProjectActivity;
import com.rentebex.bean.me.MyProjectListBeen;

import java.util.List;

public class MyProjectAdapter extends BaseAdapter {

    private Context context;
    private List<MyProjectListBeen.ProjectListBean> projectList;

    public MyProjectAdapter(MyProjectActivity appCompatActivity, List<MyProjectListBeen.ProjectListBean> projectList) {

        this.context = appCompatActivity;
        this.projectList = projectList;

    }

    @Override
    public int getCount() {
        return projectList.size();
    }

    @Override
    public Object getItem(int i) {
        return projectList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change whenever the list order changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MyProjectViewHolder mHolder;
        if (convertView == null) {
            mHolder = new MyProjectViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_project_listview, null);

            mHolder.projectNameView = convertView.findViewById(R.id.project_name_textView);

            convertView.setTag(mHolder);

            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {
            mHolder = (MyProjectViewHolder) convertView.getTag();
        }

        // The name is overwritten on every call, which replaces whatever a recycled row showed
        // before.
        mHolder.projectNameView.setText(projectList.get(i).getProname());

        return convertView;
    }

    class MyProjectViewHolder {

        TextView projectNameView; // 项目名称

    }

}
