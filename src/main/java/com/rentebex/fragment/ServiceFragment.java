/*
 * Builds the service tab from three grids of functions and sends each tap to the matching screen.
 * onCreateView looks up the views, attaches click listeners, builds the adapters and starts one
 * GET request. When the request succeeds, the callback refills the two server-backed lists in
 * place and notifies their adapters. The third grid is filled locally with four fixed labels. The
 * click listeners read the same lists by position, so grid positions and list indices must stay
 * aligned. The role id and company id decide which targets may open, and a toast is shown
 * otherwise.
 */
package com.rentebex.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.WebQuestionViewActivity;
import com.rentebex.activity.me.AddProjectActivity;
import com.rentebex.activity.service.BoardroomListActivity;
import com.rentebex.activity.service.CompanyListActivity;
import com.rentebex.activity.service.DecorateApplayActivity;
import com.rentebex.activity.service.InvestCompanyActivity;
import com.rentebex.activity.service.OpenLabActivity;
import com.rentebex.activity.service.PropertyApplyActivity;
import com.rentebex.activity.service.RoadShowActivity;
import com.rentebex.activity.service.SecondLevelActivity;
import com.rentebex.activity.service.SecondLevelActivity3;
import com.rentebex.activity.service.TutorListActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.Function;
import com.rentebex.bean.ServiceListResult;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.RoleUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.view.MyGridView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment keeps its list data in fields that live as long as the instance, so every adapter
 * shares one list object with its click listener. Both sides must therefore mutate that object in
 * place and never replace it.
 */
public class ServiceFragment extends BaseFragment {

    /**
     * There are three grids: one for items from the server's fh list, one for the fixed financing
     * labels, and one for items from the server's wy list.
     */
    private MyGridView hatchGridView, financingGridView, propertyGridView;
    /**
     * Filled only in onResponse: the server's fh entries are copied in order, then one locally
     * made entry is appended, so a response with three entries gives size four.
     */
    private List<Function> hatchList = new ArrayList<>();
    /**
     * Holds exactly the four labels added in initAdapters. The financing click listener switches
     * on position 0 to 3, so it relies on this order.
     */
    private List<String> financingList = new ArrayList<>();
    /**
     * Filled only in onResponse from the wy list, minus service types 22 and 23, followed by one
     * locally made type-18 entry.
     */
    private List<Function> propertyList = new ArrayList<>();

    private TextView pendingTextView, processedTextView;
    private View pendingView, processedView;
    /**
     * Set to 0 or 1 by onClick and applied to the tab views by switchTab.
     */
    private int selectedTab = 0;//0待处理、1已处理

    private LinearLayout functionLinear;

    /**
     * One Bundle reused by every hatch click and by position 0 of the financing grid. Each hatch
     * click overwrites flowId, serviceType, name and fromPager. A later financing tap therefore
     * forwards whatever the last hatch tap left in it.
     */
    private Bundle args = new Bundle();

    private CommonAdapter<Function> hatchAdapter;
    private CommonAdapter<String> financingAdapter;
    private CommonAdapter<Function> propertyAdapter;
    private CommonAdapter<String> tabAdapter;
    private View rootView;

    @Override
    protected void handleMessageResult(Message msg) {
    }

