/*
 * Binds park events or news into a shared card layout, choosing fields by the type string given at
 * construction. Clicks on every item view come to this adapter. It passes the bound item, turned
 * into JSON by Gson, to the registered OnViewStringListener. imageHeight is computed once from the
 * screen width and applied to each holder's image.
 */
package com.rentebex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.bean.home.ParkEventNewsInfo;
import com.rentebex.listener.OnViewStringListener;
import com.rentebex.utils.NetworkUtils;
import com.google.gson.Gson;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ParkEventAdapter extends RecyclerView.Adapter<ParkEventAdapter.NewsViewHolder> implements View.OnClickListener{

    private List<ParkEventNewsInfo> events;

    private Context context;

    private String type;

    private OnViewStringListener itemClickListener=null;

    /**
     * Image height in pixels, 62% of the screen width, read by each NewsViewHolder.
     */
    private int imageHeight=0;

    public ParkEventAdapter(List<ParkEventNewsInfo> events, Context context, String type) {
        this.events = events;
        this.context = context;
        this.type = type;
        // A 1080-pixel-wide screen gives 1080 * 0.62 = 669.6, truncated to 669; it must be set
        // here because holders read it when they are created.
        imageHeight= (int)(NetworkUtils.getScreenWidth(context)*0.62f);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener!=null){
            // The tag is the ParkEventNewsInfo set in onBindViewHolder; with no listener set the
            // click is ignored.
            itemClickListener.onAction(v,new Gson().toJson(v.getTag()));
        }
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // type must be non-null; a value other than "1", "2" or "3" leaves the reused views as
        // they were and only updates the tag.
        if(type.equals("1")){
            holder.title.setText(events.get(position).getName());

            if(!TextUtils.isEmpty(events.get(position).getBegindate())){
                // Keeps the date part before the first space and drops its first five characters,
                // so a value shaped yyyy-MM-dd HH:mm shows as MM-dd; the date part must be at
                // least five characters long.
                String begin=events.get(position).getBegindate().split(" ")[0].substring(5);

                holder.content.setText(""+begin+"开始");
            }else {

                holder.content.setText("");
            }

            // Colour and visibility are set in every branch because holders are reused across
            // positions.
            holder.content.setTextColor(context.getResources().getColor(R.color.login_text));
            holder.calendarIcon.setVisibility(View.VISIBLE);

            DrawableTypeRequest<String> content=Glide.with(context).load(ApiUrls.altBaseUrl+events.get(position).getSketch());
            content.priority(Priority.HIGH);
            content.into(holder.image);

            holder.contentLayout.setVisibility(View.VISIBLE);
        }else if(type.equals("2")){

            // Types "2" and "3" bind the same way: title, summary text and pic image, with the
            // calendar icon and content row hidden.
            holder.title.setText(events.get(position).getTitle());
            holder.calendarIcon.setVisibility(View.GONE);

            holder.content.setText(events.get(position).getSummary());
            holder.content.setTextColor(context.getResources().getColor(R.color.home_news_content));

            DrawableTypeRequest<String> content=Glide.with(context).load(ApiUrls.altBaseUrl+events.get(position).getPic());
            content.priority(Priority.HIGH);
            content.into(holder.image);

            holder.contentLayout.setVisibility(View.GONE);
        } else if(type.equals("3")){

            holder.title.setText(events.get(position).getTitle());
            holder.calendarIcon.setVisibility(View.GONE);

            holder.content.setText(events.get(position).getSummary());
            holder.content.setTextColor(context.getResources().getColor(R.color.home_news_content));

            DrawableTypeRequest<String> content=Glide.with(context).load(ApiUrls.altBaseUrl+events.get(position).getPic());
            content.priority(Priority.HIGH);
            content.into(holder.image);

            holder.contentLayout.setVisibility(View.GONE);
        }

        // The tag is set on every bind so onClick reports the item at this holder's current
        // position.
        holder.itemView.setTag(events.get(position));
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View Itemview = LayoutInflater.from(context).inflate(R.layout.item_home_login, parent, false);
        NewsViewHolder holder = new NewsViewHolder(Itemview);
        // All rows share this adapter as their click handler and are told apart only by the tag.
        Itemview.setOnClickListener(this);
        return holder;
    }

    public void setItemClickListener(OnViewStringListener clickListener){
        this.itemClickListener = clickListener;
    }

    class NewsViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView title;
        TextView content;
        ImageView calendarIcon;
        LinearLayout contentLayout;

        public NewsViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            image=itemView.findViewById(R.id.news_imageView);
            title=itemView.findViewById(R.id.title_textView);
            content=itemView.findViewById(R.id.content_textView);
            calendarIcon=itemView.findViewById(R.id.rili_imageView);
            contentLayout=itemView.findViewById(R.id.ll_content);


            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)image.getLayoutParams();
            params.height=imageHeight;

            image.setLayoutParams(params);
        }
    }
}
