/*
 * Drives a home screen that shows one of two layouts, depending on whether a cached user exists.
 * With a user, one GET fills a park header, four horizontal card rows and a service grid of up to
 * eight cells. Without one, a pull-to-refresh list shows one paged category at a time, chosen by
 * tabs, and every category shares parkList. The listType field ties these parts together: tab
 * clicks and a broadcast write it, and loadNoLoginData and the callbacks read it to pick a URL and
 * a result list, while the value 3 sends initData to the logged-in load. onResume clears every
 * list and reloads, so the adapters must already exist; onCreateView ensures this by running
 * initViews, initListeners and initAdapters in that order.
 */
package com.rentebex.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.MainActivity;
import com.rentebex.activity.home.EventDetailActivity;
import com.rentebex.activity.home.MessageInfoActivity;
import com.rentebex.activity.home.NewsListActivity;
import com.rentebex.activity.home.ParkDetailActivity;
import com.rentebex.activity.home.SearchingActivity;
import com.rentebex.activity.service.BoardroomListActivity;
import com.rentebex.activity.service.PropertyApplyActivity;
import com.rentebex.activity.service.SecondLevelActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ParkEventAdapter;
import com.rentebex.adapter.ParkEventNewsAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.Function;
import com.rentebex.bean.User;
import com.rentebex.bean.home.LoginHomeResult;
import com.rentebex.bean.home.ParkEventNewsInfo;
import com.rentebex.bean.home.ParkEventNewsInfoResult;
import com.rentebex.bean.home.QRCodeBeen;
import com.rentebex.bean.home.QuestionNaireBean;
import com.rentebex.listener.OnViewStringListener;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.view.MyGridView;
import com.rentebex.view.RefreshFooterLayout;
import com.rentebex.view.RefreshHeaderLayout;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

/**
 * onClick below receives the clicks because initListeners passes this fragment as the listener for
 * most views; the other helpers called here (openActivity, the cache, role and token lookups, the
 * countdown and the loading dialog) come from BaseFragment.
 */
public class HomeFragment extends BaseFragment {

    private TextView seePolicyAllTextView;
    private TextView allTextView;
    private TextView openDoorTextView;
    private TextView boardroomTextView;
    private TextView consultRoomTextView;
    private TextView seeParkTextView;
    private TextView seeEventAllTextView;
    private TextView policyTextView;
    private TextView seeNewsAllTextView;
    private TextView parkTextView;
    private TextView eventTextView;
    private TextView newsTextView;
    private RecyclerView parkRecyclerView;
    private RecyclerView policyRecyclerView;
    private ParkEventAdapter eventAdapter;
    private ParkEventAdapter newsAdapter;
    private ParkEventAdapter policyAdapter;
    private RecyclerView newsRecyclerView;
    private User user;
    private EditText searchEditText;
    private TextView parkNameTextView, addressTextView, telephoneTextView;
    private MainActivity mainActivity;
    private PullToRefreshListView listView;
    private ParkEventNewsAdapter parkListAdapter;
    /**
     * Backing list of the logged-out pull-to-refresh list. It holds the rows of whichever tab is
     * active, so each tab switch clears it before loading.
     */
    private List<ParkEventNewsInfo> parkList = new ArrayList<>();
    /**
     * Card rows of the logged-in layout. LoginHomeCallback appends to these lists and onResume
     * clears them first, so each resume shows a single fresh copy.
     */
    private List<ParkEventNewsInfo> activityList = new ArrayList<>();
    private List<ParkEventNewsInfo> newsList = new ArrayList<>();
    private List<ParkEventNewsInfo> policyList = new ArrayList<>();


    private List<ParkEventNewsInfo> noticeList = new ArrayList<>();


    /**
     * Grid cells: the server flows, or the first seven of them plus a synthetic cell with service
     * type 100. When that synthetic cell exists it sits at position 7.
     */
    private List<Function> functionList = new ArrayList<>();
    private MyGridView gridView;
    /**
     * Selects the logged-out category: the five tab clicks set 0, 1, 2, 4 and 5. refreshLoginState
     * sets 3 when a user is cached, which sends initData to the logged-in load, and the broadcast
     * receiver sets it back to 0.
     */
    private int listType = 0;
    /**
     * Service type of the last grid cell tapped. A value of 0 opens SecondLevelActivity; any other
     * value goes through the role check.
     */
    private int serviceType = 0;
    private View rootView;
    /**
     * Last list URL chosen by loadNoLoginData. It is kept across calls, so a listType without its
     * own branch reuses the previous URL.
     */
    private String requestUrl;
    /**
     * Id of the first park in the logged-in result, written by LoginHomeCallback.
     */
    private String parkId;
    /**
     * Page sent as "pageId" with each logged-out list request. A pull-up moves it to the next page;
     * it is reset to 1 on a tab switch, on resume and on the refresh in onPullDownToRefresh().
     */
    private int pageId = 1;
    private RelativeLayout noLoginLayout;
    private View parkIndicator, eventIndicator, newsIndicator, policyIndicator, noticeIndicator;
    private LinearLayout parkLinear, eventLinear, newsLinear, policyLinear, activityLayout, newsLayout, policyLayout, noticeLayout, noticeLinear;
    /**
     * One Bundle reused for most screen launches. Keys put by earlier clicks stay in it and are
     * sent with later launches as well.
     */
    private Bundle loginArgs = new Bundle();
    /**
     * Separate Bundle used only by the news card click.
     */
    private Bundle newsArgs = new Bundle();
    private ScrollView loginScrollView;
    private View emptyView;
    private CommonAdapter<Function> functionAdapter;
    /**
     * Full flow list from the last logged-in response, read by the boardroom click. It is null
     * until the first such response arrives.
     */
    private List<Function> flowList;
    private Context context;
    private LinearLayout parkRoomLayout;
    /**
     * Dialog built by the most recent showQrDialog call; both dismissTask and the image click
     * close whichever dialog this field holds.
     */
    private Dialog qrDialog;
    private QRCodeBeen qrCodeBean;
    private RefreshReceiver refreshReceiver;
    private TextView noticeTextView;
    private ParkEventAdapter noticeAdapter;
    private RecyclerView noticeRecyclerView;

