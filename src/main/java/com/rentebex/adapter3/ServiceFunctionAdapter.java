/*
 * Supplies a fixed grid of seven service entries, each a label and an icon. The two arrays are
 * paired by index, so position n shows functionNames[n] with functionIcons[n]. getCount uses the
 * label array's length, so both arrays must keep the same number of entries.
 */
package com.rentebex.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.activity.service.SecondLevelActivity3;
import com.zhy.autolayout.utils.AutoUtils;

public class ServiceFunctionAdapter extends BaseAdapter {
    private Context context;
    private String[] functionNames = {"法律", "企业管理", "绿植", "文印", "快递", "订餐", "桶装水"};
    private int[] functionIcons = {R.drawable.law, R.drawable.manage, R.drawable.plant, R.drawable.printing, R.drawable.courier, R.drawable.meal, R.drawable.water};

    public ServiceFunctionAdapter(SecondLevelActivity3 activity) {
        this.context = activity;
    }

    @Override
    public int getCount() {
        return functionNames.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label string for that position.
        return functionNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceFunctionViewHolder serviceFunctionViewHolder;
        if (convertView == null) {
            serviceFunctionViewHolder = new ServiceFunctionViewHolder();
            // Inflated without a parent and scaled once by AutoUtils; recycled views reuse the
            // cached holder instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_function_gridview, null);
            serviceFunctionViewHolder.iconView = convertView.findViewById(R.id.imageView);
            serviceFunctionViewHolder.labelView = convertView.findViewById(R.id.textView);
            convertView.setTag(serviceFunctionViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            serviceFunctionViewHolder = (ServiceFunctionViewHolder) convertView.getTag();
        }
        //设置数据
        serviceFunctionViewHolder.labelView.setText(functionNames[position]);
        serviceFunctionViewHolder.iconView.setImageResource(functionIcons[position]);
        return convertView;
    }

    class ServiceFunctionViewHolder {
        ImageView iconView;
        TextView labelView;
    }
}