    /**
     * Only the two tab containers are handled. Each one records the tab and restyles it, and any
     * other view id is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pending_linear:
                selectedTab = 0;
                switchTab(0);
                break;
            case R.id.processed_linear:
                selectedTab = 1;
                switchTab(1);
                break;
        }
    }

    /**
     * Tab 0 highlights the pending underline and dims the processed label to 60 percent opacity.
     * Any other value does the reverse, so passing 1 or 5 has the same effect.
     */
    private void switchTab(int i) {
        if (i == 0) {
            pendingView.setBackgroundColor(getResources().getColor(
                    R.color.login_text));
            processedView.setBackgroundColor(getResources().getColor(
                    R.color.white));
            pendingTextView.setAlpha(1f);
            processedTextView.setAlpha(0.6f);

        } else {
            processedView.setBackgroundColor(getResources().getColor(
                    R.color.login_text));
            pendingView.setBackgroundColor(getResources().getColor(
                    R.color.white));
            processedTextView.setAlpha(1f);
            pendingTextView.setAlpha(0.6f);
        }
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * Must run after findViews, because it hands each new adapter to a grid view found there. It
     * must also run before a response arrives, because onResponse notifies hatchAdapter and
     * propertyAdapter. It builds the adapters over the shared list fields, so later in-place
     * changes show up after a notify.
     */
    public void initAdapters() {
        LogUtils.debug("ServiceFragment+++CommonAdapter++hatchList++"
                + hatchList.size());
        // Two hooks fill each cell: convertPosition loads the picture by index, and convert sets
        // the label from the item.
        hatchAdapter = new CommonAdapter<Function>(getActivity(), hatchList,
                R.layout.item_service_function_gridview) {
            @Override
            public void convertPosition(ViewHolder viewHolder,
                                        int position) {
                // The last position of hatchList, the one entry built locally in onResponse, is
                // drawn with a bundled icon instead of a remote picture: it has no picture path,
                // so loading it through Glide would request only the base URL.
                if(position<hatchList.size()-1){
                    // For example, with four items, positions 0 to 2 fetch their picture from
                    // altBaseUrl joined with the item's picture path. Position 3 falls through to
                    // the local icon.
                    com.bumptech.glide.BitmapTypeRequest requestBuilder = Glide
                            .with(ServiceFragment.this.getActivity())
                            .load(ApiUrls.altBaseUrl+hatchList.get(position).getPicture())
                            .asBitmap();
                    // Marks each picture load as high priority before it is bound to the cell's
                    // ImageView.
                    requestBuilder.priority(Priority.HIGH);
                    requestBuilder.into((ImageView) viewHolder
                            .getView(R.id.imageView));
                }else {
                    // Only the last slot reaches here, and it gets the shared-file icon.
                    viewHolder.setImageResource2(R.id.imageView,position==hatchList.size()-2? R.drawable.company_icon:R.drawable.sharfile);
                }
            }

            // The label always comes from the item's name, including the locally added last entry,
            // which gets its name set in onResponse.
            @Override
            public void convert(ViewHolder viewHolder,
                                Function projectBean) {
                viewHolder.setText(R.id.textView,
                        projectBean.getName());
            }
        };
        hatchGridView.setAdapter(hatchAdapter);


        // The list is cleared first so that building the adapters again does not add the four
        // labels a second time.
        financingList.clear();
        financingList.add("项目/企业");
                financingList.add("导师");
                financingList.add("投资机构");
                financingList.add("路演申请");
        LogUtils.debug("ServiceFragment+++CommonAdapter++financingList++"
                + financingList.size());
        // This adapter's convertPosition does nothing, so each cell's icon is chosen in convert by
        // comparing the label text.
        financingAdapter = new CommonAdapter<String>(getActivity(), financingList,
                R.layout.item_service_function_gridview) {
            @Override
            public void convertPosition(ViewHolder viewHolder,
                                        int position) {

            }

            @Override
            public void convert(ViewHolder viewHolder,
                                String string) {
                viewHolder.setText(R.id.textView,
                        string.toString());
                // Each label maps to its own icon by exact string match. A label not listed here
                // keeps whatever icon the layout or a recycled cell already shows.
                if (string.equals("项目/企业")){
                    viewHolder.setImageResource2(R.id.imageView,
                            R.mipmap.rongzi);
                } else if (string.equals("导师")){
                    viewHolder.setImageResource2(R.id.imageView,
                            R.mipmap.daoshi);
                }else if (string.equals("投资机构")){
                    viewHolder.setImageResource2(R.id.imageView,
                            R.drawable.ic_invest);
                }else if (string.equals("路演申请")){
                    viewHolder.setImageResource2(R.id.imageView,
                            R.drawable.ic_apply_road);
                }
            }
        };
        financingGridView.setAdapter(financingAdapter);
        LogUtils.debug("LIST++propertyList+++"
                + propertyList.size());
        LogUtils.debug("ServiceFragment+++CommonAdapter++++"
                + propertyList.size());
        // Icons here depend only on the item's service type, not on any remote picture.
        propertyAdapter = new CommonAdapter<Function>(getActivity(), propertyList,
                R.layout.item_service_function_gridview) {

            @Override
            public void convertPosition(ViewHolder viewHolder,
                                        int position) {

            }

            @Override
            public void convert(ViewHolder viewHolder,
                                Function projectBean) {
                viewHolder.setText(R.id.textView,
                        projectBean.getName());
                // Service types 1 to 5, 18, 22 and 23 each get a bundled icon. Any other type gets
                // no icon call and keeps what the cell already had.
                if (projectBean.getServiceType() == 1){
                    viewHolder.setImageResource2(R.id.imageView,
                            R.mipmap.huiyishi_blue);
                } else if (projectBean.getServiceType() == 2){
                    viewHolder.setImageResource2(R.id.imageView,
                            R.mipmap.jiewupin);
                }else if (projectBean.getServiceType() == 3){
                    viewHolder.setImageResource2(R.id.imageView,
                            R.mipmap.zhuangxiu);
                }else if (projectBean.getServiceType() == 4){
                    viewHolder.setImageResource2(R.id.imageView,
                            R.mipmap.weixiu);
                }else if (projectBean.getServiceType() == 5){
                    viewHolder.setImageResource2(R.id.imageView,
                            R.mipmap.baojie);
                }else if (projectBean.getServiceType() == 18){
                    viewHolder.setImageResource2(R.id.imageView,
                            R.mipmap.service_blue);
                }else if (projectBean.getServiceType() == 22){
                    viewHolder.setImageResource2(R.id.imageView,
                            R.drawable.relet);
                }else if (projectBean.getServiceType() == 23){
                    viewHolder.setImageResource2(R.id.imageView,
                            R.drawable.without);
                }
            }
        };
        propertyGridView.setAdapter(propertyAdapter);

    }

    /**
     * Each listener reads its list by the tapped position, so it depends on that list matching
     * what its adapter currently shows.
     */
    public void setListeners() {
        hatchGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view, int i, long l) {
                        // Items whose service type is 100 are ignored entirely. No state changes
                        // and no screen opens.
                        if (hatchList.get(i).getServiceType()!=100){
                            // The tapped item's id is also written to the static ApiUrls.emptyUrl,
                            // which any other code reading that field will see.
                            ApiUrls.emptyUrl = hatchList.get(i).getId();
                            args.putString("flowId", hatchList.get(i).getId());
                            args.putInt("serviceType",hatchList.get(i).getServiceType());
                            args.putString("name",hatchList.get(i).getName());
                            // fromPager is always 5 for taps from this grid.
                            args.putInt("fromPager", 5);
                            LogUtils.debug("12121212++i++" + i);
                            LogUtils.debug("12121212++hatchList.size()++" + hatchList.size());
                            // Type 24 is checked before position, so a type-24 item opens
                            // OpenLabActivity even when it sits in the last slot.
                            if (hatchList.get(i).getServiceType()==24){
                                openActivity(OpenLabActivity.class,args);
                            }else if (i == hatchList.size()-1){
                                LogUtils.debug("企业信息");
                                openActivity(WebQuestionViewActivity.class,args);
                            }else
                                openActivity(SecondLevelActivity.class,args);
                        }
                    }
                });
        financingGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view, int i, long l) {
                        // Cases 0 to 3 match the order of financingList. Case 3 is open to every
                        // role, while cases 0 to 2 check the role id first.
                        switch (i) {
                            case 0:
                                // Role ids 7 and 4 go straight to the company list. Role id 2 is
                                // sent to the company list only for one fixed company id and to
                                // AddProjectActivity otherwise. Every other role gets the
                                // no-permission toast.
                                if (getRoleId()== 7 || getRoleId()== 4){
                                    openActivity(CompanyListActivity.class,args);
                                }else if (getRoleId()==2){
                                    if (getCompanyId().equals("5987811994739474432")){
                                        openActivity(CompanyListActivity.class,args);
                                    }else {
                                        openActivity(AddProjectActivity.class);
                                    }
                                }else {
                                    ToastUtils.showToast(getActivity(),"您无此权限");
                                }
                                break;
                            case 1:
                                // The tutor screen opens when RoleUtils.isRole accepts the role id
                                // against 400, or when the role id is exactly 1. Position 2 uses
                                // the same test for the investment screen.
                                if (RoleUtils.isRole(getRoleId(), 400)||getRoleId() == 1){
                                        openActivity(TutorListActivity.class);
                                }else {
                                    ToastUtils.showToast(getActivity(),"您无此权限");
                                }
                                break;
                            case 2:
                                if (RoleUtils.isRole(getRoleId(), 400)||getRoleId()==1){
                                    openActivity(InvestCompanyActivity.class);
                                }else {
                                    ToastUtils.showToast(getActivity(),"您无此权限");
                                }
                                break;
                            case 3:
                                openActivity(RoadShowActivity.class);
                                break;
                        }
                    }
                });
        propertyGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view, int i, long l) {
                        // A fresh Bundle is made for each tap here, unlike the shared args field.
                        // Values from earlier taps therefore never leak into these screens.
                        Bundle bundle = new Bundle();
                        LogUtils.debug("propertyList.get(i).getId()++++"
                                + propertyList.get(i).getId());
                        bundle.putString("id", propertyList.get(i).getId());
                        // serviceType is stored as a String under this key. The apply branches
                        // below also store it as an int under "type".
                        bundle.putString("serviceType",propertyList.get(i).getServiceType()+"");
                        bundle.putString("name",propertyList.get(i).getName());
                        // Role id 1 cannot open any property screen and gets the no-permission
                        // toast instead. Types other than 1, 2, 3, 4, 5 and 18 do nothing for the
                        // other roles.
                        if (getRoleId()!=1){
                            if (propertyList.get(i).getServiceType() == 1) {
                                LogUtils.debug("BoardroomListActivity++++++++++++");
                                openActivity(BoardroomListActivity.class, bundle);
                            } else if (propertyList.get(i).getServiceType() == 3) {
                                bundle.putString("id",
                                        propertyList.get(i).getId());
                                bundle.putString("flowId",
                                        propertyList.get(i).getId());
                                bundle.putString("name",
                                        propertyList.get(i).getName());
                                bundle.putInt("type", propertyList.get(i).getServiceType());// 装修为3
                                bundle.putInt("income", 1);
                                openActivity(DecorateApplayActivity.class,
                                        bundle);
                            } else if (propertyList.get(i).getServiceType() == 2
                                    || propertyList.get(i).getServiceType() == 4 || propertyList.get(i).getServiceType()==5) {
                                bundle.putString("id",
                                        propertyList.get(i).getId());
                                bundle.putString("flowId",
                                        propertyList.get(i).getId());
                                bundle.putString("name",
                                        propertyList.get(i).getName());
                                bundle.putInt("type", propertyList.get(i)
                                        .getServiceType());
                                bundle.putInt("income", 1);
                                openActivity(
                                        PropertyApplyActivity.class,
                                        bundle);
                            }else if (propertyList.get(i).getServiceType()==18){
                                if (getRoleId() != 1){
                                    openActivity(SecondLevelActivity3.class, bundle);
                                }else {
                                    ToastUtils.showToast(getActivity(),"您无此权限");
                                }
                            }
                        }else {
                            ToastUtils.showToast(getActivity(),"您无此权限");
                        }

                    }
                });
    }

    /**
     * Sends one GET with the user id, device id and device code as query parameters. It then
     * either fills the lists or, on error, calls itself again while the countdown allows.
     */
    public void loadData() {
        LogUtils.debug("ServiceFragment+++212121++++");
        LogUtils.info("ServiceFragment  initValue");
        // OkHttpUtils.get() returns a GetBuilder, which is why the cast two lines below works and
        // why addParams is available. addParams adds query parameters to the URL.
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder requestBuilder = com.zhy.http.okhttp.OkHttpUtils.get();
        requestBuilder.url(ApiUrls.fwIndexUrl);
        com.zhy.http.okhttp.builder.GetBuilder paramsBuilder = (com.zhy.http.okhttp.builder.GetBuilder) requestBuilder;
        paramsBuilder.addParams("id", getUserId2());
        paramsBuilder.addParams("machine_code", getDeviceId());
        paramsBuilder.addParams("token", getDeviceCode());
        paramsBuilder.build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // A failed request is retried while the countdown started in onCreateView still has
                        // at least three seconds left; once it drops below that, the network error
                        // is shown and the loading dialog is closed, so retries are bounded by the
                        // countdown rather than by a counter.
                        if (getRemainingSeconds() >= 3) {
                            loadData();
                        } else {
                            showNetworkError();
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Nothing is cleared, notified or dismissed on a null response, so the
                        // lists keep their previous contents.
                        if (response != null) {
                            Gson gson = new Gson();
                            ServiceListResult result = gson.fromJson(response, ServiceListResult.class);
                            // Both lists are cleared before refilling so that a second successful
                            // load replaces the old entries instead of adding to them.
                            propertyList.clear();
                            hatchList.clear();
                            LogUtils.debug("ServiceFragment+++response++++" + response);
                            // The function area is only ever made visible here, never hidden. If
                            // the server returns an empty fh list, the section keeps whatever
                            // visibility it already had, and onCreateView has already set it visible.
                            if (result.getFhList().size() != 0){
                                functionLinear.setVisibility(View.VISIBLE);
                            }
                            // The local entry is appended only when the server sent at least one
                            // fh entry. With an empty fh list, hatchList stays empty and the hatch
                            // grid shows nothing.
                            if (result.getFhList().size()>0){
                                hatchList.addAll(result.getFhList());
                                Function function1  = new Function();
                                function1.setName("共享文件");
                                Function function = new Function();
                                function.setName("企业信息登记");
                                hatchList.add(function);
                            }
                            LogUtils.debug("ServiceFragment+++CommonAdapter++hatchList++"
                                    + hatchList.size());

                                LogUtils.debug("ServiceFragment+++getWyList().size()++++" + result.getWyList().size());
                            if (result.getWyList().size()>0){
                                    for (int i = 0; i < result.getWyList().size(); i++) {
                                        // Types 22 and 23 are left out. For example, wy types 1,
                                        // 22, 3, 23 and 5 give a propertyList of types 1, 3 and 5,
                                        // and the type-18 entry then makes four.
                                        if (result.getWyList().get(i).getServiceType() != 22 && result.getWyList().get(i).getServiceType() != 23){
                                            LogUtils.debug("qqqqqqqqqqq+++"+result.getWyList().get(i).getServiceType());
                                            propertyList.add(result.getWyList().get(i));
                                        }
                                    }
                                    // This entry has no id, so the type-18 tap forwards only its
                                    // name and type.
                                    Function function = new Function();
                                    function.setServiceType(18);
                                    function.setName("企业黄页");
                                    propertyList.add(function);
                                LogUtils.debug("ServiceFragment+++企业黄页++++"+propertyList.size());
                            }
                            LogUtils.debug("ServiceFragment+++++++"+propertyList.size());


                            // Only the two server-backed adapters are notified, because
                            // financingList never changes after initAdapters.
                            hatchAdapter.notifyDataSetChanged();
                            propertyAdapter.notifyDataSetChanged();
                            // The loading dialog is closed here on success and in onError once
                            // retries stop. On a null response it is left open.
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Must run first in onCreateView, because setListeners and initAdapters use the grid views
     * found here. It reads the views from rootView, so rootView must already be inflated.
     */
    public void findViews() {
        titleLayout = rootView.findViewById(R.id.title_layout);
        titleText = titleLayout.findViewById(R.id.title_muddle_text);
        backButton = titleLayout.findViewById(R.id.back);
        functionLinear = rootView.findViewById(R.id.function_linear);
        hatchGridView = rootView
                .findViewById(R.id.hatch_gridview);
        financingGridView = rootView
                .findViewById(R.id.financing_gridview);
        propertyGridView = rootView
                .findViewById(R.id.property_gridview);
        pendingTextView = rootView
                .findViewById(R.id.pending_textView);
        processedTextView = rootView
                .findViewById(R.id.processed_textView);
        pendingView = rootView.findViewById(R.id.pending_view);
        processedView = rootView.findViewById(R.id.processed_view);
        // The title and back button are set again in onCreateView after initTitleBar, which otherwise may
        // reset them.
        titleText.setText("服务");
        backButton.setVisibility(View.GONE);

    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }


    /**
     * The order matters: views are found first, then listeners and adapters are attached. The
     * dialog and countdown are started before loadData because its callbacks dismiss the dialog
     * and read the remaining seconds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_service,
                container, false);
        findViews();
        setListeners();
        initAdapters();
        createLoadingDialog();
        // The countdown bounds how long failed requests keep retrying in onError.
        startCountdown();
        // The request is sent without blocking, so its callback runs after this method has
        // returned the root view.
        loadData();
        // The function area is made visible as soon as the view is created, before any response
        // has arrived.
        functionLinear.setVisibility(View.VISIBLE);
        initTitleBar(rootView);
        LogUtils.debug("44444444444444444444444444444");
        titleText.setText("服务");
        backButton.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
