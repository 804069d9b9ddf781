/*
 * ListView adapter that shows ParkEventNewsInfo rows in one of three looks chosen by mode:
 * activity (1), park (0) or news (any other value). The banner image height is fixed at
 * construction from the screen width. Rows are reused through a holder kept in the view tag, and
 * each getView call rebinds the icon, the visibilities and the text for the current mode. mode is
 * read on every getView call, so a setMode change shows up on rows drawn after it.
 */
package com.rentebex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.bean.home.ParkEventNewsInfo;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.NetworkUtils;

import java.util.List;

public class ParkEventNewsAdapter extends BaseAdapter {
    private List<ParkEventNewsInfo> items;
    private Context context;
    private int mode = 0;//1 活动, 0 园区, 其他 资讯
    private int itemImageHeight = 0;

    public ParkEventNewsAdapter(List<ParkEventNewsInfo> items, Context context) {
        this.items = items;
        this.context = context;

        //根据屏幕宽度计算图片的高
        int windowW = NetworkUtils.getScreenWidth(context);
        // Image height is 62% of the screen width, truncated: a screen 1080 px wide gives (int)
        // 669.6 = 669 px.
        itemImageHeight = (int) (0.62f * windowW);
    }

    //初始化模式
    public void setMode(int i) {
        mode = i;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParkEventNewsViewHolder viewHolder = null;
        // A new row is built only when ListView has none to reuse; otherwise the holder comes back
        // from the tag.
        if (convertView == null) {
            viewHolder = new ParkEventNewsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_nologin, null);
            viewHolder.logoImage = convertView.findViewById(R.id.lable_imageView);
            viewHolder.titleText = convertView.findViewById(R.id.title_textView);
            viewHolder.addressLayout = convertView.findViewById(R.id.address_linear);
            viewHolder.addressText = convertView.findViewById(R.id.address_textView);
            viewHolder.timeLayout = convertView.findViewById(R.id.telOrTime_linear);
            viewHolder.timeIcon = convertView.findViewById(R.id.telOrTime_imageView);
            viewHolder.timeText = convertView.findViewById(R.id.telOrTime_textView);
            viewHolder.contentText = convertView.findViewById(R.id.news_content_textView);

            // The cast assumes the image sits in a LinearLayout, and the height is set once at
            // creation because itemImageHeight does not change after construction.
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) viewHolder.logoImage.getLayoutParams();
            para.height = itemImageHeight;
            viewHolder.logoImage.setLayoutParams(para);
            convertView.setTag(viewHolder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ParkEventNewsViewHolder) convertView.getTag();
        }
        // Each branch sets the visibility of the address, time and content areas itself, so a
        // reused row never keeps layout from its earlier binding.
        if (mode == 1) {
            viewHolder.timeIcon.setImageResource(R.mipmap.rili);
            viewHolder.addressLayout.setVisibility(View.VISIBLE);
            viewHolder.timeLayout.setVisibility(View.VISIBLE);
            viewHolder.contentText.setVisibility(View.GONE);
            LogUtils.log("I++++IIII+++++IIIIIIII++++" + position);
            DrawableTypeRequest<String> builder = Glide.with(context).load(ApiUrls.altBaseUrl + items.get(position).getSketch());
            builder.priority(Priority.HIGH);
            builder.into(viewHolder.logoImage);
            viewHolder.titleText.setText(items.get(position).getName());
            LogUtils.log("+++++++++++++++++++++++++++++++++" + items.get(position).getAddress());
            viewHolder.addressText.setText(items.get(position).getAddress());
            // An empty or null begin date clears the time text so a reused row shows no stale
            // date.
            if (TextUtils.isEmpty(items.get(position).getBegindate())) {
                viewHolder.timeText.setText("");
            } else {
                // Takes the part before the first space and drops its first five characters, so a
                // yyyy-MM-dd HH:mm value shows as MM-dd; a date part shorter than five characters
                // throws StringIndexOutOfBoundsException.
                String time = items.get(position).getBegindate().split(" ")[0].substring(5);
                viewHolder.timeText.setText(time + "开始");
            }
        } else if (mode == 0) {
            // Park mode reuses the time slot for the telephone number, with a phone icon instead
            // of the calendar.
            viewHolder.timeIcon.setImageResource(R.mipmap.phone);
            viewHolder.addressLayout.setVisibility(View.VISIBLE);
            viewHolder.timeLayout.setVisibility(View.VISIBLE);
            viewHolder.contentText.setVisibility(View.GONE);

            DrawableTypeRequest<String> builder = Glide.with(context).load(ApiUrls.altBaseUrl + items.get(position).getPicture());
            builder.priority(Priority.HIGH);
            builder.into(viewHolder.logoImage);
            viewHolder.titleText.setText(items.get(position).getParkName());
            viewHolder.addressText.setText(items.get(position).getCity());
            viewHolder.timeText.setText(items.get(position).getTelPhone());
        } else {
            // News mode keeps only the image and the title visible.
            viewHolder.addressLayout.setVisibility(View.GONE);
            viewHolder.timeLayout.setVisibility(View.GONE);
            viewHolder.contentText.setVisibility(View.GONE);
            DrawableTypeRequest<String> builder = Glide.with(context).load(ApiUrls.altBaseUrl + items.get(position).getPic());
            builder.priority(Priority.HIGH);
            builder.into(viewHolder.logoImage);
            viewHolder.titleText.setText(items.get(position).getTitle());
            viewHolder.contentText.setText(items.get(position).getSummary());
        }
        return convertView;
    }

    /**
     * Plain holder stored as the row tag, with fields filled once when the row is inflated.
     */
    class ParkEventNewsViewHolder {
        ImageView logoImage;
        TextView titleText;
        TextView contentText;
        LinearLayout addressLayout;
        TextView addressText;
        LinearLayout timeLayout;
        ImageView timeIcon;
        TextView timeText;
    }
}
