/*
 * Shows, page by page, the people signed up for the activity whose id arrives in the intent, with
 * a total taken from the "peoples" extra. initValue shows loading, calls setSecondTime and sends
 * requestPeople. PeopleCallback appends each non-empty page to people, advances pageId and redraws
 * through handler. Pull-up repeats initValue for the next page, while pull-down empties the list
 * and starts again at page 1.
 */
package com.rentebex.activity.home;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.home.SignupPeople;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.RefreshFooterLayout;
import com.rentebex.view.RefreshHeaderLayout;
import com.rentebex.view.RoundImageView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

public class SignupPeopleActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private CommonAdapter<SignupPeople.EnrollListBean> adapter;
    private TextView countText;
    private RoundImageView avatarView;
    /**
     * Shared by the adapter, which draws rows from it by position, and by PeopleCallback, which
     * appends to it.
     */
    private List<SignupPeople.EnrollListBean> people = new ArrayList<>();


    /**
     * pageId is the next page to ask for: it starts at 1 and advances only after a page that
     * brought at least one person. pageCount is copied from the reply's pager.
     */
    private int pageId = 1,pageCount;
    private String peopleCount,activityId;
    private View emptyView;

    /**
     * Sends activity id, user id, device code, token and pageId as query parameters; each call
     * builds a new PeopleCallback.
     */
    private void requestPeople() {
        OkHttpUtils.get()
                .url(ApiUrls.enrollListUrl)
                .addParams("activityId", activityId)
                .addParams("id", getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token",getCurrToken())
                .addParams("pageId", pageId + "")
                .build()
                .execute(new PeopleCallback());
    }

    private class PeopleCallback extends com.zhy.http.okhttp.callback.Callback<SignupPeople> {

        @Override
        public void onResponse(SignupPeople response, int i) {
            dismissIosLoading();
            LogUtils.log("SignupPeopleResult+++++SignupPeopleResult+++"+response);
            if (response != null) {
                try {
                    // pageCount is stored before the list check, so it updates even for an empty
                    // page; a null pager or list throws here and skips the rest of the try.
                    pageCount = response.getPager().getPageCount();
                    if(response.getEnrollList().size()>0){
                        people.addAll(response.getEnrollList());
                        // Because pageId advances only on a non-empty page, a pull-up after the
                        // last page asks for that same page again instead of moving past it.
                        pageId ++;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 0;
                handler(msg);
            }
        }

        @Override
        public SignupPeople parseNetworkResponse(Response response, int id) throws EOFException, InterruptedIOException, ProtocolException, StreamResetException, IOException {
            Gson gson = new Gson();
            LogUtils.log("SignupPeopleResult+++++SignupPeopleResult----------------"+response);
            return gson.fromJson(response.body().string(), SignupPeople.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // When getSecond() is 3 or more, the same page is requested again. Otherwise the error
            // is reported and the loading dialog and pull indicator are closed.
            if(getSecond()>=3){
                requestPeople();
            }else {
                showToast();
                dismissIosLoading();
                listView.onRefreshComplete();
            }
        }
    }


    @Override
    protected void handler(Message msg) {
        if (msg.what == 0) {
            // Both branches end the pull indicator; only a non-empty list asks the adapter to
            // redraw.
            if (people.size() == 0) {
                listView.setEmptyView(emptyView);
                listView.onRefreshComplete();
            } else {
                LogUtils.print("UPDATAUI");
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            }
        }
    }

    @Override
    public void initView() {
        countText = findViewById(R.id.people_textView);
        listView = findViewById(R.id.listview);
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        TextView tv_nodata = emptyView.findViewById(R.id.tv_nodata);
        tv_nodata.setText("暂无报名人员");
        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));

    }

    @Override
    public void initAdapter() {
        // Rows are bound in convertPosition from people at the given position, and convert is left
        // empty.
        adapter = new CommonAdapter<SignupPeople.EnrollListBean>(this,people,R.layout.item_event_people) {
            @Override
            public void convertPosition(ViewHolder holder, int position) {
                avatarView = (RoundImageView) holder.getView(R.id.people_imageView);
                holder.setText(R.id.name_textView,people.get(position).getRealName());
                holder.setText(R.id.lable_textView,people.get(position).getCompanyName());
                // The avatar URL is the base URL followed by the header path; R.mipmap.userpic is
                // passed to placeholder for this request.
                com.bumptech.glide.BitmapTypeRequest request = Glide.with(SignupPeopleActivity.this).load(ApiUrls.altBaseUrl+people.get(position).getHeader()).asBitmap();
                request.placeholder(R.mipmap.userpic);
                request.into(avatarView);
            }

            @Override
            public void convert(ViewHolder holder, SignupPeople.EnrollListBean eventData) {

            }
        };

        listView.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        // Pull-up just calls initValue, which fetches the pageId left by the last non-empty page.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上啦
                initValue();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                people.clear();
                // The cleared list is redrawn before the request, so old rows disappear while page
                // 1 loads.
                adapter.notifyDataSetChanged();
                LogUtils.print("onPullDownToRefresh");
                pageId = 1;
                initValue();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_people);
        StatusBarUtils.setup(this);
        // Both extras are read before initValue, since requestPeople sends activityId.
        peopleCount = getIntent().getStringExtra("peoples");
        activityId = getIntent().getStringExtra("activityId");
        initTitle();
        mTitleMuddleText.setText("已报名人员");
        initView();
        initAdapter();
        initListener();
        initValue();
        // The total comes from the extra, not from people; a missing extra is printed as null in
        // the text.
        countText.setText("报名人数共"+peopleCount+"人");
    }

    @Override
    public void initValue() {
        showIosLoading();
        setSecondTime();
        requestPeople();

    }

    @Override
    public void initParam() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
