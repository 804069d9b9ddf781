/*
 * Shows event scene entries in a RecyclerView, one image and caption per HdxctBean.
 * onCreateViewHolder inflates the item layout and caches its views, and onBindViewHolder loads the
 * image with Glide and sets the remark text.
 */
package com.rentebex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.bean.home.EventDetailBeen;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class EventSceneAdapter extends RecyclerView.Adapter<EventSceneAdapter.SceneViewHolder> {

    private List<EventDetailBeen.HdxctBean> scenes;

    private Context context;

    public EventSceneAdapter(List<EventDetailBeen.HdxctBean> scenes,Context context){
        this.scenes=scenes;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(SceneViewHolder holder, int position) {
        // The image URL is ApiUrls.altBaseUrl followed by the entry's catalog path, and Glide
        // loads it asynchronously into the cached ImageView.
        Glide.with(context).load(ApiUrls.altBaseUrl+scenes.get(position).getCatalog()).into(holder.image);
        holder.title.setText(scenes.get(position).getRemark());
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which is held by reference.
        return scenes.size();
    }

    @Override
    public SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneViewHolder(LayoutInflater.from(context).inflate(R.layout.item_event_detail_scene,parent,false));
    }

    class SceneViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView title;
        public SceneViewHolder(View itemView) {
            super(itemView);
            // Scaling is applied once, when the holder is created, before its child views are
            // looked up.
            AutoUtils.autoSize(itemView);
            image=itemView.findViewById(R.id.scene_imageView);
            title=itemView.findViewById(R.id.title_textView);
        }
    }
}
