/*
 * Adapts a list of CircularNews items to list rows, reusing each inflated row through a holder
 * stored as the view tag. getView parses each item's message as JSON, shows its "message" value as
 * the row text, sets a fixed icon, and draws the title in gray or black depending on the read
 * flag. The adapter keeps the list it was given, so the caller's changes appear once the list is
 * refreshed.
 */
package com.rentebex.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.activity.me.CircularNewsListActivity;
import com.rentebex.bean.me.CircularNews;
import com.rentebex.utils.LogUtils;
import com.rentebex.view.RoundImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

public class CircularNewsAdapter extends BaseAdapter {
        private Context context;
        /**
         * Held by reference, not copied; count, item lookup and row binding all read it directly.
         */
        private List<CircularNews> dataList;

        public CircularNewsAdapter(CircularNewsListActivity context, List<CircularNews> dataList) {
            LogUtils.log("222221111111111111111111111111111111111222222");
            this.context = context;
            this.dataList = dataList;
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
            // The position doubles as the id, so ids shift when items are inserted or removed.
            return position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            CircularNewsHolder holder;
            // First use of a row: inflate it, look up its three views once and keep them in the
            // holder tag, so recycled calls skip findViewById.
            if (convertView == null) {
                holder = new CircularNewsHolder();
                LogUtils.log("22222222222222222222222222222222222222222222222222222");
                convertView = LayoutInflater.from(context).inflate(R.layout.item_service_listview,
                        null);

                holder.headIcon = convertView.findViewById(R.id.type_imageView);
                holder.typeText = convertView.findViewById(R.id.type_textView);
                holder.contentText = convertView.findViewById(R.id.content_textView);
                convertView.setTag(holder);
                AutoUtils.autoSize(convertView);
            } else {
                holder = (CircularNewsHolder) convertView.getTag();

            }try {


                // Parsed before any view is touched: if the message is not valid JSON, the
                // exception is caught below and none of this row's views are rebound; a missing
                // "message" key throws later, after the icon and title are already set.
                JSONObject jsonObject = new JSONObject(dataList.get(i).getMessage());


                holder.headIcon.setImageResource(R.mipmap.tubiao57);
                // A read flag of 0 draws the title in gray (#9E9E9E); any other value draws it in
                // black.
                if(dataList.get(i).isRead()==0)
                {
                    holder.typeText.setTextColor(Color.parseColor("#9E9E9E"));
                    holder.typeText.setText(dataList.get(i).getTitle());

                }else
                {
                    holder.typeText.setTextColor(Color.parseColor("#000000"));
                    holder.typeText.setText(dataList.get(i).getTitle());

                }
                LogUtils.log("dataList.get(i).getTitle()++"+dataList.get(i).getTitle());

                holder.contentText.setText(jsonObject.getString("message"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        class CircularNewsHolder {
            TextView typeText;
            RoundImageView headIcon;
            TextView contentText;
        }

}
