/*
 * ListView adapter for video rows. Each VideoListBean shows a title, a begin date, an address, a
 * thumbnail loaded by Glide as a bitmap, and a label found by matching its live type against the
 * type list's data values. Rows are reused through a holder kept in the view tag. The current time
 * is captured as text in today whenever a new row view is inflated, and in modes other than 1
 * isOnAir compares it with the video's begin and end dates.
 */
package com.rentebex.adapter;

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
import com.rentebex.bean.home.VideoBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
    /**
     * Current time as formatted text, set by updateToday; it is null until the first row is
     * inflated or updateToday is called.
     */
    private String today;
    private int mode = 0;
    private List<VideoBeen.DataBean.VideoListBean> videos;
    private List<VideoBeen.DataBean.ZblxListBean> types;
    private Context context;

    public VideoListAdapter(List<VideoBeen.DataBean.ZblxListBean> lable, List<VideoBeen.DataBean.VideoListBean> videos, Context context) {
        this.videos = videos;
        this.types = lable;
        this.context = context;

        NetworkUtils.getScreenWidth(context);
    }

    //初始化模式
    public void setMode(int i) {
        mode = i;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new VideoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video, null);
            viewHolder.videoImage = convertView.findViewById(R.id.video_imageView);
            viewHolder.tagIcon = convertView.findViewById(R.id.tag_imageView);
            viewHolder.tagIcon.setVisibility(View.GONE);
            viewHolder.tagText = convertView.findViewById(R.id.tag_textView);
            viewHolder.titleText = convertView.findViewById(R.id.title_textView);
            viewHolder.addressText = convertView.findViewById(R.id.address_textView);
            viewHolder.timeText = convertView.findViewById(R.id.time_textView);
            viewHolder.labelText = convertView.findViewById(R.id.lable_textView);
            // updateToday runs only when a new row is inflated, so today holds the time of the
            // latest inflation, not of each bind.
            updateToday();
            convertView.setTag(viewHolder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (VideoViewHolder) convertView.getTag();
        }
        // Every type is checked: if several match, the last one's name wins, and with no match the
        // label text is left as it was.
        for (int j = 0; j < types.size(); j++) {
            // dataValue is parsed as an int, so a non-numeric value throws NumberFormatException.
            if (videos.get(position).getLiveType() == Integer.valueOf(types.get(j).getDataValue()).intValue()) {
                viewHolder.labelText.setText(types.get(j).getDataName());
            }
        }
        viewHolder.titleText.setText(videos.get(position).getName());
        viewHolder.timeText.setText(videos.get(position).getBegindate());
        viewHolder.addressText.setText(videos.get(position).getAddress());

        // asBitmap makes Glide decode the thumbnail as a still bitmap.
        Glide.with(context).load(ApiUrls.altBaseUrl + videos.get(position).getSketch())
                .asBitmap().into(viewHolder.videoImage);
        LogUtils.log("lable+++lable+++lable++" + mode);
        // Both branches leave the icon visible and the tag text hidden, and modes other than 1
        // also run isOnAir for this position.
        if (mode == 1) {
            viewHolder.tagText.setVisibility(View.GONE);
            viewHolder.tagIcon.setVisibility(View.VISIBLE);
        } else {
            isOnAir(position);
            viewHolder.tagIcon.setVisibility(View.VISIBLE);
            viewHolder.tagText.setVisibility(View.GONE);

        }
        return convertView;
    }

    class VideoViewHolder {
        ImageView videoImage;
        ImageView tagIcon;
        TextView tagText;
        TextView titleText;
        TextView addressText;
        TextView timeText;
        TextView labelText;
    }

    //当前时间是否在开始和结束时间之间
    private Boolean isOnAir(int item) {
        // Gives true only when begin <= today <= end, with all three parsed by the pattern below;
        // any parse failure leaves false.
        Boolean sign = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        LogUtils.log("todayTime+++TimeCompare+item++" + today);
        LogUtils.log("getBegindate+++TimeCompare+item++" + videos.get(item).getBegindate());
        try {
            Date todayDate = format.parse(today);
            Date beginDate = format.parse(videos.get(item).getBegindate());
            Date endDate = format.parse(videos.get(item).getEnddate());
            // A begin later than today returns false at once without comparing the end.
            if ((todayDate.getTime() - beginDate.getTime()) >= 0) {
                LogUtils.log("return true+++++return true+++++");
                if ((endDate.getTime() - todayDate.getTime()) >= 0) {
                    sign = true;
                }
            } else {
                LogUtils.log("return false+++++return false+++++");
                return sign;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    //记录当前时间
    public void updateToday() {
        // Stores the current time as text in this pattern, extra spaces included, for isOnAir to
        // parse.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd   HH:mm:ss     ");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        today = formatter.format(curDate);
        LogUtils.log("todayTime++++todayTime+++" + today);
    }
}
