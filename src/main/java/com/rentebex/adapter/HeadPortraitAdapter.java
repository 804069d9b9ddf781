/*
 * Shows enrolled users' avatars in a RecyclerView, one round image per EnrollListBean, loaded by
 * Glide from ApiUrls.altBaseUrl plus the header path.
 */
package com.rentebex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.BitmapTypeRequest;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.bean.home.EventDetailBeen;
import com.rentebex.utils.LogUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HeadPortraitAdapter extends RecyclerView.Adapter<HeadPortraitAdapter.HeadViewHolder> {
    private List<EventDetailBeen.EnrollListBean> enrollList;

    private Context context;

    public HeadPortraitAdapter(List<EventDetailBeen.EnrollListBean> enrollList, Context context) {
        this.enrollList = enrollList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView asks for the count often, so this line
        // runs many times.
        LogUtils.log("getItemCount+++getItemCount++getItemCount++"+enrollList.size());
        return enrollList.size();
    }

    @Override
    public void onBindViewHolder(HeadViewHolder holder, int position) {
        // asBitmap decodes the avatar as a static bitmap and the placeholder shows userpic while
        // loading; both options are set on the request before into starts it.
        BitmapTypeRequest request = Glide.with(context).load(ApiUrls.altBaseUrl+enrollList.get(position).getHeader()).asBitmap();
        request.placeholder(R.mipmap.userpic);
        request.into(holder.avatar);
    }

    @Override
    public HeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_head_portrait,parent,false));
    }

    class HeadViewHolder extends RecyclerView.ViewHolder{
        ImageView avatar;
        public HeadViewHolder(View itemView) {
            super(itemView);
            // Scales the item once at creation, before the avatar view is looked up.
            AutoUtils.autoSize(itemView);
            avatar=itemView.findViewById(R.id.round_imageView);
        }
    }
}
