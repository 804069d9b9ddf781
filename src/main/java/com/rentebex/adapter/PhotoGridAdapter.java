/*
 * Feeds a photo-picking GridView: each cell shows a thumbnail for an id in photoIds and a checkbox
 * whose state comes from checkedStates. The setters return this so calls can be chained, and ids
 * missing from the map show as unchecked.
 */
package com.rentebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.rentebex.R;
import com.rentebex.utils.ThumbnailLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoGridAdapter extends BaseAdapter{

    private ArrayList<Long> photoIds = new ArrayList<>();
    private Context context;
    private ThumbnailLoader imageLoader;
    private HashMap<Long, Boolean> checkedStates = new HashMap<>();

    public PhotoGridAdapter(ThumbnailLoader imageLoader, Context context)
    {

        this.context = context;
        this.imageLoader = imageLoader;

    }

    public PhotoGridAdapter setChecked(Long id, Boolean b){
        checkedStates.put(id,b);
        return this;
    }

    /**
     * Stores the caller's list by reference, replacing the previous one.
     */
    public PhotoGridAdapter setPhotoIds(ArrayList<Long> photoIds) {
        this.photoIds = photoIds;
        return this;
    }


    @Override
    public int getCount() {
        return photoIds.size();
    }

    @Override
    public Object getItem(int position) {
        return photoIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        // A view is inflated only when none is recycled; the holder is stored under
        // R.id.holder_tag so the recycled branch can read it back.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_photo_gridview,null);
            holder = new PhotoViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.photo_imageView);
            holder.checkBox = convertView.findViewById(R.id.select_btn);
            convertView.setTag(R.id.holder_tag,holder);
            AutoUtils.autoSize(convertView);

        }else{
            holder = (PhotoViewHolder) convertView.getTag(R.id.holder_tag);
        }

        // Unboxes the stored Long, so the list must not contain null.
        long individualId = photoIds.get(position);

        // Checkbox state is set on every bind because a recycled view would otherwise show the
        // previous photo's state.
        holder.checkBox.setChecked(
                checkedStates.containsKey(individualId)?
                        checkedStates.get(individualId)
                        :false);

        imageLoader.loadThumbnail(individualId,holder.thumbnail);

        return convertView;
    }

    class PhotoViewHolder{
        ImageView thumbnail;
        CheckBox checkBox;
    }
}
