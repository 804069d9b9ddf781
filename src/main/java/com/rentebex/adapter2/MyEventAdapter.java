/*
 * Lists events as rows of a title and an optional picture, reusing inflated rows through a holder
 * tag. When an event has a sketch path, Glide loads the image from ApiUrls.altBaseUrl joined with
 * that path; without one the image view is hidden.
 */
package com.rentebex.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.me.MyEventActivity;
import com.rentebex.bean.me.MyEventBeen;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyEventAdapter extends BaseAdapter {
    private Context context;
    private List<MyEventBeen.ActivityListBean> dataList;


    public MyEventAdapter(List<MyEventBeen.ActivityListBean> dataList, MyEventActivity context) {
        this.dataList = dataList;
        this.context=context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Position serves as the id.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MyEventHolder holder;
        // Inflation and view lookup happen only for a new row; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            holder = new MyEventHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_event_listview,
                    null);

            holder.titleText = convertView.findViewById(R.id.title_textView);
            holder.imageView = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (MyEventHolder) convertView.getTag();
        }

        holder.titleText.setText(dataList.get(i).getName());
        // Only null counts as missing: an empty sketch string still starts a load of the bare base
        // URL.
        if (dataList.get(i).getSketch() != null) {
            // a recycled row may have hidden the image
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(ApiUrls.altBaseUrl+dataList.get(i).getSketch())
                    .into(holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }


        return convertView;
    }

    class MyEventHolder {
        TextView titleText;
        ImageView imageView;

    }
}
