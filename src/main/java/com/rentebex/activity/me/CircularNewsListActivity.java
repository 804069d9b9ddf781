/*
 * Shows push notifications stored as JSON rows in a local SQLite "message" table, newest row
 * first, and opens the screen each one points to. getData reads every row into newsList, which is
 * the same list object the adapter shows, then calls handler directly to refresh the view or show
 * the empty state. A tap parses the item's message JSON into the serviceType, orderId and flowName
 * fields, then openServiceDetail marks that order's rows as read and starts the matching screen. A
 * long press asks for confirmation, deletes the matching table row and reloads through getData.
 */
package com.rentebex.activity.me;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.MainActivity;
import com.rentebex.activity.home.EventDetailActivity;
import com.rentebex.activity.home.MessageInfoActivity;
import com.rentebex.activity.service.HatchServiceActivity;
import com.rentebex.activity.service.PropertyDetailActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter2.CircularNewsAdapter;
import com.rentebex.bean.me.CircularNews;
import com.rentebex.db.MessageDbHelper;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CircularNewsListActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {

    private LinearLayout noDataLayout;
    private TextView emptyText;
    private ListView listView;
    /**
     * Passed to CircularNewsAdapter as the adapter's data, so it must be changed in place (clear,
     * add) and never reassigned, or the adapter would keep showing the old list.
     */
    private List<CircularNews> newsList=new ArrayList<>();
    private CommonAdapter<String> baseAdapter;
    private CircularNewsAdapter newsAdapter;
    private SQLiteDatabase database;
    private MessageDbHelper dbHelper;
    /**
     * These hold the values parsed from the last tapped item, and openServiceDetail reads flowName
     * from here rather than from a parameter.
     */
    private int serviceType;
    private String orderId;
    private Intent targetIntent;
    private String flowName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular_news_list);
        StatusBarUtils.init(this);
        initView();
        // initView must run first because initAdapter attaches to listView, and initAdapter must
        // run before getData because handler calls newsAdapter.
        initAdapter();
        initTitle();
        initListener();
        mTitleMuddleText.setText("通知消息");

        getData();
    }

    /**
     * Marks the order's rows as read before leaving, so the reloaded list shows them as read when
     * this screen is opened again; the screen then finishes itself.
     */
    private void openServiceDetail(int type, String orderId) {
        dbHelper = new MessageDbHelper(this);
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        // Every row with this orderId is updated, not just the tapped one.
        database.update("message", values, "orderId=?", new String[]{orderId});
        database.close();
        // Picks the target screen from the service type; any type not listed here, for example 7,
        // falls through to HatchServiceActivity.
        if (type==123){
            targetIntent = new Intent(CircularNewsListActivity.this, RentDetailActivity.class);
        } else if (type==99){
            LogUtils.log("999999999999999999999999999999");
            targetIntent = new Intent(CircularNewsListActivity.this, MainActivity.class);
            targetIntent.putExtra("mainType", 4);
        } else if (type==1||type==2||type==4||type==5||type==22||type==23){
            targetIntent = new Intent(CircularNewsListActivity.this, PropertyDetailActivity.class);
        }else if (type==175){
            targetIntent = new Intent(CircularNewsListActivity.this, MessageInfoActivity.class);
        }else if (type==177){
            targetIntent = new Intent(CircularNewsListActivity.this, EventDetailActivity.class);
        }else if (type==24){
            targetIntent = new Intent(CircularNewsListActivity.this, OpenLabOrderActivity.class);
        }else if (type==18){
            targetIntent = new Intent(CircularNewsListActivity.this, RoadOrderActivity.class);
        }else if (type==3){
            targetIntent = new Intent(CircularNewsListActivity.this, DecorateOrderActivity.class);
        }else{
            targetIntent = new Intent(CircularNewsListActivity.this, HatchServiceActivity.class);
        }

        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LogUtils.log("orderId+++++"+orderId);
        LogUtils.log("serviceType+++++"+type);
        // Type 177 takes the order id under the "activityId" key; every other type takes it under
        // "id".
        if (type==177){
            targetIntent.putExtra("activityId",orderId);
        }else {targetIntent.putExtra("id",orderId);}
        targetIntent.putExtra("type",type);
        targetIntent.putExtra("name",flowName);
        startActivity(targetIntent);
        finish();
    }

    /**
     * Rebuilds newsList from the whole table on each call, so it is used both at startup and after
     * a delete.
     */
    public void getData() {
        int size = newsList.size();
        LogUtils.log("dataList+++11111111111++++"+newsList.size());
        // The list is cleared again just below in any case.
        if (size > 0) {
            newsList.removeAll(newsList);
            newsAdapter.notifyDataSetChanged();
        }
        dbHelper = new MessageDbHelper(this);
        database = dbHelper.getReadableDatabase();
        // Reads all rows and columns in the table's default order, without filtering.
        Cursor cursor = database.query("message", null, null, null, null, null, null);
        LogUtils.log("cursor+++toString++"+cursor.toString());
        newsList.clear();
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("jsonString"));
            LogUtils.log("jsonObject+++++name++"+name);
            int read = cursor.getInt(cursor.getColumnIndex("isRead"));
            LogUtils.log("jsonObject+++++isRead++"+read);
            String orderId = cursor.getString(cursor.getColumnIndex("orderId"));
            try {
                JSONObject jsonObject = new JSONObject(name);
                String message = jsonObject.getString("message");
                serviceType = Integer.parseInt(jsonObject.getString("serviceType"));
                LogUtils.log("jsonObject+++++message++"+jsonObject.getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A row whose jsonString is null is not added to the list.
            if (name != null) {
                Gson gson = new Gson();
                CircularNews bean = gson.fromJson(name, CircularNews.class);
                if (read == 1) {
                    bean.setRead(1);
                }
                // Inserting each row at index 0 reverses the table order: rows A, B, C are shown
                // as C, B, A, so the latest stored message comes first.
                newsList.add(0, bean);
                LogUtils.log("SQLiteDatabase+++++dataList2+"+newsList.size());
            }
        }
        cursor.close();
        database.close();
        // handler is called directly on this thread rather than posted, so the list is refreshed
        // before getData returns.
        Message msg = Message.obtain();
        msg.what = 0;
        handler(msg);
        LogUtils.log("dataList+++222222222++++"+newsList.size());
    }

    @Override
    protected void handler(Message msg) {
        if (msg.what == 0) {
            if (newsList.size() == 0) {
                listView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                emptyText.setText("暂无数据");
                LogUtils.log("dataList+++333333333++++"+newsList.size());
            } else {
                newsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initView() {
        listView = findViewById(R.id.listview);
        noDataLayout = findViewById(R.id.no_list);
        emptyText = findViewById(R.id.tv_nodata);
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initAdapter() {
        newsAdapter = new CircularNewsAdapter(CircularNewsListActivity.this,newsList);
        listView.setAdapter(newsAdapter);
    }

    @Override
    public void initListener() {
        // The item's message field is itself a JSON string carrying serviceType, orderId and
        // flowName.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject getMessage = new JSONObject(newsList.get(position).getMessage());
                    serviceType = Integer.parseInt(getMessage.getString("serviceType"));
                    orderId = getMessage.getString("orderId");
                    flowName = getMessage.getString("flowName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.log("jsonObject++getMessage+serviceType+" + serviceType);
                LogUtils.log("jsonObject++getMessage+orderId+" + orderId);
                // Navigation happens only when a non-zero service type and an order id are both
                // present.
                if (serviceType != 0 && orderId != null) {
                    openServiceDetail(serviceType, orderId);
                }
            }
        });
        listView.setOnItemLongClickListener(this);


    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        LogUtils.log("确认删除吗+++++确认删除吗++++++++++++");
        AlertDialog.Builder builder = new AlertDialog.Builder(CircularNewsListActivity.this);
        builder.setTitle("删除该消息");
        builder.setMessage("确认删除吗？");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Deletes the row shown at this position; getData lists the table's rows last
                // first. The database field is reopened first, since getData has already closed it.
                database = dbHelper.getWritableDatabase();
                // The position in the list is mapped back to the table's row order: with 5 rows,
                // the top item (position 0) gives offset 5 - 1 - 0 = 4, which is the fifth and
                // last stored row.
                database.delete("message", "rowid = (select rowid from message limit 1 offset ?)",
                        new String[]{String.valueOf(newsList.size() - 1 - position)});
                database.close();
                getData();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.create();
        builder.show();
        return true;
    }

}
