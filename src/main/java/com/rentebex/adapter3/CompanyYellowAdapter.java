/*
 * Adapts a list of company directory entries to rows showing a logo, company name, contact person,
 * phone, service description and address. Views are looked up once per inflated row and cached in
 * a holder set as the row's tag. Each getView call then fills them from the entry at that
 * position.
 */
package com.rentebex.adapter3;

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
import com.rentebex.activity.service.CompanyYellowActivity;
import com.rentebex.bean.service.CompanyYellowBeen;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CompanyYellowAdapter extends BaseAdapter {
    private Context context;
    private List<CompanyYellowBeen.PagesListBean> companyList;

    /**
     * The adapter keeps the caller's list itself, not a copy, so getCount and getView see later
     * changes made to it.
     */
    public CompanyYellowAdapter(CompanyYellowActivity activity, List<CompanyYellowBeen.PagesListBean> pagesListBeen) {
        this.context = activity;
        this.companyList = pagesListBeen;
    }

    @Override
    public int getCount() {
        return companyList.size();
    }

    @Override
    public Object getItem(int position) {
        return companyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyYellowViewHolder companyYellowViewHolder;
        if (convertView == null) {
            companyYellowViewHolder = new CompanyYellowViewHolder();
            // Inflated with a null parent, so the inflater does not apply layout params from the
            // row's root element; AutoUtils then scales the new row once.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_compant_yellow, null);
            companyYellowViewHolder.companyNameView = convertView.findViewById(R.id.tv_companyname_item);
            companyYellowViewHolder.contactView = convertView.findViewById(R.id.tv_personname_item);
            companyYellowViewHolder.telView = convertView.findViewById(R.id.tv_telnum_item);
            companyYellowViewHolder.serviceView = convertView.findViewById(R.id.tv_service_item);
            companyYellowViewHolder.addressView = convertView.findViewById(R.id.tv_address_item);
            companyYellowViewHolder.logoView = convertView.findViewById(R.id.iv_yellow_item);
            convertView.setTag(companyYellowViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            companyYellowViewHolder = (CompanyYellowViewHolder) convertView.getTag();
        }
        //设置数据
        Glide.with(context).load(ApiUrls.altBaseUrl + companyList.get(position).getComlogo()).asBitmap().into(companyYellowViewHolder.logoView);
        companyYellowViewHolder.companyNameView.setText(companyList.get(position).getComName());
        companyYellowViewHolder.contactView.setText(companyList.get(position).getContactor());
        companyYellowViewHolder.telView.setText(companyList.get(position).getComtel());
        companyYellowViewHolder.serviceView.setText(companyList.get(position).getContent());
        companyYellowViewHolder.addressView.setText(companyList.get(position).getComadress());
        return convertView;
    }


    class CompanyYellowViewHolder {
        ImageView logoView;
        TextView companyNameView;
        TextView contactView;
        TextView telView;
        TextView serviceView;
        TextView addressView;
    }
}
