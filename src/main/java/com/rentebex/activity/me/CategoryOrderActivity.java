/*
 * Shows the user's order counts in three grids of fixed service categories, and opens the order
 * list for a category that has orders. onCreate builds the grids with blank counts. initValue then
 * posts the user id to the order-count endpoint. The JSON reply is parsed into orderBean and
 * passed to handler, which puts each entry's count into a fixed slot of one of three count lists
 * and refreshes the adapters. The adapters and click listeners read those lists by position, so
 * each category's index in its name list, in handler and in convert must agree.
 */
package com.rentebex.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.me.CategoryOrderBean;
import com.rentebex.ordersearching.ConditionActivity;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.MyGridView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 类别订单
 */
public class CategoryOrderActivity extends BaseActivity {

    /**
     * Container for the three grids; they are looked up inside it rather than across the whole
     * activity layout.
     */
    private View categoryView;
    private MyGridView hatchGridView, financingGridView, propertyGridView;
    private CommonAdapter<String> hatchAdapter, financingAdapter ,propertyAdapter;
    /**
     * Fixed category labels per grid; a label's index here is its grid position and also its slot
     * in the matching counts list.
     */
    private List<String> hatchNames = new ArrayList<>(), financingNames = new ArrayList<>(), propertyNames = new ArrayList<>();
    /**
     * Counts kept as display strings, one slot per label; an empty string means no count has been
     * received and disables clicking that cell.
     */
    private List<String> hatchCounts = new ArrayList<>(), financingCounts = new ArrayList<>(),propertyCounts=new ArrayList<>();
    /**
     * Latest parsed reply, written in onResponse and read by handler.
     */
    private CategoryOrderBean orderBean;
    private ImageView searchIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_order);
        StatusBarUtils.setStatusBar(this);
        // initView must run before initListener and initAdapter, which use the grids it finds.
        // initAdapter must run before initValue because handler calls set() on the counts lists,
        // which only works once the placeholder slots exist.
        initView();
        initListener();
        initAdapter();
        initValue();
        initTitle();
        mTitleMuddleText.setText("订单");
    }

    @Override
    public void initView() {
        categoryView = findViewById(R.id.view_category);
        hatchGridView = categoryView.findViewById(R.id.hatch_gridview);
        financingGridView = categoryView.findViewById(R.id.financing_gridview);
        propertyGridView = categoryView.findViewById(R.id.property_gridview);
        searchIcon = findViewById(R.id.search_icon);
        // The search icon is shown here; its click opens the condition search screen in onClick.
        searchIcon.setVisibility(View.VISIBLE);

    }

    @Override
    public void initValue() {
        // The loading indicator is dismissed in both callbacks of loadOrderData.
        showIosLoading();
        loadOrderData();
    }

    /**
     * Posts the user id as preUserId and hands a usable reply to handler with what = 3. A null
     * body or a null parsed bean shows a generic toast. A failed result that carries a message
     * shows that message and leaves the counts unchanged.
     */
    private void loadOrderData() {
        OkHttpUtils.post()
                .url(ApiUrls.myOrderNumUrl)
                .addParams("preUserId", "" + getUserId_2())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissIosLoading();
                        // A request failure leaves every count at its previous value.
                        showToast();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed before any check so the indicator goes away on every outcome
                        // of the reply.
                        dismissIosLoading();
                        if (response != null) {
                            // orderBean is replaced on each reply, so handler reads the reply that
                            // triggered it.
                            orderBean = new Gson().fromJson(response, CategoryOrderBean.class);
                            if (orderBean == null) {
                                showToast();
                                return;
                            }
                            // a failed result without a message still refreshes the counts
                            if (!orderBean.isSuccess() && !TextUtils.isEmpty(orderBean.getMsg())) {
                                showToast(orderBean.getMsg());
                                return;
                            }
                            // The message goes straight to handler instead of through a message
                            // queue, so the counts are updated within this callback; 3 is the only
                            // what value handler acts on.
                            Message message = Message.obtain();
                            message.what = 3;
                            handler(message);
                        } else {
                            showToast();
                        }
                    }
                });
    }

    /**
     * Walks the reply's entries and writes each count into the slot of the matching label. Labels
     * not listed here are ignored, and a label that appears twice keeps its last count. Example:
     * an entry named 法律 with num 4 sets hatchCounts[6] to "4"; convert then shows it on the
     * seventh hatch cell, and a tap on that cell opens the order list.
     */
    @Override
    protected void handler(Message msg) {
        if (msg.what == 3) {
            // With null or empty data no slot changes and the adapters are not refreshed, so every
            // cell keeps its previous count text.
            if (orderBean.getData() != null && orderBean.getData().size() > 0) {
                for (CategoryOrderBean.DataBean dataBean : orderBean.getData()) {
                    if("工商服务".equals(dataBean.getFromName())){
                        hatchCounts.set(0,dataBean.getNum()+"");
                    }else if("财税顾问".equals(dataBean.getFromName())){
                        hatchCounts.set(1,dataBean.getNum()+"");
                    }else if("知识产权".equals(dataBean.getFromName())){
                        hatchCounts.set(2,dataBean.getNum()+"");
                    }else if("资质申请".equals(dataBean.getFromName())){
                        hatchCounts.set(3,dataBean.getNum()+"");
                    }else if("资金申请".equals(dataBean.getFromName())){
                        hatchCounts.set(4,dataBean.getNum()+"");
                    }else if("人力社保".equals(dataBean.getFromName())){
                        hatchCounts.set(5,dataBean.getNum()+"");
                    }else if("法律".equals(dataBean.getFromName())){
                        hatchCounts.set(6,dataBean.getNum()+"");
                    }else if("开放实验室".equals(dataBean.getFromName())){
                        hatchCounts.set(7,dataBean.getNum()+"");
                    } else if("项目/企业".equals(dataBean.getFromName())){
                        financingCounts.set(0,dataBean.getNum()+"");
                    }else if("导师".equals(dataBean.getFromName())){
                        financingCounts.set(1,dataBean.getNum()+"");
                    }else if("投资机构".equals(dataBean.getFromName())){
                        financingCounts.set(2,dataBean.getNum()+"");
                    }else if("路演申请".equals(dataBean.getFromName())){
                        financingCounts.set(3,dataBean.getNum()+"");
                    }else if("物品借用".equals(dataBean.getFromName())){
                        propertyCounts.set(0,dataBean.getNum()+"");

                    }else if("装修".equals(dataBean.getFromName())){
                        propertyCounts.set(1,dataBean.getNum()+"");

                    }else if("维修".equals(dataBean.getFromName())){
                        propertyCounts.set(2,dataBean.getNum()+"");

                    }else if("会议室".equals(dataBean.getFromName())){
                        propertyCounts.set(3,dataBean.getNum()+"");

                    }else if("退租".equals(dataBean.getFromName())){
                        propertyCounts.set(4,dataBean.getNum()+"");

                    }else if("续租".equals(dataBean.getFromName())){
                        propertyCounts.set(5,dataBean.getNum()+"");

                    }
                }
                // All three grids are refreshed because one reply can change counts in any of
                // them.
                hatchAdapter.notifyDataSetChanged();
                financingAdapter.notifyDataSetChanged();
                propertyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the three label lists, pads each counts list with one empty string per label, and
     * binds an adapter to each grid. Each adapter's convert picks the icon and count slot by
     * comparing the label text, not by position.
     */
    @Override
    public void initAdapter() {
        hatchNames.clear();
        hatchNames.add("工商服务");
        hatchNames.add("财税顾问");
        hatchNames.add("知识产权");
        hatchNames.add("资质申请");
        hatchNames.add("资金申请");
        hatchNames.add("人力社保");
        hatchNames.add("法律");
        hatchNames.add("开放实验室");

        // Padding gives hatchCounts eight slots, so handler's set(0..7) and convert's get(0..7)
        // stay in range.
        for (int i = 0; i <hatchNames.size() ; i++) {
            hatchCounts.add("");
        }
        hatchAdapter = new CommonAdapter<String>(this, hatchNames,
                R.layout.item_category_order_grideview) {
            @Override
            public void convertPosition(ViewHolder holder, int position) {

            }

            @Override
            public void convert(ViewHolder holder, String item) {
                // The label is set for every cell; the icon and count are set only when the label
                // matches one of the branches below.
                holder.setText(R.id.textView, item.toString());
                if (item.equals("工商服务")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.gongshang1);
                    holder.setText(R.id.count,hatchCounts.get(0));
                } else if (item.equals("财税顾问")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.caishui);
                    holder.setText(R.id.count,hatchCounts.get(1));
                } else if (item.equals("知识产权")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.zhishi);
                    holder.setText(R.id.count,hatchCounts.get(2));
                } else if (item.equals("资质申请")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.zizhi1);
                    holder.setText(R.id.count,hatchCounts.get(3));
                }else if (item.equals("资金申请")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.zijin);
                    holder.setText(R.id.count,hatchCounts.get(4));
                }else if (item.equals("人力社保")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.renli);
                    holder.setText(R.id.count,hatchCounts.get(5));
                }else if (item.equals("法律")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.falv1);
                    holder.setText(R.id.count,hatchCounts.get(6));
                }else if (item.equals("开放实验室")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.kaifang);
                    holder.setText(R.id.count,hatchCounts.get(7));
                }
            }
        };
        hatchGridView.setAdapter(hatchAdapter);

        financingNames.clear();
        financingNames.add("项目/企业");
        financingNames.add("导师");
        financingNames.add("投资机构");
        financingNames.add("路演申请");
        // Four empty slots, matching financingNames, for handler's set(0..3).
        for (int i = 0; i < financingNames.size(); i++) {
            financingCounts.add("");
        }
        financingAdapter = new CommonAdapter<String>(this, financingNames,
                R.layout.item_category_order_grideview) {
            @Override
            public void convertPosition(ViewHolder holder, int position) {

            }

            @Override
            public void convert(ViewHolder holder, String item) {
                holder.setText(R.id.textView, item.toString());
                if (item.equals("项目/企业")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.rongzi);
                    holder.setText(R.id.count,financingCounts.get(0));
                } else if (item.equals("导师")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.daoshi);
                    holder.setText(R.id.count,financingCounts.get(1));
                } else if (item.equals("投资机构")) {
                    holder.setImageResource2(R.id.imageView, R.drawable.ic_invest);
                    holder.setText(R.id.count,financingCounts.get(2));
                } else if (item.equals("路演申请")) {
                    holder.setImageResource2(R.id.imageView, R.drawable.ic_apply_road);
                    holder.setText(R.id.count,financingCounts.get(3));
                }
            }
        };
        financingGridView.setAdapter(financingAdapter);
        propertyNames.clear();
        propertyNames.add("物品借用");
        propertyNames.add("装修");
        propertyNames.add("维修");
        propertyNames.add("会议室");
        propertyNames.add("退租");
        propertyNames.add("续租");
        // Six empty slots, matching propertyNames, for handler's set(0..5).
        for (int i = 0; i <propertyNames.size() ; i++) {
            propertyCounts.add("");
        }
        propertyAdapter = new CommonAdapter<String>(this,propertyNames,R.layout.item_category_order_grideview){

            @Override
            public void convertPosition(ViewHolder holder, int position) {

            }

            @Override
            public void convert(ViewHolder holder, String item) {
                holder.setText(R.id.textView,item.toString());
                if(item.equals("物品借用")){
                    holder.setImageResource2(R.id.imageView, R.mipmap.jiewupin);
                    holder.setText(R.id.count,propertyCounts.get(0));
                }else if(item.equals("装修")){
                    holder.setImageResource2(R.id.imageView,R.mipmap.zhuangxiu);
                    holder.setText(R.id.count,propertyCounts.get(1));
                }else if(item.equals("维修")){
                    holder.setImageResource2(R.id.imageView,R.mipmap.weixiu);
                    holder.setText(R.id.count,propertyCounts.get(2));
                }else if(item.equals("会议室")){
                    holder.setImageResource2(R.id.imageView,R.mipmap.huiyishi_blue);
                    holder.setText(R.id.count,propertyCounts.get(3));
                }else if(item.equals("退租")){
                    holder.setImageResource2(R.id.imageView,R.drawable.without);
                    holder.setText(R.id.count,propertyCounts.get(4));
                }else if(item.equals("续租")){
                    holder.setImageResource2(R.id.imageView,R.drawable.relet);
                    holder.setText(R.id.count,propertyCounts.get(5));
                }
            }
        };
        propertyGridView.setAdapter(propertyAdapter);
    }

    /**
     * Registers the search-icon click and one item listener per grid. Each grid listener opens
     * MyOrderListActivity, with the tapped label as flowName, only when that cell's count parses
     * to a number above zero.
     */
    @Override
    public void initListener() {
        searchIcon.setOnClickListener(this);
        hatchGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle data = new Bundle();
                // A cell still holding the empty placeholder ignores the tap. A count of "3" opens
                // the list, while "0" does nothing.
                if(!TextUtils.isEmpty(hatchCounts.get(position))){
                    if(Integer.parseInt(hatchCounts.get(position))>0){
                        data.putString("flowName", hatchNames.get(position));
                        launchActivity(MyOrderListActivity.class, data);
                    }
                }

            }
        });
        financingGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle data = new Bundle();
                // Same rule as the hatch grid: only a count above zero opens the financing
                // category's order list.
                if (!TextUtils.isEmpty(financingCounts.get(position))) {
                    if(Integer.parseInt(financingCounts.get(position))>0) {
                        data.putString("flowName", financingNames.get(position));
                        launchActivity(MyOrderListActivity.class, data);
                    }
                }
            }
        });
        propertyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle data = new Bundle();
                // Same rule for the property grid, with the label from propertyNames as flowName.
                if(!TextUtils.isEmpty(propertyCounts.get(position))){
                    if(Integer.parseInt(propertyCounts.get(position))>0){
                        data.putString("flowName",propertyNames.get(position));
                        launchActivity(MyOrderListActivity.class,data);
                    }
                }
            }
        });
    }

    @Override
    public void initParam() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // back closes this screen; search_icon opens ConditionActivity without extras.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_icon:
                Bundle  bundle=new Bundle();
                launchActivity(ConditionActivity.class);
                break;
        }
    }
}
