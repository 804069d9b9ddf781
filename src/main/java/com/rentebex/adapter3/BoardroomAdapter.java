/*
 * Binds a list of meeting rooms into rows. Each row shows a picture, a one-line summary and a
 * timeline of hour cells, with booked slots drawn as grey bars. For each row, getView reads the
 * opening and closing hours from the room's begin and end timestamps, shows only the hour cells in
 * that range, then places one TextView per booked slot inside a RelativeLayout, offset and sized
 * at hourWidth dp per hour. The hour range, selectedHours, timeSlots and hourBeans are adapter
 * fields rewritten on every bind, and nameMap grows on every bind, so their contents belong to the
 * rows bound so far. Tapping a bar shows a toast whose text is resolved through nameMap.
 */
package com.rentebex.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.bean.service.BoardroomListResult;
import com.rentebex.bean.service.BoradRoomHourBean;
import com.rentebex.utils.LogUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BoardroomAdapter extends BaseAdapter {
    private Context context;
    private List<BoardroomListResult.MeetingroomBean> roomList;
    /**
     * Opening and closing hour of the row being bound; they persist between calls, so a room whose
     * begin or end date is null reuses the previous row's hours.
     */
    private int startHour ;
    private int endHour ;
    /**
     * Every hour from startHour to endHour inclusive, rebuilt on each bind; element 0 is the
     * timeline's left edge, from which slot bars are offset.
     */
    private List<Integer> selectedHours;
    private List<BoradRoomHourBean> hourBeans;
    private List<BoardroomListResult.MeetingroomBean.TimeBean> timeSlots ;
    /**
     * The 24 hour-cell ids, indexed by hour minus one, so hour 1 maps to hour1 and hour 24 to
     * hour24; timeViewIds below uses the same indexing for the hour labels.
     */
    int[] hourViewIds ={R.id.hour1,R.id.hour2,R.id.hour3,R.id.hour4,R.id.hour5,R.id.hour6,R.id.hour7,R.id.hour8,R.id.hour9,R.id.hour10,R.id.hour11,R.id.hour12,
    R.id.hour13,R.id.hour14,R.id.hour15,R.id.hour16,R.id.hour17,R.id.hour18,R.id.hour19,R.id.hour20,R.id.hour21,R.id.hour22,R.id.hour23,R.id.hour24
    };
    int[] timeViewIds ={R.id.time1,R.id.time2,R.id.time3,R.id.time4,R.id.time5,R.id.time6,R.id.time7,R.id.time8,R.id.time9,R.id.time10,R.id.time11, R.id.time12, R.id.time13,
    R.id.time14,R.id.time15,R.id.time16,R.id.time17,R.id.time18,R.id.time19,R.id.time20,R.id.time21,R.id.time22,R.id.time23,R.id.time24};
    /**
     * Width in dp of one hour on the timeline; half of it, 25 with integer division, stands for a
     * partial hour.
     */
    private int hourWidth=50;
    /**
     * Maps one slot name to another for the click toast; entries from every bound row accumulate
     * here, since nothing in this class removes them.
     */
    private Map<String,String> nameMap =new HashMap<>();
    public BoardroomAdapter(List<BoardroomListResult.MeetingroomBean> meetingroom, Context context) {
        this.roomList = meetingroom;
        LogUtils.log("dataList++++++++" + roomList.size());
        this.context = context;
        this.selectedHours = new ArrayList<Integer>();
    }

    /**
     * Styles a bar as grey with white, single-line, centred text ellipsized at the end, 20 dp tall
     * and itemIntervalWidth dp wide; the width is set on the view itself, while getView supplies
     * WRAP_CONTENT layout params separately.
     */
    private void setDynamicStyles(TextView textView, int itemIntervalWidth) {
        textView.setBackgroundColor(Color.parseColor("#858B86"));
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setHeight(dpToPx(context,20));
        textView.setWidth(dpToPx(context,itemIntervalWidth));
    }
    /**
     * Rounds to the nearest pixel: with density 2.0, 50 dp gives 50*2+0.5 = 100.5, truncated to
     * 100 px.
     */
    public int dpToPx(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
    @Override
    public int getCount() {
        return roomList.size();
    }

    @Override
    public Object getItem(int position) {
        return roomList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BoardroomViewHolder boardroomViewHolder;
        LogUtils.log("i++++++++" + position);
        // On first use, the row is inflated, its views are cached in a holder stored as the tag,
        // and the RecyclerView gets a horizontal LinearLayoutManager; recycled rows skip this and
        // reuse the holder.
        if (convertView == null) {
            boardroomViewHolder = new BoardroomViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_board_room_list_recycler, parent, false);
            boardroomViewHolder.imageView = convertView.findViewById(R.id.board_room_imageView);
            boardroomViewHolder.nameView = convertView.findViewById(R.id.name_textView);
            boardroomViewHolder.recyclerView = convertView.findViewById(R.id.recyclerView);
            TextView tv_num_build_item = convertView.findViewById(R.id.tv_num_build);
            TextView tv_roomid_item = convertView.findViewById(R.id.tv_roomid);
            TextView tv_equitment_item = convertView.findViewById(R.id.tv_equitment);
            TextView tv_personnum_item = convertView.findViewById(R.id.tv_personnum);
            LinearLayoutManager ms = new LinearLayoutManager(context);
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            boardroomViewHolder.timeLayout = convertView.findViewById(R.id.ll_time);
            boardroomViewHolder.recyclerView.setLayoutManager(ms);
            convertView.setTag(boardroomViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            boardroomViewHolder = (BoardroomViewHolder) convertView.getTag();
        }
        //设置viewHolder的值
        try {
            // The image URL is the base URL joined with the room's picture path, loaded at high
            // priority.
            com.bumptech.glide.DrawableTypeRequest stringRequestBuilder = Glide.with(context)
                    .load(ApiUrls.altBaseUrl + roomList.get(position).getPic_url())
                    ;
            stringRequestBuilder.priority(Priority.HIGH);
            stringRequestBuilder.into(boardroomViewHolder.imageView);
            // The summary joins name, building, room number, facility and seat count with two
            // spaces, with a suffix after the seat count.
            boardroomViewHolder.nameView.setText(roomList.get(position).getName()+"  "+
                    roomList.get(position).getBuildingName()+"  "+
                    roomList.get(position).getRoomNo()+"  "+
                    roomList.get(position).getFacility()+"  "+
                    roomList.get(position).getSeatNum()+"人");
            LogUtils.log("dataList++++++++" + roomList.size());
            roomList.get(position).getTemporal();
            timeSlots = roomList.get(position).getTime();
            LogUtils.log("i : "+position
                            +"     startTime:"+startHour
                            +"    endTime:"+endHour

            );
            // Cleared because the list is a shared field; without this, hours from earlier rows
            // would pile up.
            selectedHours.clear();
            if(roomList.get(position).getBegindate()!=null&&roomList.get(position).getEnddate()!=null){
                // The hour is the two characters at index 11 and 12 of each timestamp; a shorter
                // string or non-digits there throws and is caught below.
                startHour=Integer.parseInt(roomList.get(position).getBegindate().substring(11,13));
                endHour=Integer.parseInt(roomList.get(position).getEnddate().substring(11,13));
            }
            if(!TextUtils.isEmpty(roomList.get(position).getSimpleName())){
                roomList.get(position).getSimpleName();
            }
            if(!TextUtils.isEmpty(roomList.get(position).getCompanyName())){
                roomList.get(position).getCompanyName();
            }
            // The range is inclusive: hours 8 to 18 give 11 entries, 8 first and 18 last.
            for (int j = startHour; j <=endHour; j++) {
                selectedHours.add(j);
            }
            hourBeans=new ArrayList<>();
            // For each hour, every slot with both start and end set overwrites the bean's fields
            // in turn, so each bean ends up holding the last such slot in timeSlots.
            for (int j = startHour; j <=endHour; j++) {
                BoradRoomHourBean boradRoomHourBean=new BoradRoomHourBean();
                boradRoomHourBean.setTime(j+"");
                for(BoardroomListResult.MeetingroomBean.TimeBean timeBean:timeSlots){
                    if(!TextUtils.isEmpty(timeBean.getStart())&&!TextUtils.isEmpty(timeBean.getEnd())){
                        boradRoomHourBean.setStart(timeBean.getStart());
                        boradRoomHourBean.setEnd(timeBean.getEnd());
                        boradRoomHourBean.setCompanyName(timeBean.getCompanyName());
                        boradRoomHourBean.setSimpleName(timeBean.getSimpleName());
                    }
                }
                hourBeans.add(boradRoomHourBean);
            }
            // All 24 hour and time cells are hidden and each middle line restored first, because a
            // recycled row still shows the previous room's range.
            for (int k = 0; k < hourViewIds.length; k++) {
                convertView.findViewById(hourViewIds[k]).setVisibility(View.GONE);
                convertView.findViewById(hourViewIds[k]).findViewById(R.id.middle_line_view).setVisibility(View.VISIBLE);
                convertView.findViewById(timeViewIds[k]).setVisibility(View.GONE);
            }
            // Shows the cell and label for each hour in range, using hour minus one as the array
            // index, so every hour must lie within 1 to 24.
            for (int k= 0;k<selectedHours.size();k++) {
                // The last hour's middle line is made invisible, which closes the timeline at its
                // final cell.
                if(k==selectedHours.size()-1){
                    convertView.findViewById(hourViewIds[selectedHours.get(k)-1]).setVisibility(View.VISIBLE);
                   convertView.findViewById(hourViewIds[selectedHours.get(k)-1]).findViewById(R.id.middle_line_view).setVisibility(View.INVISIBLE);
                    convertView.findViewById(timeViewIds[selectedHours.get(k)-1]).setVisibility(View.VISIBLE);
                }else {
                    convertView.findViewById(hourViewIds[selectedHours.get(k)-1]).setVisibility(View.VISIBLE);
                    convertView.findViewById(timeViewIds[selectedHours.get(k)-1]).setVisibility(View.VISIBLE);
                }
            }
            // Recycled rows still hold the previous room's slot bars, so these are removed before
            // new ones are added.
            boardroomViewHolder.timeLayout.removeAllViews();
            for (int k= 0;k<timeSlots.size();k++) {
                // Slot times are read as "HH:mm": the first two characters give the hour and
                // characters 3 to 4 the minutes. Any non-zero minute counts as a half hour, so
                // 09:15 is placed like 09:30.
                int startTime=Integer.parseInt(timeSlots.get(k).getStart().substring(0,2));
                int startMinute=Integer.parseInt(timeSlots.get(k).getStart().substring(3,5))!=0?1:0;
                int endTime=Integer.parseInt(timeSlots.get(k).getEnd().substring(0,2));
                int endMinute=Integer.parseInt(timeSlots.get(k).getEnd().substring(3,5))!=0?1:0;;
                int itemIntervalWidth=0;
                // Offsets are counted in hours from the first shown hour, selectedHours element 0.
                int start=startTime-selectedHours.get(0) ;
                int end=endTime-selectedHours.get(0);
                // Worked widths with the range starting at 8 and hourWidth 50: 09:30–11:00 gives
                // start 1, end 3, with only startMinute set, so 2*50-25 = 75 dp. 09:00–10:30 gives
                // 1*50+25 = 75 dp. 09:30–10:30 sets both halves, which cancel, giving 50 dp.
                if(startMinute!=0&&endMinute!=0){
                     itemIntervalWidth=(end-start)*hourWidth;
                }else{
                     if(startMinute!=0){
                         itemIntervalWidth=(end-start)*hourWidth-hourWidth/2;
                     }else if(endMinute!=0){
                         itemIntervalWidth=(end-start)*hourWidth+hourWidth/2;
                     }else {
                         itemIntervalWidth=(end-start)*hourWidth;
                     }
                }
                TextView textView=new TextView(context);
                setDynamicStyles(textView,itemIntervalWidth);
                // Bars wider than one hour prefer the company name and fall back to the simple
                // name, while narrower bars prefer the simple name; if both names are empty, the
                // bar has no text.
                if(itemIntervalWidth>hourWidth) {
                    if(!TextUtils.isEmpty(timeSlots.get(k).getCompanyName())){
                        textView.setText(timeSlots.get(k).getCompanyName());
                        nameMap.put(timeSlots.get(k).getCompanyName(),timeSlots.get(k).getSimpleName());
                    }else if(!TextUtils.isEmpty(timeSlots.get(k).getSimpleName())){
                        textView.setText(timeSlots.get(k).getSimpleName());
                        nameMap.put(timeSlots.get(k).getSimpleName(),timeSlots.get(k).getSimpleName());
                    }
                }else {
                    if(!TextUtils.isEmpty(timeSlots.get(k).getSimpleName())){
                        textView.setText(timeSlots.get(k).getSimpleName());
                        nameMap.put(timeSlots.get(k).getCompanyName(),timeSlots.get(k).getSimpleName());
                    }else if(!TextUtils.isEmpty(timeSlots.get(k).getCompanyName())){
                        textView.setText(timeSlots.get(k).getCompanyName());
                        nameMap.put(timeSlots.get(k).getCompanyName(),timeSlots.get(k).getCompanyName());
                  }

                }



                // On tap, if the bar's text is a value in nameMap, one toast is shown for each key
                // mapped to that value; otherwise the text itself is shown, and empty text shows
                // nothing.
                textView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        if(!TextUtils.isEmpty(textView.getText().toString())){
                            if(nameMap.containsValue(textView.getText().toString())){
                                Set<String> set = nameMap.keySet();
                                for (String o : set) {
                                    if(textView.getText().toString().equals(nameMap.get(o))){
                                        Toast.makeText(context, o,Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }else {
                                Toast.makeText(context, textView.getText().toString(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                // The left margin places the bar on the timeline: 09:30 with the range starting at
                // 8 gives (1+0.5)*50 = 75 dp.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.setMargins(dpToPx(context, ((start+startMinute*0.5f)*hourWidth)), 0, 0, 0);
                textView.setLayoutParams(layoutParams);

                boardroomViewHolder.timeLayout.addView(textView);
            }
            LogUtils.log("itemTimeList++++++++++" + timeSlots.size());
            LogUtils.log("startTime+++++" + startHour);
            LogUtils.log("endTime+++++" + endHour);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Cached as the row's tag so getView looks up views only once per inflated row.
     */
    class BoardroomViewHolder {
        ImageView imageView;
        TextView nameView;
        RecyclerView recyclerView;
         RelativeLayout timeLayout;
    }
}