    /**
     * Bound to the looper of the thread that creates the fragment; it is used only for the QR
     * dialog timer.
     */
    private Handler handler2 = new Handler();
    /**
     * Posted by showQrDialog with a delay; when it runs it dismisses the dialog that qrDialog
     * holds at that moment, and does nothing if none was ever built.
     */
    Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (qrDialog!=null){
                qrDialog.dismiss();
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Encodes qrCode as a 300 by 300 QR matrix with a UTF-8 character set hint. It then writes one
     * ARGB int per pixel in row-major order: a set module becomes opaque black 0xff000000 and an
     * unset one becomes opaque white 0xffffffff. For i = 2 and j = 5 the index is 2 * 300 + 5 =
     * 605.
     */
    private void renderQrCode(ImageView img, String qrCode) {
        com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();
        BitMatrix martix = null;
        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        int WIDTH = 300;
        int HEIGHT = 300;
        try {
            martix = writer.encode(qrCode, BarcodeFormat.QR_CODE, WIDTH, HEIGHT, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        int[] pixel = new int[WIDTH * HEIGHT];
        for (int i = 0; i < HEIGHT; i++) {
            for (int j = 0; j < WIDTH; j++) {
                if (martix.get(i, j)) {
                    pixel[i * WIDTH + j] = 0xff000000;
                } else {
                    pixel[i * WIDTH + j] = 0xffffffff;
                }
            }
        }
        // The int array becomes an RGB_565 bitmap of the same 300 by 300 size, and this bitmap
        // replaces whatever image the view held.
        Bitmap bitmap = Bitmap.createBitmap(pixel, WIDTH, HEIGHT, Bitmap.Config.RGB_565);
        img.setImageBitmap(bitmap);
    }


    /**
     * Restarts the auto-dismiss timer and builds a new dialog. Only when a token exists does it
     * post that token to the QR endpoint. The dialog is shown from onResponse, after the code is
     * drawn, so a failed request or an empty data field shows nothing. Tapping the image clears
     * Glide's memory cache and closes the dialog.
     */
    private void showQrDialog() {
        // Dropping any pending dismiss keeps a timer from an earlier open from closing this new
        // dialog early.
        handler2.removeCallbacks(this.dismissTask);

        // Close the QR code dialog automatically after five minutes
        handler2.postDelayed(this.dismissTask, 300000);

        qrDialog = new Dialog(getActivity(), R.style.edit_AlertDialog_style);
        qrDialog.setContentView(R.layout.main_qrcord_img);

        final ImageView qrImageView = qrDialog.findViewById(R.id.qc_main_iv);

        qrImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.get(getActivity()).clearMemory();
                qrDialog.dismiss();
            }
        });

        // Without a token no request is made, and the user gets a toast instead.
        String token = getToken();
        if (token != null && !token.equals("")) {
            System.out.println("token:" + token);
            OkHttpUtils.post().url(ApiUrls.qrCodeUrl).tag(HomeFragment.this)
                    .addParams("token", token).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showNetworkError();
                    dismissLoadingDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    dismissLoadingDialog();
                    LogUtils.info("QRCodeActivity++++response++++" + response);
                    qrCodeBean = new Gson().fromJson(response, QRCodeBeen.class);
                    // A missing body or data field ends here, before the dialog is positioned or
                    // shown.
                    if (qrCodeBean == null || qrCodeBean.getData() == null) {
                        return;
                    }
                    renderQrCode(qrImageView, qrCodeBean.getData().getCode());
                    qrDialog.setCanceledOnTouchOutside(true);
                    // Sets a window offset of 0 on x and 40 on y from the gravity position, then
                    // applies it before show().
                    WindowManager.LayoutParams layoutParams = qrDialog.getWindow().getAttributes();
                    layoutParams.x = 0;
                    layoutParams.y = 40;
                    qrDialog.onWindowAttributesChanged(layoutParams);
                    qrDialog.show();
                }
            });
        } else {
            ToastUtils.showToast(context, "登录失效，请退出重新登录！");
        }
    }

    /**
     * Sends a GET to the index URL with the user id, the device code sent as token, and an empty
     * machine_code. LoginHomeCallback handles the result and retries on error.
     */
    private void loadLoginHomeData() {

        com.zhy.http.okhttp.builder.GetBuilder getBuilder = OkHttpUtils.get().tag(this).url(ApiUrls.indexUrl);
        ((com.zhy.http.okhttp.builder.GetBuilder) getBuilder).addParams("id", getUserId2());
        getBuilder.addParams("token", getDeviceCode());
        getBuilder.addParams("machine_code", "");
        getBuilder.build().execute(new LoginHomeCallback());
    }

    /**
     * Maps listType to a list URL (0 parks, 1 activities, 2 news, 4 policy, 5 notices) and posts
     * the current pageId. requestUrl changes only for those five values; any other value leaves it
     * as it was last set.
     */
    private void loadNoLoginData() {
        LogUtils.info("getNoLoginData+++getNoLoginData+++getNoLoginData++");

        LogUtils.info("type++++type+++type+++" + listType);
        if (listType == 0) {
            requestUrl = ApiUrls.yuanquListUrl;

        } else if (listType == 1) {
            requestUrl = ApiUrls.activityListUrl;
        } else if (listType == 2) {
            requestUrl = ApiUrls.newListUrl;
        } else if (listType == 4) {
            requestUrl = ApiUrls.policyListUrl;
        } else if (listType == 5) {
            requestUrl = ApiUrls.noticeListUrl;
        }
        LogUtils.info("getNoLoginData  url:++++++++++  " + requestUrl);
        LogUtils.info("getNoLoginData  pageId:+++++  " + pageId);
        OkHttpUtils.post().url(requestUrl).tag(HomeFragment.this)
                .addParams("pageId", String.valueOf(pageId))
                .build().execute(new NoLoginDataCallback());
    }

    private void refreshPermission() {
        getRoleId().intValue();
    }

    /**
     * A cached USER object shows the scroll layout and sets listType to 3. Without one, the
     * logged-out list shows and listType keeps its current value.
     */
    private void refreshLoginState() {
        user = (User) getCachedObject("USER");
        if (user != null) {
            loginScrollView.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
            listType = 3;
        } else {
            noLoginLayout.setVisibility(View.VISIBLE);
            loginScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Dims all five tabs to a white indicator and 0.6 alpha, then restores the tab matching pos.
     * pos takes listType values, so 3 or any other value leaves all five dimmed.
     */
    private void highlightTab(int pos) {
        parkIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        parkTextView.setAlpha(0.6f);
        eventIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        eventTextView.setAlpha(0.6f);
        newsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        newsTextView.setAlpha(0.6f);

        policyIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        policyTextView.setAlpha(0.6f);
        noticeIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        noticeTextView.setAlpha(0.6f);

        switch (pos) {
            case 0:
                parkIndicator.setBackgroundColor(getResources().getColor(R.color.login_text));
                parkTextView.setAlpha(1.0f);
                break;
            case 1:
                eventIndicator.setBackgroundColor(getResources().getColor(R.color.login_text));
                eventTextView.setAlpha(1.0f);
                break;
            case 2:
                newsIndicator.setBackgroundColor(getResources().getColor(R.color.login_text));
                newsTextView.setAlpha(1.0f);
                break;
            case 4:
                policyIndicator.setBackgroundColor(getResources().getColor(R.color.login_text));
                policyTextView.setAlpha(1.0f);
                break;
            case 5:
                noticeIndicator.setBackgroundColor(getResources().getColor(R.color.login_text));
                noticeTextView.setAlpha(1.0f);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();

        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // The null check keeps a recreated view from registering a second receiver while this
        // instance still holds the first.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.refreshnologin");
            getActivity().registerReceiver(refreshReceiver, intentFilter);
        }

        LogUtils.info("Application2++++++++++" + getUserId2());
        LogUtils.info("MainActivity90+++++onCreateView+++onCreateView++++++");
        initViews();
        initListeners();
        initAdapters();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Kept while the activity lives, so a logout sent while another tab shows still resets the list.
        if (refreshReceiver != null && getActivity().isFinishing()) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroy();
        LogUtils.info("onDestroy+++onDestroy++++onDestroy+++");
    }

    /**
     * Binds each list to an adapter over the list object itself, so later clear and addAll calls
     * followed by notifyDataSetChanged are enough to redraw. The four card rows scroll
     * horizontally, and the event adapter goes on parkRecyclerView. Card clicks pass the item as a
     * JSON string, which each listener parses back to read the id and the name or title.
     */
    public void initAdapters() {
        LogUtils.info("initAdapter+++initAdapter+++initAdapter++");
        parkListAdapter = new ParkEventNewsAdapter(parkList, getActivity());
        listView.setAdapter(parkListAdapter);
        eventAdapter = new ParkEventAdapter(activityList, getActivity(), "1");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        parkRecyclerView.setLayoutManager(layoutManager);
        parkRecyclerView.setAdapter(eventAdapter);

        newsAdapter = new ParkEventAdapter(newsList, getActivity(), "2");
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        newsRecyclerView.setLayoutManager(layoutManager1);
        newsRecyclerView.setAdapter(newsAdapter);


        policyAdapter = new ParkEventAdapter(policyList, getActivity(), "3");
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        policyRecyclerView.setLayoutManager(layoutManager2);
        policyRecyclerView.setAdapter(policyAdapter);


        // The notice row is built with the same mode string as the policy row, "3".
        noticeAdapter = new ParkEventAdapter(noticeList, getActivity(), "3");
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity());
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        noticeRecyclerView.setLayoutManager(layoutManager3);
        noticeRecyclerView.setAdapter(noticeAdapter);

        // Cells with service type 100 (the synthetic last cell) show a local icon. Other cells
        // load altBaseUrl plus the picture path as a bitmap at high priority.
        functionAdapter = new CommonAdapter<Function>(getActivity(), functionList, R.layout.item_home_gridview) {
            @Override
            public void convertPosition(ViewHolder viewHolder, int position) {

            }

            @Override
            public void convert(ViewHolder holder, Function bean) {
                holder.setText(R.id.textView, bean.getName());
                if (bean.getServiceType() == 100) {
                    holder.setImageResource2(R.id.imageView, R.mipmap.quanbu);
                } else {
                    com.bumptech.glide.BitmapTypeRequest glideRequest = Glide.with(getActivity()).load(ApiUrls.altBaseUrl + bean.getPicture()).asBitmap();
                    glideRequest.priority(Priority.HIGH);
                    glideRequest.into((ImageView) holder.getView(R.id.imageView));
                }
            }
        };
        gridView.setAdapter(functionAdapter);


        eventAdapter.setItemClickListener(new OnViewStringListener() {
            @Override
            public void onAction(View view, String index) {
                ParkEventNewsInfo pnInfo = new Gson().fromJson(index, ParkEventNewsInfo.class);

                loginArgs.putString("activityId", pnInfo.getId());
                loginArgs.putString("name", pnInfo.getName());
                openActivity(EventDetailActivity.class, loginArgs);
            }
        });


        // News cards open the message page with fromPage set to NEWS_PAGE, and they use newsArgs
        // rather than loginArgs.
        newsAdapter.setItemClickListener(new OnViewStringListener() {
            @Override
            public void onAction(View view, String index) {
                ParkEventNewsInfo pnInfo = new Gson().fromJson(index, ParkEventNewsInfo.class);

                newsArgs.putString("id", pnInfo.getId());
                newsArgs.putString("name", pnInfo.getTitle());
                newsArgs.putString("fromPage", "NEWS_PAGE");
                openActivity(MessageInfoActivity.class, newsArgs);
            }
        });

        // The policy and notice card listeners differ only in fromPage, POLICY_PAGE or
        // NOTICE_PAGE.
        policyAdapter.setItemClickListener(new OnViewStringListener() {
            @Override
            public void onAction(View view, String index) {
                ParkEventNewsInfo pnInfo = new Gson().fromJson(index, ParkEventNewsInfo.class);

                loginArgs.putString("id", pnInfo.getId());
                loginArgs.putString("name", pnInfo.getTitle());
                loginArgs.putString("fromPage", "POLICY_PAGE");
                openActivity(MessageInfoActivity.class, loginArgs);
            }
        });
        noticeAdapter.setItemClickListener(new OnViewStringListener() {
            @Override
            public void onAction(View view, String index) {
                ParkEventNewsInfo pnInfo = new Gson().fromJson(index, ParkEventNewsInfo.class);
                LogUtils.info("type++++type+++type+++" + listType);
                loginArgs.putString("id", pnInfo.getId());
                loginArgs.putString("name", pnInfo.getTitle());
                loginArgs.putString("fromPage", "NOTICE_PAGE");
                openActivity(MessageInfoActivity.class, loginArgs);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        functionList.clear();
        parkList.clear();
        pageId = 1;
        LogUtils.info("dataList++++dataList++" + parkList.size());
        activityList.clear();
        newsList.clear();
        policyList.clear();
        noticeList.clear();
        // Must run before initData, because the listType it may set to 3 decides which load runs.
        refreshLoginState();
        refreshPermission();
        parkListAdapter.notifyDataSetChanged();
        eventAdapter.notifyDataSetChanged();
        newsAdapter.notifyDataSetChanged();
        policyAdapter.notifyDataSetChanged();
        noticeAdapter.notifyDataSetChanged();
        functionAdapter.notifyDataSetChanged();
        initData();
    }

    /**
     * Most views route to onClick; the list and the grid get their own item listeners.
     */
    public void initListeners() {
        LogUtils.info("initListener+++initListener+++initListener++");
        searchEditText.setOnClickListener(this);
        parkLinear.setOnClickListener(this);
        eventLinear.setOnClickListener(this);
        newsLinear.setOnClickListener(this);
        policyLinear.setOnClickListener(this);
        noticeLinear.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        allTextView.setOnClickListener(this);
        seeParkTextView.setOnClickListener(this);
        seeEventAllTextView.setOnClickListener(this);
        seeNewsAllTextView.setOnClickListener(this);
        seePolicyAllTextView.setOnClickListener(this);
        boardroomTextView.setOnClickListener(this);
        consultRoomTextView.setOnClickListener(this);
        openDoorTextView.setOnClickListener(this);
        parkRoomLayout.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        policyLayout.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions run one ahead of the data, so position - 1 indexes parkList: the
                // first data row arrives as position 1 and reads parkList.get(0). listType picks
                // the detail screen and the keys sent to it.
                if (listType == 0) {
                    loginArgs.putString("pid", parkList.get(position - 1).getId());
                    loginArgs.putString("telPhone", parkList.get(position - 1).getTelPhone());
                    loginArgs.putString("name", parkList.get(position - 1).getParkName());
                    openActivity(ParkDetailActivity.class, loginArgs);
                } else if (listType == 1) {
                    loginArgs.putString("activityId", parkList.get(position - 1).getId());
                    loginArgs.putString("name", parkList.get(position - 1).getName());
                    openActivity(EventDetailActivity.class, loginArgs);
                } else if (listType == 2) {
                    loginArgs.putString("id", parkList.get(position - 1).getId());
                    loginArgs.putString("name", parkList.get(position - 1).getTitle());
                    loginArgs.putString("fromPage", "NEWS_PAGE");
                    openActivity(MessageInfoActivity.class, loginArgs);
                } else if (listType == 4) {
                    loginArgs.putString("id", parkList.get(position - 1).getId());
                    loginArgs.putString("name", parkList.get(position - 1).getTitle());
                    loginArgs.putString("fromPage", "POLICY_PAGE");
                    openActivity(MessageInfoActivity.class, loginArgs);
                } else if (listType == 5) {
                    loginArgs.putString("id", parkList.get(position - 1).getId());
                    loginArgs.putString("name", parkList.get(position - 1).getTitle());
                    loginArgs.putString("fromPage", "NOTICE_PAGE");
                    openActivity(MessageInfoActivity.class, loginArgs);
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtils.info("onPullDownToRefresh++++++++++++++++++++++");
                // Moves to the next page and appends. NoLoginDataCallback keeps earlier rows for
                // any page above 1, and its onError moves pageId back after a final failure.
                pageId++;
                loadNoLoginData();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears at once, so the old rows vanish while page 1 reloads.
                parkList.clear();
                parkListAdapter.notifyDataSetChanged();
                LogUtils.info("dataList1++++dataList1++" + parkList.size());

                LogUtils.info("onPullDownToRefresh++++++++++++++++++++++");
                pageId = 1;
                loadNoLoginData();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The eighth cell is the "全部" entry that opens the service tab
                if (position == 7) {
                    mainActivity.switchTab(2);
                } else {
                    // id and flowId both carry the flow id, and the service type is sent under
                    // both serviceType and type; fromPager is 5.
                    loginArgs.putString("id", functionList.get(position).getId());
                    loginArgs.putString("flowId", functionList.get(position).getId());
                    loginArgs.putInt("serviceType", functionList.get(position).getServiceType());
                    loginArgs.putString("name", functionList.get(position).getName());
                    loginArgs.putInt("fromPager", 5);
                    loginArgs.putInt("type", functionList.get(position).getServiceType());
                    serviceType = functionList.get(position).getServiceType();

                    // Service type 0 opens the second-level list without a role check. Any other
                    // type refuses role id 1 with a toast and otherwise opens
                    // PropertyApplyActivity.
                    if (serviceType == 0) {
                        openActivity(SecondLevelActivity.class, loginArgs);
                    } else {
                        if (getRoleId() == 1) {
                            ToastUtils.showToast(getActivity(), "您无此权限");
                        } else {
                            openActivity(PropertyApplyActivity.class, loginArgs);
                        }
                    }
                }
            }
        });


    }

    /**
     * Starts the countdown that both error callbacks read when deciding whether to retry. It then
     * loads either the logged-out page for the current listType or, when listType is 3, the
     * logged-in home.
     */
    public void initData() {
        LogUtils.info("initValue+++initValue+++initValue++");
        if (listType != 3) {
            startCountdown();
            loadNoLoginData();
        } else {
            startCountdown();
            loadLoginHomeData();
        }
    }

    @Override
    protected void handleMessageResult(Message msg) {
        if (msg.what == 0) {
            if (!(parkList.size() == 0)) {
                LogUtils.info("dataListhandler++++dataListhandler+" + parkList.size());
                parkListAdapter.setMode(listType);
                parkListAdapter.notifyDataSetChanged();
            } else {
                listView.setEmptyView(emptyView);
            }
            listView.onRefreshComplete();
        }
    }

    /**
     * Looks up every view and sets the initial tab look: the park tab stays at full alpha and the
     * other four at 0.6, matching listType 0. It then applies the login state.
     */
    public void initViews() {
        LogUtils.info("initView+++initView+++initView++");

        // Inflated with no parent; it appears only once setEmptyView hands it to the list.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.nodata_layout, null);
        rootView.findViewById(R.id.title_search);
        searchEditText = rootView.findViewById(R.id.search_editText);
        // Not focusable, so a tap fires the click listener that opens SearchingActivity instead of
        // starting text entry.
        searchEditText.setFocusable(false);
        noLoginLayout = rootView.findViewById(R.id.nologin_relative);
        LinearLayout loginLinear = rootView.findViewById(R.id.login_linear);
        loginScrollView = rootView.findViewById(R.id.login_scroll);
        openDoorTextView = rootView.findViewById(R.id.open_door_textView);
        boardroomTextView = rootView.findViewById(R.id.boardroom_textView);
        consultRoomTextView = rootView.findViewById(R.id.consultRoom_textView);
        parkRoomLayout = rootView.findViewById(R.id.home_park_room);
        activityLayout = rootView.findViewById(R.id.home_activity);
        newsLayout = rootView.findViewById(R.id.home_news);
        policyLayout = rootView.findViewById(R.id.home_zhengce);

        noticeLayout = rootView.findViewById(R.id.home_notice);
        parkLinear = rootView.findViewById(R.id.park_linear);
        eventLinear = rootView.findViewById(R.id.event_linear);
        newsLinear = rootView.findViewById(R.id.news_linear);
        policyLinear = rootView.findViewById(R.id.policy_linear);
        noticeLayout = rootView.findViewById(R.id.home_notice);

        parkTextView = rootView.findViewById(R.id.park_textView);
        eventTextView = rootView.findViewById(R.id.event_textView);
        newsTextView = rootView.findViewById(R.id.news_textView);
        policyTextView = rootView.findViewById(R.id.policy_textView);

        noticeTextView = rootView.findViewById(R.id.notice_textView);
        noticeLinear = rootView.findViewById(R.id.notice_linear);

        parkIndicator = rootView.findViewById(R.id.park_view);
        eventIndicator = rootView.findViewById(R.id.event_view);
        newsIndicator = rootView.findViewById(R.id.news_view);
        policyIndicator = rootView.findViewById(R.id.policy_view);
        noticeIndicator = rootView.findViewById(R.id.notice_view);


        listView = rootView.findViewById(R.id.listview);
        parkRecyclerView = rootView.findViewById(R.id.recyclerView);
        newsRecyclerView = rootView.findViewById(R.id.news_recyclerView);
        noticeRecyclerView = rootView.findViewById(R.id.notice_recyclerView);

        gridView = rootView.findViewById(R.id.gridview);
        allTextView = rootView.findViewById(R.id.all_textView);
        seeParkTextView = rootView.findViewById(R.id.see_park_textView);
        seeEventAllTextView = rootView.findViewById(R.id.see_event_all_textView);
        seeNewsAllTextView = rootView.findViewById(R.id.see_news_all_textView);
        seePolicyAllTextView = rootView.findViewById(R.id.see_policy_all_textView);
        policyRecyclerView = rootView.findViewById(R.id.policy_recyclerView);
        newsTextView.setAlpha(0.6f);
        eventTextView.setAlpha(0.6f);
        policyTextView.setAlpha(0.6f);
        noticeTextView.setAlpha(0.6f);
        parkNameTextView = rootView.findViewById(R.id.park_name_textView);
        addressTextView = rootView.findViewById(R.id.address_textView);
        telephoneTextView = rootView.findViewById(R.id.telephone_textView);
        LinearLayout telephoneLinear = rootView.findViewById(R.id.telephone_linear);

        // Custom header and footer layouts for the pull-down and pull-up indicators.
        listView.setHeaderLayout(new RefreshHeaderLayout(getActivity()));
        listView.setFooterLayout(new RefreshFooterLayout(getActivity()));

        mainActivity = (MainActivity) getActivity();

        // Runs here as well as in onResume, so the matching layout is already set before the first
        // resume.
        refreshLoginState();
        refreshPermission();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_editText:
                openActivity(SearchingActivity.class);
                break;
            case R.id.all_textView:
                mainActivity.switchTab(2);
                break;
            case R.id.see_park_textView:
            case R.id.home_park_room:
                openActivity(NewsListActivity.class);
                break;
            case R.id.open_door_textView:
                LogUtils.info("open_door_textView 打开弹窗");
                // Role id 1 is refused. For any other role, Glide's memory cache is cleared and a
                // fresh QR dialog is built.
                if (getRoleId() == 1) {
                    ToastUtils.showToast(getActivity(), "您无此权限");
                } else {
                    Glide.get(getActivity()).clearMemory();
                    showQrDialog();
                }

                break;
            case R.id.boardroom_textView:
                LogUtils.info("boardroom_textView++++++++");
                try {
                    // pos starts at 10 and takes the index of the last flow whose service type is
                    // 1; that flow's id, type (as a string) and name go into loginArgs. Any
                    // exception in the block, including one from this lookup or from flowList
                    // still being null, is printed and the click ends with no screen opened.
                    if (flowList.size()!=0){
                        int pos = 10;
                        for (int i = 0; i < flowList.size(); i++) {
                            if (flowList.get(i).getServiceType() == 1) {
                                pos = i;
                            }
                        }
                        loginArgs.putString("id", flowList.get(pos).getId());
                        loginArgs.putString("serviceType", flowList.get(pos).getServiceType() + "");
                        loginArgs.putString("name", flowList.get(pos).getName());
                    }
                    if (getRoleId() == 1) {
                        ToastUtils.showToast(getActivity(), "您无此权限");
                    } else {
                        openActivity(BoardroomListActivity.class, loginArgs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.consultRoom_textView:
                // Role ids 7, 8 and 9 are refused; other roles switch the main activity to tab 4.
                if (getRoleId() == 7 || getRoleId() == 8 || getRoleId() == 9) {
                    ToastUtils.showToast(getActivity(), "您无此权限");
                } else {
                    LogUtils.info("22consultRoom_textView22+++++consultRoom_textView++++");
                    mainActivity.switchTab(4);
                }
                break;
            // The type sent to NewsListActivity differs from listType: activities 1, news 2,
            // policy 3, notices 4.
            case R.id.see_event_all_textView:
            case R.id.home_activity:
                loginArgs.putInt("type", 1);
                openActivity(NewsListActivity.class, loginArgs);
                break;
            case R.id.home_news:
            case R.id.see_news_all_textView:
                loginArgs.putInt("type", 2);
                openActivity(NewsListActivity.class, loginArgs);
                break;
            case R.id.home_zhengce:
            case R.id.see_policy_all_textView:
                loginArgs.putInt("type", 3);
                openActivity(NewsListActivity.class, loginArgs);
                break;
            case R.id.home_notice:
                loginArgs.putInt("type", 4);
                openActivity(NewsListActivity.class, loginArgs);
                break;
            // Each tab click sets listType, restyles the tabs, empties the shared list, resets to
            // page 1 and loads. The five cases differ only in the value 0, 1, 2, 4 or 5.
            case R.id.park_linear:
                listType = 0;
                highlightTab(0);
                parkList.clear();
                LogUtils.info("dataList3++++dataList3++" + parkList.size());
                parkListAdapter.notifyDataSetChanged();
                pageId = 1;
                startCountdown();
                loadNoLoginData();
                break;
            case R.id.event_linear:
                listType = 1;
                highlightTab(1);
                parkList.clear();
                LogUtils.info("dataList4++++dataList4++" + parkList.size());
                parkListAdapter.notifyDataSetChanged();
                pageId = 1;
                startCountdown();
                loadNoLoginData();
                break;
            case R.id.news_linear:
                listType = 2;
                highlightTab(2);
                parkList.clear();
                LogUtils.info("dataList5++++dataList5++" + parkList.size());
                parkListAdapter.notifyDataSetChanged();
                pageId = 1;
                startCountdown();
                loadNoLoginData();
                break;
            case R.id.policy_linear:
                listType = 4;
                highlightTab(4);
                parkList.clear();
                LogUtils.info("dataList5++++dataList5++" + parkList.size());
                parkListAdapter.notifyDataSetChanged();
                pageId = 1;
                startCountdown();
                loadNoLoginData();
                break;
            case R.id.notice_linear:
                listType = 5;
                highlightTab(5);
                parkList.clear();
                LogUtils.info("dataList5++++dataList5++" + parkList.size());
                parkListAdapter.notifyDataSetChanged();
                pageId = 1;
                startCountdown();
                loadNoLoginData();
                break;
            default:
                break;
        }
    }


    /**
     * Parses the logged-in index response and fills the header, the card rows and the grid. Rows
     * are appended, so the result is correct only because onResume clears them before each load.
     */
    private class LoginHomeCallback extends Callback<LoginHomeResult> {

        @Override
        public void onResponse(LoginHomeResult response, int id) {
            LogUtils.info("response+++response++" + response);
            dismissLoadingDialog();
            // The outer try catches failures such as a null park or flow list. Whatever was filled
            // before the throw stays, and later steps such as the adapter notifies are skipped.
            try {
                if (response != null) {
                    QuestionNaireBean questionNaire = response.getQuestionnaire();
                    // Compares the new questionnaire link with the cached QuestionLink. A
                    // different link stores "true" under isShowDot, and then the new link is
                    // cached. For example, cached A and new B sets the flag and caches B; B again
                    // leaves the flag untouched here.
                    if (questionNaire != null && !TextUtils.isEmpty(questionNaire.getLink())) {
                        String questionLink = (String) getCachedObject("QuestionLink");
                        if (!questionNaire.getLink().equals(questionLink)) {
                            putCachedObject("true", "isShowDot");
                        }
                        putCachedObject(questionNaire.getLink(), "QuestionLink");
                    }

                    QuestionNaireBean companyQuestion = response.getCompanyQuestion();
                    if (companyQuestion != null && !TextUtils.isEmpty(companyQuestion.getLink())) {
                        LogUtils.info("response.getCompanyQuestion()++++++++++" + companyQuestion.getLink());
                        putCachedObject(companyQuestion.getLink(), "CompanyQuestionLink");
                    }
                    // Only the first park fills the header texts and parkId.
                    if (response.getParkList().size() > 0) {
                        parkNameTextView.setText(response.getParkList().get(0).getParkName());
                        addressTextView.setText(response.getParkList().get(0).getCity());
                        telephoneTextView.setText(response.getParkList().get(0).getTelPhone());
                        parkId = response.getParkList().get(0).getId();
                    }
                    // Each addAll has its own try because ArrayList.addAll(null) throws
                    // NullPointerException, so a missing list is skipped without stopping the
                    // others.
                    try {
                        activityList.addAll(response.getActivityList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        newsList.addAll(response.getNewsList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        policyList.addAll(response.getPolicyList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response.getPolicyList() != null && !response.getPolicyList().isEmpty()) {
                        LogUtils.info("noticeList.getPolicyList()++++++++++" +  response.getPolicyList().get(0).getId());
                    }

                    try {
                        noticeList.addAll(response.getNoticeList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.info("noticeList++++++++++" +  noticeList.size());
                    functionList.clear();
                    // Seven or more flows give the first seven plus a synthetic cell with service
                    // type 100, so the grid holds eight cells and position 7 is the extra one. For
                    // example, ten flows give eight cells. Fewer than seven flows are shown as
                    // they are, with no extra cell.
                    flowList = response.getFlow();
                    if (response.getFlow().size() >= 7) {
                        for (int i = 0; i < 7; i++) {
                            functionList.add(response.getFlow().get(i));
                        }
                        Function function = new Function();
                        function.setName("全部");
                        function.setServiceType(100);
                        functionList.add(function);
                    } else {
                        functionList.addAll(response.getFlow());
                    }
                    eventAdapter.notifyDataSetChanged();
                    newsAdapter.notifyDataSetChanged();
                    functionAdapter.notifyDataSetChanged();
                    policyAdapter.notifyDataSetChanged();
                    noticeAdapter.notifyDataSetChanged();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            LogUtils.info("homefragment+++response++" + policyList.size());
        }

        @Override
        public LoginHomeResult parseNetworkResponse(Response response, int id) throws EOFException, InterruptedIOException, ProtocolException, StreamResetException, IOException {
            if (response != null) {
                LogUtils.info("homefragment+++response++" + response);
                LoginHomeResult result = new Gson().fromJson(response.body().string(), LoginHomeResult.class);
                LogUtils.debug("LOGIN  result:" + new Gson().toJson(result));
                return result;
            }
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Retries the same request while getRemainingSeconds() returns 3 or more. Below that
            // it shows the network error and hides the loading dialog.
            if (getRemainingSeconds() >= 3) {
                loadLoginHomeData();
            } else {
                showNetworkError();
                dismissLoadingDialog();
            }
        }
    }

    /**
     * Feeds the logged-out list. onResponse picks the result list by listType as it stands when
     * the response arrives.
     */
    private class NoLoginDataCallback extends Callback<ParkEventNewsInfoResult> {

        @Override
        public void onResponse(ParkEventNewsInfoResult response, int id) {
            LogUtils.info("nologin ++++++++++++ onResponse:+++++" + response);

            dismissLoadingDialog();
            if (response != null) {
                // A page-1 load is cleared on the UI thread before its items are added, so it
                // replaces the list; a later page is added after the rows before it.
                if (pageId == 1) {
                    parkList.clear();
                    parkListAdapter.notifyDataSetChanged();
                }
                LogUtils.info("type+++type+++++++" + listType);
                if (listType == 0) {
                    if (response.getParkList() != null) {
                        if (response.getParkList().size() > 0) {
                            parkList.addAll(response.getParkList());

                        }
                    }
                } else if (listType == 1) {
                    if (response.getActivityList() != null) {
                        if (response.getActivityList().size() > 0) {
                            parkList.addAll(response.getActivityList());
                        }
                    }
                } else if (listType == 2) {
                    if (response.getNewsList() != null) {
                        if (response.getNewsList().size() > 0) {
                            parkList.addAll(response.getNewsList());
                        }
                    }
                } else if (listType == 4) {
                    // Tabs 4 and 5 read getNewsList() from the result, the same list that tab 2
                    // reads.
                    if (response.getNewsList() != null) {
                        if (response.getNewsList().size() > 0) {
                            parkList.addAll(response.getNewsList());
                        }
                    }
                } else if (listType == 5) {
                    if (response.getNewsList() != null) {
                        if (response.getNewsList().size() > 0) {
                            parkList.addAll(response.getNewsList());
                        }
                    }
                }
            }
            // Runs even when response is null, so the pull indicator is stopped and the empty view
            // attached.
            Message message = Message.obtain();
            message.what = 0;
            handleMessageResult(message);
        }

        @Override
        public ParkEventNewsInfoResult parseNetworkResponse(Response response, int id) throws EOFException, InterruptedIOException, ProtocolException, StreamResetException, IOException {
            if (response != null) {
                LogUtils.info("nologin  onResponse:+++++" + response);
                // Returns null for a null response; onResponse then adds nothing but still
                // finishes the refresh.
                ParkEventNewsInfoResult result = new Gson().fromJson(response.body().string(), ParkEventNewsInfoResult.class);
                return result;
            }
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtils.debug("onError:e:   " + e);
            LogUtils.info("onError:e:   ++++++++++++++++" + e);
            // Stops the pull indicator before any retry is sent.
            listView.onRefreshComplete();
            if (getRemainingSeconds() >= 3) {
                loadNoLoginData();
            } else {
                showNetworkError();
                dismissLoadingDialog();
                // A failed pull-up gives its page number back.
                if (pageId > 1) {
                    pageId--;
                }
            }
        }
    }

    /**
     * Handles the com.refreshnologin broadcast by setting listType to 0. Without this, listType
     * would still be 3 from refreshLoginState, and the next onResume would take initData's
     * logged-in branch. With 0 and no cached user, onResume loads page 1 of the park list.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            listType = 0;
        }
    }

}
