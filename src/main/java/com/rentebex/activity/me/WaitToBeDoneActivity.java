/*
 * Shows the signed-in manager's service orders on two tabs: a paged, pull-to-refresh list of
 * pending orders and a grid of per-category counts of handled orders. onCreate wires views,
 * listeners and adapters, then initValue fires the first GET; each response is parsed into items
 * and a what=0 message refreshes the list. Switching to the second tab POSTs for counts, and a
 * what=3 message writes them into three count lists that run parallel to fixed name lists. Tapping
 * a list row opens a detail screen chosen by service type, and a result from request code 11
 * reloads the list from page 1.
 */
package com.rentebex.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.service.HatchServiceActivity;
import com.rentebex.activity.service.PropertyDetailActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.adapter2.ServiceToDoAdapter;
import com.rentebex.bean.me.CategoryOrderBean;
import com.rentebex.bean.service.ServiceToDoListBeen;
import com.rentebex.utils.DialogUtils;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.LoadingDialog;
import com.rentebex.view.MyGridView;
import com.rentebex.view.RefreshFooterLayout;
import com.rentebex.view.RefreshHeaderLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WaitToBeDoneActivity extends BaseActivity {

    private LoadingDialog loadingDialog;
    private ServiceToDoAdapter adapter;
    private LinearLayout dimissionLinear;
    private PullToRefreshListView employeeListView;
    private LinearLayout onjobLinear;
    private View dimissionView;
    private View onjobView;
    private ImageView backImage;
    private TextView dimissionTextView;
    private TextView onjobTextView;
    /**
     * Rows of the most recently parsed page only. Each parse replaces this reference, while items
     * keeps the accumulated rows.
     */
    private List<ServiceToDoListBeen.DataListBean> dataList = new ArrayList<ServiceToDoListBeen.DataListBean>();
    /**
     * Backing list of the ServiceToDoAdapter, so it is mutated in place and never reassigned.
     * Pages are appended to it, and it is cleared before any reload from page 1.
     */
    private List<ServiceToDoListBeen.DataListBean> items = new ArrayList<>();
    private ServiceToDoListBeen serviceToDoData;
    /**
     * 0 while the pending tab is selected and 1 for the handled-count tab; onClick sets it
     * alongside switchTab.
     */
    private int tabIndex = 0;
    /**
     * One-based page sent as pageId. It is reset to 1 on pull-down, tab switch and activity
     * result, raised on pull-up, and lowered again when a request finally fails.
     */
    private int page = 1;
    /**
     * Endpoint used by requestServiceList. It is set to ApiUrls.myTodoUrl in initView and onClick,
     * and the row-click handler compares it with myDoneUrl to add the fromPage extra.
     */
    private String url;
    private View noDataView;


    /**
     * Container holding the three category grids. It is shown in place of the list only on the
     * second tab.
     */
    private View categoryView;
    private MyGridView hatchGridView;
    private MyGridView financingGridView;
    private MyGridView propertyGridView;
    /**
     * The name lists fix the order of the cells, and each name's index is the index the handler
     * and convert use in the matching count list.
     */
    private List<String> hatchNames = new ArrayList<>();
    private List<String> financingNames = new ArrayList<>();
    private List<String> propertyNames = new ArrayList<>();
    /**
     * Counts stored as strings parallel to the name lists. They start as "" so a cell shows
     * nothing and ignores taps until the server sends a number.
     */
    private List<String> hatchCounts = new ArrayList<>();
    private List<String> financingCounts = new ArrayList<>();
    private List<String> propertyCounts = new ArrayList<>();

    private CommonAdapter<String> hatchAdapter;
    private CommonAdapter<String> financingAdapter;
    private CommonAdapter<String> propertyAdapter;

    /**
     * Read from the "serviceType" extra with -1 as default. It is only used to filter rows when
     * fromPager is 5.
     */
    private int serviceType;
    /**
     * Read from the "fromPager" extra with -1 as default. Only the value 5 changes how responses
     * are added to items.
     */
    private int fromPager;
    @Override
    public LoadingDialog showIosLoading() {
        // Keeps the latest dialog so dismissIosLoading can close it. Dismissing is a no-op until a
        // dialog has been shown.
        loadingDialog = DialogUtils.showDialog(this);
        return loadingDialog;
    }

    @Override
    public void dismissIosLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void handler(Message msg) {
        // Called directly by the network callbacks with a freshly obtained Message rather than
        // being posted. The what value picks the list refresh (0) or the count update (3).
        switch (msg.what) {
            case 0:
                refreshList();
                break;
            case 3:
                // The server's count records are matched by their name string, not by position. A
                // record whose name is not one of the eighteen known names is skipped, and any
                // cell without a record keeps its previous text.
                if (categoryOrder.getData() != null && categoryOrder.getData().size() > 0) {
                    for (CategoryOrderBean.DataBean dataBean : categoryOrder.getData()) {
                        // Each name writes into the same index that convert reads for that name.
                        // For example, the fifth hatch name reads and writes index 4, so both
                        // ladders must stay in step with the order built in initAdapter.
                        if ("工商服务".equals(dataBean.getFromName())) {
                            hatchCounts.set(0, dataBean.getNum() + "");
                        } else if ("财税顾问".equals(dataBean.getFromName())) {
                            hatchCounts.set(1, dataBean.getNum() + "");
                        } else if ("知识产权".equals(dataBean.getFromName())) {
                            hatchCounts.set(2, dataBean.getNum() + "");
                        } else if ("资质申请".equals(dataBean.getFromName())) {
                            hatchCounts.set(3, dataBean.getNum() + "");
                        } else if ("资金申请".equals(dataBean.getFromName())) {
                            hatchCounts.set(4, dataBean.getNum() + "");
                        } else if ("人力社保".equals(dataBean.getFromName())) {
                            hatchCounts.set(5, dataBean.getNum() + "");
                        } else if ("法律".equals(dataBean.getFromName())) {
                            hatchCounts.set(6, dataBean.getNum() + "");
                        } else if ("开放实验室".equals(dataBean.getFromName())) {
                            hatchCounts.set(7, dataBean.getNum() + "");
                        } else if ("项目/企业".equals(dataBean.getFromName())) {
                            financingCounts.set(0, dataBean.getNum() + "");
                        } else if ("导师".equals(dataBean.getFromName())) {
                            financingCounts.set(1, dataBean.getNum() + "");
                        } else if ("投资机构".equals(dataBean.getFromName())) {
                            financingCounts.set(2, dataBean.getNum() + "");
                        } else if ("路演申请".equals(dataBean.getFromName())) {
                            financingCounts.set(3, dataBean.getNum() + "");
                        } else if ("物品借用".equals(dataBean.getFromName())) {
                            propertyCounts.set(0, dataBean.getNum() + "");
                        } else if ("装修".equals(dataBean.getFromName())) {
                            propertyCounts.set(1, dataBean.getNum() + "");
                        } else if ("维修".equals(dataBean.getFromName())) {
                            propertyCounts.set(2, dataBean.getNum() + "");
                        } else if ("会议室".equals(dataBean.getFromName())) {
                            propertyCounts.set(3, dataBean.getNum() + "");
                        } else if ("退租".equals(dataBean.getFromName())) {
                            propertyCounts.set(4, dataBean.getNum() + "");
                        } else if ("续租".equals(dataBean.getFromName())) {
                            propertyCounts.set(5, dataBean.getNum() + "");
                        }
                    }
                    // The grids only re-run convert after these calls, so without them the new
                    // counts would not appear.
                    hatchAdapter.notifyDataSetChanged();
                    financingAdapter.notifyDataSetChanged();
                    propertyAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void initParam() {
    }

    @Override
    public void initValue() {
        Log.e("TAG", "onActivityResult+++++++247++++++++++++++ ");

        // Shows the loading dialog and records the time through setSecondTime before the first
        // request. The request's error path reads that time back through getSecond.
        showIosLoading();
        setSecondTime();
        requestServiceList();
    }

    @Override
    public void initView() {
        // Inflated without a parent so refreshList can hand it to the list as its empty view when
        // there are no rows.
        noDataView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        onjobLinear = findViewById(R.id.onjob_linear_employee);
        onjobView = findViewById(R.id.onjob_view_employee);
        dimissionLinear = findViewById(R.id.dimission_linear_employee);
        dimissionView = findViewById(R.id.dimission_view_employee);
        backImage = findViewById(R.id.back_employee);
        employeeListView = findViewById(R.id.lv_employee);
        onjobTextView = findViewById(R.id.onjob_textView);
        dimissionTextView = findViewById(R.id.dimission_textView);
        // Custom header and footer layouts replace the library defaults for the pull-down and
        // pull-up gestures.
        RefreshHeaderLayout headerLayout = new RefreshHeaderLayout(this);
        employeeListView.setHeaderLayout(headerLayout);
        RefreshFooterLayout footerLayout = new RefreshFooterLayout(this);
        employeeListView.setFooterLayout(footerLayout);
        onjobTextView.setText("待办");
        dimissionTextView.setText("已办");
        // The pending-orders endpoint is the starting endpoint, matching tab 0 being selected on
        // entry.
        url = ApiUrls.myTodoUrl;

        categoryView = findViewById(R.id.view_category);
        hatchGridView = categoryView.findViewById(R.id.hatch_gridview);
        financingGridView = categoryView.findViewById(R.id.financing_gridview);
        propertyGridView = categoryView.findViewById(R.id.property_gridview);
    }

    @Override
    public void initAdapter() {
        // The adapter shares items with this activity, so the code that changes items must call
        // notifyDataSetChanged itself.
        adapter = new ServiceToDoAdapter(items, this);
        employeeListView.setAdapter(adapter);

        hatchNames.clear();
        hatchNames.add("工商服务");
        hatchNames.add("财税顾问");
        hatchNames.add("知识产权");
        hatchNames.add("资质申请");
        hatchNames.add("资金申请");
        hatchNames.add("人力社保");
        hatchNames.add("法律");
        hatchNames.add("开放实验室");

        // Pads the count list to the same length as the name list with empty strings. Without this
        // padding, the set calls in the handler and the get calls in convert would go past the end
        // of the list.
        for (int i = 0; i < hatchNames.size(); i++) {
            hatchCounts.add("");
        }
        // Every grid cell shares one item layout. convert sets the label, chooses an icon by name
        // and shows the count at that name's fixed index.
        hatchAdapter = new CommonAdapter<String>(this, hatchNames, R.layout.item_category_order_grideview) {
            @Override
            public void convert(ViewHolder holder, String str) {
                holder.setText(R.id.textView, str.toString());
                if (str.equals("工商服务")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.gongshang1);
                    holder.setText(R.id.count, hatchCounts.get(0));
                } else if (str.equals("财税顾问")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.caishui);
                    holder.setText(R.id.count, hatchCounts.get(1));
                } else if (str.equals("知识产权")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.zhishi);
                    holder.setText(R.id.count, hatchCounts.get(2));
                } else if (str.equals("资质申请")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.zizhi1);
                    holder.setText(R.id.count, hatchCounts.get(3));
                } else if (str.equals("资金申请")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.zijin);
                    holder.setText(R.id.count, hatchCounts.get(4));
                } else if (str.equals("人力社保")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.renli);
                    holder.setText(R.id.count, hatchCounts.get(5));
                } else if (str.equals("法律")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.falv1);
                    holder.setText(R.id.count, hatchCounts.get(6));
                } else if (str.equals("开放实验室")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.kaifang);
                    holder.setText(R.id.count, hatchCounts.get(7));
                }
            }

            @Override
            public void convertPosition(ViewHolder holder, int position) {

            }
        };
        hatchGridView.setAdapter(hatchAdapter);

        financingNames.clear();
        financingNames.add("项目/企业");
        financingNames.add("导师");
        financingNames.add("投资机构");
        financingNames.add("路演申请");
        // The financing grid has four cells, padded and rendered the same way as the hatch grid.
        for (int i = 0; i < financingNames.size(); i++) {
            financingCounts.add("");
        }
        financingAdapter = new CommonAdapter<String>(this, financingNames, R.layout.item_category_order_grideview) {
            @Override
            public void convert(ViewHolder holder, String str) {
                holder.setText(R.id.textView, str.toString());
                if (str.equals("项目/企业")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.rongzi);
                    holder.setText(R.id.count, financingCounts.get(0));
                } else if (str.equals("导师")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.daoshi);
                    holder.setText(R.id.count, financingCounts.get(1));
                } else if (str.equals("投资机构")) {
                    holder.setImageResource2(R.id.imageView, R.drawable.ic_invest);
                    holder.setText(R.id.count, financingCounts.get(2));
                } else if (str.equals("路演申请")) {
                    holder.setImageResource2(R.id.imageView, R.drawable.ic_apply_road);
                    holder.setText(R.id.count, financingCounts.get(3));
                }
            }

            @Override
            public void convertPosition(ViewHolder holder, int position) {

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

        // The property grid has six cells, padded and rendered the same way as the other two
        // grids.
        for (int i = 0; i < propertyNames.size(); i++) {
            propertyCounts.add("");
        }
        propertyAdapter = new CommonAdapter<String>(this, propertyNames, R.layout.item_category_order_grideview) {
            @Override
            public void convert(ViewHolder holder, String str) {
                holder.setText(R.id.textView, str.toString());
                if (str.equals("物品借用")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.jiewupin);
                    holder.setText(R.id.count, propertyCounts.get(0));
                } else if (str.equals("装修")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.zhuangxiu);
                    holder.setText(R.id.count, propertyCounts.get(1));
                } else if (str.equals("维修")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.weixiu);
                    holder.setText(R.id.count, propertyCounts.get(2));
                } else if (str.equals("会议室")) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.huiyishi_blue);
                    holder.setText(R.id.count, propertyCounts.get(3));
                } else if (str.equals("退租")) {
                    holder.setImageResource2(R.id.imageView, R.drawable.without);
                    holder.setText(R.id.count, propertyCounts.get(4));
                } else if (str.equals("续租")) {
                    holder.setImageResource2(R.id.imageView, R.drawable.relet);
                    holder.setText(R.id.count, propertyCounts.get(5));
                }
            }

            @Override
            public void convertPosition(ViewHolder holder, int position) {

            }
        };
        propertyGridView.setAdapter(propertyAdapter);
    }

    @Override
    public void initListener() {
        onjobLinear.setOnClickListener(this);
        dimissionLinear.setOnClickListener(this);
        backImage.setOnClickListener(this);
        // Each row tap builds a bundle with the row's id, its service type and its business id
        // (under the key "name") for the detail screen.
        employeeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // List positions here are one higher than indexes into items. A tap at position 1
                // reads items.get(0).
                bundle.putString("id", items.get(position - 1).getId());
                bundle.putInt("type", items.get(position - 1).getServiceType());
                bundle.putString("name", items.get(position - 1).getBusinessId());
                if (ApiUrls.myDoneUrl.equals(url)) {
                    bundle.putString("fromPage", "hadDone");
                }
                LogUtils.info("WaitToBeDoneActivity id: " + items.get(position - 1).getId());
                // The service type chooses the screen. Types 1, 2, 4, 5, 22 and 23 open the
                // property detail and every unlisted type opens the hatch service screen, both for
                // result 11. Types 24, 18 and 3 open their order screens without a result.
                switch (items.get(position - 1).getServiceType()) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                    case 22:
                    case 23:
                        // Request code 11 is what onActivityResult checks before reloading the
                        // list.
                        launchActivityForResult(PropertyDetailActivity.class, bundle, 11);
                        break;
                    case 24:
                        launchActivity(OpenLabOrderActivity.class, bundle);
                        break;
                    case 18:
                        launchActivity(RoadOrderActivity.class, bundle);
                        break;
                    case 3:
                        launchActivity(DecorateOrderActivity.class, bundle);
                        break;
                    default:
                        launchActivityForResult(HatchServiceActivity.class, bundle, 11);
                }
            }
        });
        setRefreshListener();

        hatchGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // A cell opens the handled list only when its count text is non-empty and parses
                // above zero. An empty cell or a "0" cell does nothing, and the cell's name is
                // passed as flowName.
                if (!TextUtils.isEmpty(hatchCounts.get(position)) &&  Integer.parseInt(hatchCounts.get(position)) > 0) {
                    bundle.putString("flowName", hatchNames.get(position));
                    launchActivity(HadDoneListActivity.class, bundle);
                }

            }
        });

        financingGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(financingCounts.get(position)) && Integer.parseInt(financingCounts.get(position)) > 0) {
                    bundle.putString("flowName", financingNames.get(position));
                    launchActivity(HadDoneListActivity.class, bundle);
                }

            }
        });

        propertyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(propertyCounts.get(position)) && Integer.parseInt(propertyCounts.get(position)) > 0) {
                    bundle.putString("flowName", propertyNames.get(position));
                    launchActivity(HadDoneListActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only for request code 11 and only when the detail screen returned an
        // Intent. A plain back press that sets no result leaves the list as it was.
        if (requestCode == 11 && data != null) {
            // The page is reset and items cleared before the request, so the response replaces the
            // old rows instead of adding to them.
            page = 1;
            items.clear();
            adapter.notifyDataSetChanged();
            Log.e("TAG", "onActivityResult+++++++161++++++++++++++ ");
            showIosLoading();
            setSecondTime();
            requestServiceList();
        }
    }

    private void requestServiceList() {
        LogUtils.debug("WaitToBeDoneActivity+++url+++" + url);
        LogUtils.debug(" pagerid：" + page + "  --managersId: " + getUserId_2());
        // A GET carrying the user id, device code, token and current page. The same user id is
        // sent both as id and as managersId.
        com.zhy.http.okhttp.builder.GetBuilder paramsBuilder = OkHttpUtils.get();
        paramsBuilder.url(url);
        paramsBuilder.addParams("id", getUserId_2() + "");
        paramsBuilder.addParams("machine_code", getIMEI());
        paramsBuilder.addParams("token", getCurrToken());
        paramsBuilder.addParams("pageId", page + "");
        paramsBuilder.addParams("managersId", getUserId_2());
        paramsBuilder.build().execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // The rows are parsed into items first, then the what=0 handler shows them
                        // or the empty view, and the dialog is closed last.
                        parseServiceList(response);
                        Message message = Message.obtain();
                        message.what = 0;
                        handler(message);
                        dismissIosLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // While getSecond() reports 3 or more, the same request is sent again with
                        // the same page. Otherwise the failure is shown, the dialog closed and the
                        // refresh gesture ended.
                        if (getSecond() >= 3) {
                            requestServiceList();
                        } else {
                            showToast();
                            dismissIosLoading();
                            // Undoes the page++ from a pull-up. For example, a pull-up from page 3
                            // asks for page 4, and a failure sets page back to 3 so the next
                            // pull-up asks for page 4 again; page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                            // The list is told the refresh is finished so its pull header or
                            // footer stops spinning after a failure.
                            employeeListView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
    }

    private void refreshList() {
        // With nothing loaded the empty view is shown instead of notifying; when rows exist the
        // adapter is refreshed. The pull-to-refresh state is finished either way.
        if (items.size() == 0) {
            // An empty items shows the no-data view instead of calling the adapter.
            employeeListView.setEmptyView(noDataView);
        } else {
            adapter.notifyDataSetChanged();
        }
        employeeListView.onRefreshComplete();
    }

    private void parseServiceList(String response) {
        LogUtils.debug("WaitToBeDoneActivity+++response++++" + response);

        try {
            Gson gson = new Gson();
            serviceToDoData = gson.fromJson(response, ServiceToDoListBeen.class);
            // The parsed page is appended to items, never put in place of them, so the rows from
            // page 1 onward build up across pull-ups.
            dataList = serviceToDoData.getDataList();

            // opened from page 5: keep only entries of the requested service type
            if (fromPager == 5) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getServiceType() == serviceType) {
                        items.add(dataList.get(i));
                    }
                }
            } else {
                items.addAll(dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRefreshListener() {
        employeeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request, and onError lowers it again if the
                // request finally fails.
                page++;
                Log.e("TAG", "onActivityResult+++++++229++++++++++++++ ");
                requestServiceList();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and empties the list first, so rows from earlier
                // pages are not kept alongside the fresh ones.
                page = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                Log.e("TAG", "onActivityResult+++++++221++++++++++++++ ");
                requestServiceList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_employee:
                finish();
                break;
            case R.id.onjob_linear_employee:
                // The pending tab shows the list, hides the category grid and reloads from page 1
                // against the pending endpoint.
                employeeListView.setVisibility(View.VISIBLE);
                categoryView.setVisibility(View.GONE);
                showIosLoading();
                tabIndex = 0;
                page = 1;
                switchTab(0);
                items.clear();
                adapter.notifyDataSetChanged();
                url = ApiUrls.myTodoUrl;
                Log.e("TAG", "onActivityResult+++++++187++++++++++++++ ");
                requestServiceList();
                break;
            case R.id.dimission_linear_employee:
                // The handled tab hides the list and fetches fresh counts. items, page and url are
                // left untouched, so returning to tab 0 resets them itself.
                employeeListView.setVisibility(View.GONE);
                categoryView.setVisibility(View.VISIBLE);
                tabIndex = 1;
                switchTab(1);
                showIosLoading();
                requestCategoryOrder();
                break;
        }
    }

    /**
     * Holds the last parsed count response. The what=3 branch of handler reads it, so it must be
     * set before that message is handled.
     */
    private CategoryOrderBean categoryOrder;
    private void requestCategoryOrder() {
        com.zhy.http.okhttp.builder.PostFormBuilder paramsBuilder = OkHttpUtils.post();
        paramsBuilder.url(ApiUrls.myDoneNumUrl);
        paramsBuilder.addParams("id", getUserId_2() + "");
        paramsBuilder.addParams("machine_code", getIMEI());
        paramsBuilder.addParams("token", getCurrToken());
        paramsBuilder.addParams("managersId", getUserId_2());
        paramsBuilder.build().execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        dismissIosLoading();
                        // A null body, a body Gson cannot turn into an object, or a failure that
                        // carries a message each show a toast and skip the grid update.
                        if (response != null) {
                            Gson gson = new Gson();
                            categoryOrder = gson.fromJson(response, CategoryOrderBean.class);
                            if (categoryOrder == null) {
                                showToast();
                                return;
                            }
                            // A response with isSuccess false but an empty message is not stopped
                            // here, and it falls through to the count update below.
                            if (!categoryOrder.isSuccess() && !TextUtils.isEmpty(categoryOrder.getMsg())) {
                                showToast(categoryOrder.getMsg());
                                return;
                            }
                            Message message = Message.obtain();
                            message.what = 3;
                            handler(message);
                        } else {
                            showToast();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissIosLoading();
                        showToast();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_employee);
        StatusBarUtils.setup(this);
        // Both extras are read before initValue starts the first request, because parseServiceList
        // filters on them.
        serviceType=getIntent().getIntExtra("serviceType",-1);
        fromPager=getIntent().getIntExtra("fromPager",-1);
        // The order matters: views must exist before listeners and adapters use them, and
        // initValue's request needs the list adapter and items to be ready when its response
        // arrives.
        initView();
        initListener();
        initAdapter();
        initValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Highlights the chosen tab: its underline takes the login_text colour and its label becomes
     * fully opaque, while the other tab turns white and drops to 0.6 alpha.
     */
    private void switchTab(int i) {
        if (i == 0) {
            onjobView.setBackgroundColor(getResources().getColor(R.color.login_text));
            dimissionView.setBackgroundColor(getResources().getColor(R.color.white));
            onjobTextView.setAlpha(1.0f);
            dimissionTextView.setAlpha(0.6f);
        }else{
            dimissionView.setBackgroundColor(getResources().getColor(R.color.login_text));
            onjobView.setBackgroundColor(getResources().getColor(R.color.white));
            dimissionTextView.setAlpha(1.0f);
            onjobTextView.setAlpha(0.6f);
        }
        // The selected tab index is also handed to the list adapter, and the adapter is refreshed
        // so its rows redraw.
        adapter.setSelectedPosition(i);
        adapter.notifyDataSetChanged();
    }
}
