/*
 * Shows a park's activities in a RecyclerView, one row per ActivityBean, with its name, its begin
 * date, a calendar icon and a sketch image loaded by Glide. Each row's root view carries its bean
 * as a tag and shares this adapter as its click listener. A click serializes that tag with Gson
 * and hands the JSON string to the registered OnViewStringListener.
 */
package com.rentebex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.home.ParkDetailActivity;
import com.rentebex.bean.home.ParkDetailBeen;
import com.rentebex.listener.OnViewStringListener;
import com.google.gson.Gson;

import java.util.List;

public class ParkActivityAdapter extends RecyclerView.Adapter<ParkActivityAdapter.ParkActivityViewHolder> implements View.OnClickListener {
    private List<ParkDetailBeen.ActivityBean> items;
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called, and clicks before then do nothing.
     */
    private OnViewStringListener listener = null;//监听器

    public ParkActivityAdapter(List<ParkDetailBeen.ActivityBean> items, ParkDetailActivity context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the ActivityBean stored in onBindViewHolder, so the listener receives
            // that bean serialized as JSON.
            listener.onAction(v, new Gson().toJson(v.getTag()));
        }
    }

    @Override
    public void onBindViewHolder(ParkActivityViewHolder holder, int position) {
        holder.titleText.setText(items.get(position).getName());
        holder.contentText.setText(items.get(position).getBegindate());
        // Color and icon are set on every bind so a reused holder always shows them.
        holder.contentText.setTextColor(context.getResources().getColor(R.color.login_text));
        holder.calendarIcon.setVisibility(View.VISIBLE);
        // The URL is altBaseUrl plus the item's sketch path, and HIGH priority asks Glide to serve
        // these loads ahead of normal ones.
        DrawableTypeRequest<String> builder = Glide.with(context).load(ApiUrls.altBaseUrl + items.get(position).getSketch());
        builder.priority(Priority.HIGH);
        builder.into(holder.image);
        // The tag is refreshed on each bind, so a recycled row reports the item it now shows.
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public ParkActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_park_detail, parent, false);
        ParkActivityViewHolder viewHolder = new ParkActivityViewHolder(view);
        // All rows share this adapter as their listener, and onClick tells rows apart only through
        // the view tag.
        view.setOnClickListener(this);
        return viewHolder;
    }

    //点击监听
    public void setOnItemClickListener(OnViewStringListener listener) {
        this.listener = listener;
    }

    class ParkActivityViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleText;
        TextView contentText;
        ImageView calendarIcon;

        public ParkActivityViewHolder(View itemView) {
            super(itemView);
            // AutoUtils.autoSize runs on the row before its four child views are looked up once
            // and kept.
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            image = itemView.findViewById(R.id.news_imageView);
            titleText = itemView.findViewById(R.id.title_textView);
            contentText = itemView.findViewById(R.id.content_textView);
            calendarIcon = itemView.findViewById(R.id.rili_imageView);
        }
    }
}
