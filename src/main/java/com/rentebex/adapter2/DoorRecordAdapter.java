/*
 * Binds door-access records to list rows, reusing each inflated row through a holder kept as its
 * tag. getView copies a record's id, user name, room number, device id, date and real name
 * straight into text views and turns its numeric type into an opening-method label. The user name
 * passed to the constructor is only written to the log.
 */
package com.rentebex.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.activity.me.DoorRecord;
import com.rentebex.bean.me.DoorRecordBeen;
import com.rentebex.utils.LogUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 说明:门禁记录
 */
 
public class DoorRecordAdapter extends BaseAdapter {
    private Context context;
    private List<DoorRecordBeen.EntranceBean> dataList;
    private String userName;

    public DoorRecordAdapter(DoorRecord context, List<DoorRecordBeen.EntranceBean> dataList, String userName) {
        this.context = context;
        this.dataList = dataList;
        this.userName = userName;
        LogUtils.log("userName+++++++++"+userName);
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
        // Ids are positions, so they change when records are added or removed.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        DoorRecordHolder holder;
        // Views are looked up once per inflated row; recycled rows take them from the tag instead.
        if (convertView == null) {
            holder = new DoorRecordHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_me_doorrecord,
                    null);
            holder.numberText = convertView.findViewById(R.id.tv_doorrecord_num_item);
            holder.nameText = convertView.findViewById(R.id.tv_doorrecord_name_item);
            holder.typeText = convertView.findViewById(R.id.tv_doorrecord_type_item);
            holder.roomNoText = convertView.findViewById(R.id.tv_doorrecord_roomno_item);
            holder.macIdText = convertView.findViewById(R.id.tv_doorrecord_equipmentid_item);
            holder.dateText = convertView.findViewById(R.id.tv_doorrecord_date_item);
            holder.realNameText = convertView.findViewById(R.id.tv_doorrecord_realName_item);

            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (DoorRecordHolder) convertView.getTag();
        }
            // Prefixing an empty string turns the id into a String before it reaches setText; an
            // int passed straight to setText would be read as a string resource id.
            holder.numberText.setText(""+dataList.get(i).getId());
        LogUtils.log("userName111111+++++++++"+userName);
            holder.nameText.setText(dataList.get(i).getUserName());
        holder.roomNoText.setText(dataList.get(i).getRoomNo());
        holder.macIdText.setText(dataList.get(i).getMacId());
        holder.dateText.setText(dataList.get(i).getDate());
        holder.realNameText.setText(dataList.get(i).getRealName());
        // Type 1 shows the QR-code opening label and type 2 the IC-card opening label; any other
        // type sets no text here.
        if(dataList.get(i).getType()==1){
        holder.typeText.setText("二维码开门");}
        else if(dataList.get(i).getType()==2){
            holder.typeText.setText("IC卡开门");}
        return convertView;
    }

    class DoorRecordHolder {
        TextView numberText;
        TextView nameText;
        TextView typeText;
        TextView roomNoText;
        TextView macIdText;
        TextView dateText;
        TextView realNameText;
    }
}
