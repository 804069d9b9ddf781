/*
 * Shows a letter-indexed picker list whose contents are chosen by the integer "position" extra.
 * Values 1 to 7 select an endpoint in initValue, query parameters in getMap and a parser branch in
 * response. Each branch collects display names into constact, and response wraps them as SortModel
 * rows with an initial letter, sorts them with PinyinComparator and hands them to a SortAdapter.
 * Tapping a row matches its name back to a parsed record, returns that record's id and name with
 * the result code equal to position, and finishes. The per-type lists are filled by the network
 * callback and read later by the click listener, so they must stay in step with SourceDateList.
 */
package com.rentebex.ordersearching;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.me.DepartmentUserBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrderSearchActivity extends BaseActivity {

    /**
     * Set once from the intent and never changed; it drives the endpoint, parameters, parser
     * branch and result code. The default of 0 matches no branch, so url stays null.
     */
    private int position;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    private String url;
    private String processId;
    private String childrenId;
    private String liucheng;
    private String dingdan;
    private String nodeId;
    private String companyId;
    private String department;

    /**
     * Names in the order they were parsed, appended and never cleared, so a second response would
     * add duplicate rows.
     */
    private List<String> constact = new ArrayList<>();
    /**
     * Replaced on each response by the sorted rows, so a row index refers to this list, not to any
     * of the parsed lists below.
     */
    private List<SortModel> SourceDateList = new ArrayList<>();
    private QueryOrderBeen queryOrderBeen;
    private List<QueryOrderBeen.DataBean.CompanyListBean> companyList = new ArrayList<>();
    private List<QueryOrderBeen.DataBean.FuhuaIsEnableListBean> processList = new ArrayList<>();
    private QueryChildrenOrderBeen childrenBeen;
    private List<QueryChildrenOrderBeen.DataBean> childrenList = new ArrayList<>();
    private QueryNodeOrderBeen nodeBeen;
    private List<QueryNodeOrderBeen.DataBean> nodeList = new ArrayList<>();
    private QueryDepartmentOrderBean departmentBean;
    private List<QueryDepartmentOrderBean.DataBean> departmentList = new ArrayList<>();
    private QuerySubFlowPeopleOrderBean subFlowPeopleBean;
    private List<QuerySubFlowPeopleOrderBean.DataBean> subFlowPeopleList = new ArrayList<>();
    private DepartmentUserBeen departmentUserBeen;
    private List<DepartmentUserBeen.DepartmentUserListBean> departmentUserList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        StatusBarUtils.setup(this);

        // processId, childrenId and liucheng are filters from the caller, and each may be null;
        // getMap decides per position whether a missing one still allows the request.
        position = getIntent().getIntExtra("position", 0);
        processId = getIntent().getStringExtra("processId");
        childrenId = getIntent().getStringExtra("childrenId");
        liucheng = getIntent().getStringExtra("liuchengDirector");
        LogUtils.d("OrderSearch"," processId: " + processId + " --childrenId:" + childrenId + " --liucheng: " + liucheng);
        // initTitle runs before the title text is set to the index caption.
        initTitle();
        mTitleMuddleText.setText("索引");
        // Order matters: initView finds sideBar and the list, initListener uses sideBar and
        // creates the parser and comparator, and initValue starts the request whose callback needs
        // both.
        initView();
        initListener();
        initValue();
    }

    @Override
    protected void handler(Message msg) {

    }


    @Override
    public void initValue() {
        LogUtils.print("position++++++position+++ " + position);
        // Positions 1 and 2 share one endpoint; they differ only in which sublist of the same
        // response response() reads.
        if (position == 1 || position == 2) {
            url = ApiUrls.fuhuaAllListUrl;
        } else if (position == 3) {
            url = ApiUrls.fuhuaChildrenListUrl;
        } else if (position == 4) {
            url = ApiUrls.fuhuaNodeListUrl;
        } else if (position == 5) {
            url = ApiUrls.departmentListUrl;
        } else if (position == 6) {
            url = ApiUrls.subFlowUserListUrl;
        } else if (position == 7) {
            url = ApiUrls.departmentUserListUrl;
        }
        // Fires even when url was left null for an unknown position.
        getData();


    }

    //获取数据
    private void getData() {
        GetBuilder paramsBuilder = OkHttpUtils.get();
        paramsBuilder.url(url);
        // The cast relies on the builder returned by OkHttpUtils.get() also being a GetBuilder.
        paramsBuilder.params(getMap());
        // Errors only show a toast and leave the list without an adapter; a response string goes
        // to response(), which does all parsing and list setup.
        paramsBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.d("OrderSearch", "shuju: " + response);
                response(response);
            }
        });
    }

    private void response(String response) {
        LogUtils.log(response);
        // Positions 1 to 5 parse without a try block, so malformed JSON throws here, while a
        // missing data field adds nothing; only 6 and 7 swallow parse errors and show what was
        // collected before the failure.
        if (position == 1) {
            queryOrderBeen = new Gson().fromJson(response, QueryOrderBeen.class);
            if (queryOrderBeen != null && queryOrderBeen.getData() != null) {
                companyList.addAll(queryOrderBeen.getData().getCompanyList());
            }
            for (int i = 0; i < companyList.size(); i++) {
                constact.add(companyList.get(i).getCompanyName());
            }
        } else if (position == 2) {
            queryOrderBeen = new Gson().fromJson(response, QueryOrderBeen.class);
            if (queryOrderBeen != null && queryOrderBeen.getData() != null) {
                processList.addAll(queryOrderBeen.getData().getFuhuaIsEnableList());
            }
            for (int i = 0; i < processList.size(); i++) {
                constact.add(processList.get(i).getName());
            }
        } else if (position == 3) {
            childrenBeen = new Gson().fromJson(response, QueryChildrenOrderBeen.class);
            if (childrenBeen != null && childrenBeen.getData() != null) {
                childrenList.addAll(childrenBeen.getData());
            }
            for (int i = 0; i < childrenList.size(); i++) {
                constact.add(childrenList.get(i).getName());

            }
        } else if (position == 4) {
            nodeBeen = new Gson().fromJson(response, QueryNodeOrderBeen.class);
            if (nodeBeen != null && nodeBeen.getData() != null) {
                nodeList.addAll(nodeBeen.getData());
            }
            for (int i = 0; i < nodeList.size(); i++) {
                constact.add(nodeList.get(i).getName());

            }
        } else if (position == 5) {
            departmentBean = new Gson().fromJson(response, QueryDepartmentOrderBean.class);
            if (departmentBean != null && departmentBean.getData() != null) {
                departmentList.addAll(departmentBean.getData());
            }
            for (int i = 0; i < departmentList.size(); i++) {
                constact.add(departmentList.get(i).getName());
            }
        } else if (position == 6) {
            try {
                subFlowPeopleBean = new Gson().fromJson(response, QuerySubFlowPeopleOrderBean.class);
                subFlowPeopleList.addAll(subFlowPeopleBean.getData());
                for (int i = 0; i < subFlowPeopleList.size(); i++) {
                    constact.add(subFlowPeopleList.get(i).getRealName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (position == 7) {
            try {
                departmentUserBeen = new Gson().fromJson(response, DepartmentUserBeen.class);
                departmentUserList.addAll(departmentUserBeen.getDepartmentUserList());
                for (int i = 0; i < departmentUserList.size(); i++) {
                    constact.add(departmentUserList.get(i).getRealName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Rows are built from every collected name, so two records with the same name give two
        // rows and the click handler later resolves both to the last matching record.
        SourceDateList = filledData(constact.toArray(new String[0]));
        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        // A new adapter is created each time rather than updated, and it is the one filterData and
        // the side bar later use.
        adapter = new SortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(String[] date) {
        // One SortModel per name, in input order; sorting is left to the caller.
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
            // Takes only the first character of the spelling; for example a spelling beginning
            // "beijing" gives "B".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    //请求参数
    private Map<String, String> getMap() {
        // Positions 1 and 2 fall through every branch and send no parameters.
        Map<String, String> map = new HashMap<>();
        if (position == 3) {
            // With no processId the map is returned empty, so the request carries no parentId; for
            // example processId "p1" yields {parentId=p1}.
            if (processId == null) {
                return map;
            }
            LogUtils.print("processId++++processId++" + processId);
            map.put("parentId", processId);
        } else if (position == 4) {
            if (childrenId == null) {
                return map;
            }
            map.put("businessId", childrenId);
        } else if (position == 5) {
            // Department and sub-flow lists are scoped by the user id from getUserId_2; position 7
            // sends the same value under the key "userId" instead of "uid".
            map.put("uid", getUserId_2());
        } else if (position == 6) {
            // For positions 6 and 7 the optional filters are added only when present while the
            // user id is always sent; position 7 with all values known sends three keys.
            if (childrenId != null) {
                map.put("subFlowId", childrenId);
            }
            map.put("uid", getUserId_2());
        } else if (position == 7) {
            if (childrenId != null) {
                map.put("subFlowId", childrenId);
            }
            if (liucheng != null) {
                map.put("liuchengDirector", liucheng);
            }
            map.put("userId", getUserId_2());
        }
        return map;
    }

    /**
     * Requests page 1 of the order endpoint with the user id, device identifier and token; only a
     * failure shows a toast.
     */
    private void queryData() {
        GetBuilder paramsBuilder = OkHttpUtils.get();
        paramsBuilder.url(ApiUrls.myOrderUrl);
        paramsBuilder.addParams("id", getUserId_2() + "");
        paramsBuilder.addParams("machine_code", getIMEI());
        paramsBuilder.addParams("token", getCurrToken());
        paramsBuilder.addParams("pageId", "1");
        paramsBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast();
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    /**
     * 筛选数据
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // An empty filter reuses SourceDateList itself, so the sort below reorders the source list
        // in place rather than a copy.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String constact = sortModel.getName();
                // A row matches when the filter appears anywhere in the name or when the name's
                // spelling starts with it; for example "bei" matches a name whose spelling is
                // "beijing", and matching is case-sensitive.
                if (constact.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(constact).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Pushes the filtered list into the existing adapter, so response() must have run first or
        // adapter is still null.
        adapter.updateListView(filterDateList);
    }

    @Override
    public void initView() {
        // These ids must exist in activity_order_search; initListener dereferences sideBar
        // immediately.
        sideBar = findViewById(R.id.sidrbar);
        dialog = findViewById(R.id.dialog);
        sortListView = findViewById(R.id.sortlist);
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        // Created here rather than in initView because response() and filterData both depend on
        // these two objects.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // Links the side bar to the overlay view that shows the touched letter.
        sideBar.setTextView(dialog);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            @SuppressLint("NewApi")
            public void onTouchingLetterChanged(String s) {
                // Touches before the first response arrives are ignored since no adapter exists
                // yet.
                if (adapter == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Log.e("TAG", "onActivityResult++++2222222222+++position+ " + OrderSearchActivity.this.position);
                // The field is reached through OrderSearchActivity.this because the parameter
                // position here is the tapped row index.
                if (OrderSearchActivity.this.position == 1) {
                    String val = null;
                    for (int i = 0; i < companyList.size(); i++) {
                        // The row is matched by name, not by index, because SourceDateList was
                        // sorted and no longer lines up with companyList; if names repeat, the
                        // last match wins.
                        if (SourceDateList.get(position).getName().equals(companyList.get(i).getCompanyName())) {
                            companyId = companyList.get(i).getId();
                            val = companyList.get(i).getCompanyName();
                        }
                    }
                    // Extras are added only when a match was found, but setResult still runs, so
                    // the caller may receive code 1 with no company extras.
                    if (companyId != null) {
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("companyName", val);
                    }
                    setResult(1, intent);
                } else if (OrderSearchActivity.this.position == 2) {
                    Log.e("TAG", "onActivityResult++++2222222222+++qqqqqq+ ");
                    String val = null;
                    // Cleared before the search so a value received from the intent is not
                    // returned when no row matches; the same pattern is used for childrenId,
                    // nodeId, department, liucheng and dingdan below.
                    processId = null;
                    for (int i = 0; i < processList.size(); i++) {
                        // Both sides are trimmed, so names differing only in surrounding
                        // whitespace still match, unlike the position 1 comparison.
                        if (SourceDateList.get(position).getName().trim().equals(processList.get(i).getName().trim())) {
                            processId = processList.get(i).getId();
                            val = processList.get(i).getName();
                        }
                    }
                    if (processId != null) {
                        intent.putExtra("processId", processId);
                        intent.putExtra("processName", val);
                        Log.e("TAG", "onActivityResult++++2222222222+++qqqqqq+ ");
                    }
                    // The result code always equals position, letting the caller tell which picker
                    // answered.
                    setResult(2, intent);
                } else if (OrderSearchActivity.this.position == 3) {
                    Log.e("TAG", "onActivityResult++++2222222222+++qqqqqq+ ");
                    String val = null;
                    childrenId = null;
                    for (int i = 0; i < childrenList.size(); i++) {
                        if (SourceDateList.get(position).getName().trim().equals(childrenList.get(i).getName().trim())) {
                            // The chosen child id is stored in childrenId, the same field getMap
                            // reads for positions 4, 6 and 7, though this activity finishes right
                            // after.
                            childrenId = childrenList.get(i).getId();
                            val = childrenList.get(i).getName();
                        }
                    }
                    if (childrenId != null) {
                        intent.putExtra("childrenId", childrenId);
                        intent.putExtra("childrenName", val);
                        Log.e("TAG", "onActivityResult++++2222222222+++qqqqqq+ ");
                    }
                    setResult(3, intent);

                } else if (OrderSearchActivity.this.position == 4) {
                    Log.e("TAG", "onActivityResult++++2222222222+++qqqqqq+ ");
                    String val = null;
                    nodeId = null;
                    for (int i = 0; i < nodeList.size(); i++) {
                        if (SourceDateList.get(position).getName().trim().equals(nodeList.get(i).getName().trim())) {
                            nodeId = nodeList.get(i).getId();
                            val = nodeList.get(i).getName();

                        }
                    }
                    if (nodeId != null) {
                        intent.putExtra("nodeId", nodeId);
                        intent.putExtra("nodeName", val);
                        Log.e("TAG", "onActivityResult++++2222222222+++qqqqqq+ ");
                    }
                    setResult(4, intent);

                } else if (OrderSearchActivity.this.position == 5) {
                    String val = null;
                    department = null;
                    for (int i = 0; i < departmentList.size(); i++) {
                        if (SourceDateList.get(position).getName().trim().equals(departmentList.get(i).getName().trim())) {
                            department = departmentList.get(i).getId();
                            val = departmentList.get(i).getName();
                        }
                    }
                    if (department != null) {
                        intent.putExtra("departmentName", val);
                        intent.putExtra("department", department);
                    }
                    setResult(5, intent);
                } else if (OrderSearchActivity.this.position == 6) {
                    String val = null;
                    liucheng = null;
                    for (int i = 0; i < subFlowPeopleList.size(); i++) {
                        // Matches on the real name shown in the row; the returned key "liucheng"
                        // carries the person's id.
                        if (SourceDateList.get(position).getName().trim().equals(subFlowPeopleList.get(i).getRealName().trim())) {
                            liucheng = subFlowPeopleList.get(i).getId();
                            val = subFlowPeopleList.get(i).getRealName();
                        }
                    }
                    if (liucheng != null) {

                        intent.putExtra("liuchengName", val);
                        intent.putExtra("liucheng", liucheng);
                    }
                    setResult(6, intent);
                } else if (OrderSearchActivity.this.position == 7) {
                    String val = null;
                    dingdan = null;
                    for (int i = 0; i < departmentUserList.size(); i++) {
                        // Same name matching as above; the result uses the keys "dingdan" and
                        // "dingdanName".
                        if (SourceDateList.get(position).getName().trim().equals(departmentUserList.get(i).getRealName().trim())) {
                            dingdan = departmentUserList.get(i).getId();
                            val = departmentUserList.get(i).getRealName();
                        }
                    }
                    if (dingdan != null) {
                        intent.putExtra("dingdanName", val);
                        intent.putExtra("dingdan", dingdan);
                    }
                    setResult(7, intent);
                }

                // Runs for every tap; for a position outside 1 to 7 no setResult call happens
                // before finishing.
                finish();
            }
        });

    }

    @Override
    public void initParam() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The back button finishes without setting a result here, so the caller gets the
            // default cancelled result unless one was set earlier.
            case R.id.back:
                finish();
                break;
        }
    }

}
