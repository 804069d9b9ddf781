/*
 * Collects the filter criteria for the history-order search and hands them to the result screen.
 * onCreate binds the views and shows or hides filter rows by role id, company id and the two
 * director flags, then attaches listeners and loads the order-placer list. Each picker row opens
 * OrderSearchActivity with a request code from 1 to 7. onActivityResult stores the returned name
 * and id in fields and on screen, and calls clearData to drop selections that depend on the
 * changed one. The query button packs every stored id, the two date texts and the left/right state
 * into a Bundle, opens OrderSearchResultActivity and finishes this screen.
 */
package com.rentebex.ordersearching;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.me.OrderSearchResultActivity;
import com.rentebex.bean.me.DepartmentUserBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.StringUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.view.CalendarDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 历史订单－筛选条件
 */
public class ConditionActivity extends BaseActivity {

    private LinearLayout chooseCompanyLinear; //公司
    private LinearLayout chooseProcessLinear; //流程
    private LinearLayout chooseChildProcessLinear; //子流程
    private LinearLayout chooseNodeLinear; //节点
    private LinearLayout chooseBegintimeLinear; //开始时间
    private LinearLayout chooseEndtimeLinear; //结束时间
    private TextView tvCompanyName; //右边的文字
    private TextView tvProcessName;
    private TextView tvChildProcessName;
    private TextView tvNodeName;
    private TextView chooseBeginTime;
    private TextView chooseEndTime;
    private TextView chooseTextLeft;
    private TextView chooseTextRight;
    private Button btnQuery;
    private View chooseViewLeft;
    private View chooseViewRight;

    private String companyName;   //公司名
    private String companyId;
    private String processName;     //流程名
    private String processId;
    private String childrenName;
    private String childrenId;
    private String nodeName;
    private String nodeId;

    private CalendarDialog calendarDialog;

    /**
     * Only the two tab clicks change this value, and changeCondition moves the indicator to match.
     * The query button sends it as the string extra "state", so the result screen gets "1" or "2".
     */
    private int condition = 1; //左边 - 1 右边 - 2

    //筛选所属部门
    private LinearLayout linear_department; //筛选条件所属部门
    private TextView tv_department;
    private String departmentName;
    private String department;
    //筛选子流程负责人
    private LinearLayout linear_subprocess_people; //筛选条件子流程负责人
    private TextView tv_subprocess_people;
    private String liuchengName;
    private String liucheng;
    //下单人
    private LinearLayout find_principal_linear; //下单人
    private TextView tv_find_principal;
    private Spinner find_spinner_principal; //下单人选项

    private View view_line_department; //筛选条件：所属部门
    private View view_line_subprocess_people; //筛选条件：子流程负责人
    private View view_line_find_principal; //下单人

    private DepartmentUserBeen departmentUserBeen;
    /**
     * Holds the real names in server order plus one trailing empty string. Spinner position i
     * therefore matches userAllList index i for every position except the last one.
     */
    private List userList = new ArrayList(); //下单人username集合
    /**
     * Filled in the same order as userList, so a spinner position can be turned into a user id by
     * index.
     */
    private List<DepartmentUserBeen.DepartmentUserListBean> userAllList = new ArrayList<>(); //下单人user集合

    private String dingdanName;
    private String dingdan;
    /**
     * Set by the spinner listener; null means the spinner adds no order-placer filter. The query
     * uses it only when dingdan from the picker screen is empty.
     */
    private String principalUserId; //按下单人筛选
    private boolean isSubprocessPeopleShow = false; //是否显示子流程负责人筛选
    private boolean isOrderPeopleShow = false; //是否显示下单人筛选

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void initListener() {
        chooseCompanyLinear.setOnClickListener(this);
        chooseProcessLinear.setOnClickListener(this);
        chooseChildProcessLinear.setOnClickListener(this);
        chooseNodeLinear.setOnClickListener(this);
        chooseBegintimeLinear.setOnClickListener(this);
        chooseEndtimeLinear.setOnClickListener(this);
        chooseTextLeft.setOnClickListener(this);
        chooseTextRight.setOnClickListener(this);
        btnQuery.setOnClickListener(this);
        linear_department.setOnClickListener(this);
        linear_subprocess_people.setOnClickListener(this);
        find_principal_linear.setOnClickListener(this);

        // With users A and B loaded, userList is [A, B, ""] and userAllList is [A, B]. Position 1
        // picks B's id, and position 2 is the blank entry, which clears the filter.
        find_spinner_principal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 最后一项为空白，表示不按下单人筛选
                if (position == userList.size() - 1) {
                    // The blank entry added in initValue maps to null, so the query falls back to
                    // no spinner filter unless dingdan is set.
                    principalUserId = null;
                } else {
                    // Guards the index lookup below while no users have arrived; the previous
                    // principalUserId is kept unchanged.
                    if (userAllList.size() <= 0) {
                        return;
                    }
                    principalUserId = userAllList.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initParam() {

    }

    /**
     * Loads department users asynchronously for the order-placer spinner. onCreate calls this
     * last, so the spinner and its listener already exist when the response arrives.
     */
    @Override
    public void initValue() {
        //解析数据
        com.zhy.http.okhttp.builder.GetBuilder paramsBuilder = OkHttpUtils.get();
        paramsBuilder.url(ApiUrls.departmentUserListUrl);
        paramsBuilder.addParams("userId", getUserId_2());
        paramsBuilder.build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only a toast is shown; the spinner gets no adapter
                        // and principalUserId stays null.
                        showToast();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("department+++response+++" + response);
                        if (response != null) {
                            departmentUserBeen = new Gson().fromJson(response, DepartmentUserBeen.class);
                            // An empty list adds nothing and sets no adapter, so the spinner stays
                            // empty.
                            if (departmentUserBeen.getDepartmentUserList().size() > 0) {
                                // Both lists are appended to, not replaced, and in the same order.
                                // This keeps their indexes aligned, which the spinner listener
                                // depends on.
                                userAllList.addAll(departmentUserBeen.getDepartmentUserList());
                                for (int i = 0; i < departmentUserBeen.getDepartmentUserList().size(); i++) {
                                    userList.add(departmentUserBeen.getDepartmentUserList().get(i).getRealName());
                                }
                                // The trailing blank is the "no order-placer filter" choice that
                                // the spinner listener checks for by position.
                                userList.add("");
                                ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(ConditionActivity.this, R.layout.spinner_item, userList);
                                adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                find_spinner_principal.setAdapter(adapter3);
                                // Preselects the blank last entry, so the spinner starts on the
                                // no-filter choice.
                                find_spinner_principal.setSelection(userList.size() - 1);
                            }
                        }
                    }
                });
    }

    @Override
    public void initView() {
        // Binds the views first and then decides which filter rows are visible. The role checks
        // below run in sequence, so a later block can show a row that an earlier block hid.
        chooseCompanyLinear = ((LinearLayout) findViewById(R.id.choose_company_linear));
        chooseProcessLinear = ((LinearLayout) findViewById(R.id.choose_process_linear));
        chooseChildProcessLinear = ((LinearLayout) findViewById(R.id.choose_child_process_linear));
        chooseNodeLinear = ((LinearLayout) findViewById(R.id.choose_node_linear));
        chooseBegintimeLinear = ((LinearLayout) findViewById(R.id.choose_begintime_linear));
        chooseEndtimeLinear = ((LinearLayout) findViewById(R.id.choose_endtime_linear));
        tvCompanyName = findViewById(R.id.tv_company_name);
        tvProcessName = findViewById(R.id.tv_process_name);
        tvChildProcessName = findViewById(R.id.tv_child_process_name);
        tvNodeName = findViewById(R.id.tv_node_name);
        find_spinner_principal = findViewById(R.id.find_spinner_principal);
        find_principal_linear = ((LinearLayout) findViewById(R.id.find_principal_linear));
        tv_find_principal = ((TextView) findViewById(R.id.tv_find_principal));
        chooseBeginTime = findViewById(R.id.choose_begin_time);
        chooseEndTime = findViewById(R.id.choose_end_time);
        chooseTextLeft = findViewById(R.id.choose_text_left);
        chooseTextRight = findViewById(R.id.choose_text_right);
        chooseViewLeft = findViewById(R.id.choose_view_left);
        chooseViewRight = findViewById(R.id.choose_view_right);
        linear_department = findViewById(R.id.linear_department);
        linear_subprocess_people = findViewById(R.id.linear_subprocess_people);
        tv_department = findViewById(R.id.tv_department);
        tv_subprocess_people = findViewById(R.id.tv_subprocess_people);
        //筛选条件：所属部门
        view_line_department = findViewById(R.id.view_line_department);
        //筛选条件：子流程负责人
        view_line_subprocess_people = findViewById(R.id.view_line_subprocess_people);
        //下单人
        view_line_find_principal = findViewById(R.id.view_line_find_principal);
        // The left indicator is shown to match the starting condition value of 1.
        chooseViewLeft.setVisibility(View.VISIBLE);
        chooseViewRight.setVisibility(View.GONE);
        btnQuery = ((Button) findViewById(R.id.btn_query));

        // Roles 1 and 3 lose the company and order-placer rows. The director checks further down
        // can show the order-placer row again.
        if (getRoleId() == 1 || getRoleId() == 3) {
            chooseCompanyLinear.setVisibility(View.GONE); //公司
            find_principal_linear.setVisibility(View.GONE); //按下单人筛选
            view_line_find_principal.setVisibility(View.GONE);
        }
        LogUtils.log("ConditionActivity getCompanyId(): " + getCompanyId() + " --getRoleId(): " + getRoleId());
        if (getRoleId() == 2) {
            // For role 2, these two company ids get every optional row, including company and
            // department, and both flags are set. Any other company gets the same hiding as roles
            // 1 and 3.
            if (getCompanyId().equals("5987872624108437504") || getCompanyId().equals("5987777207920295936")) {
                LogUtils.log("ConditionActivity  getCompanyId() == 示例公司 金色法人");
                chooseCompanyLinear.setVisibility(View.VISIBLE);
                linear_department.setVisibility(View.VISIBLE);
                linear_subprocess_people.setVisibility(View.VISIBLE);
                find_principal_linear.setVisibility(View.VISIBLE);

                view_line_department.setVisibility(View.VISIBLE); //所属部门下划线
                view_line_subprocess_people.setVisibility(View.VISIBLE);
                view_line_find_principal.setVisibility(View.VISIBLE);

                isSubprocessPeopleShow = true;
                isOrderPeopleShow = true;
            } else {
                chooseCompanyLinear.setVisibility(View.GONE); //公司
                find_principal_linear.setVisibility(View.GONE); //按下单人筛选
                view_line_find_principal.setVisibility(View.GONE);
            }
        }

        // A department director gets the subprocess-owner and order-placer rows whatever the role.
        // The department row's visibility stays as set above.
        if (getIsDepartDirector() == 1) {
            linear_subprocess_people.setVisibility(View.VISIBLE);
            find_principal_linear.setVisibility(View.VISIBLE);
            view_line_subprocess_people.setVisibility(View.VISIBLE);
            view_line_find_principal.setVisibility(View.VISIBLE);

            isSubprocessPeopleShow = true;
            isOrderPeopleShow = true;
        }

        // A process director always gets the order-placer row. The subprocess-owner row is shown
        // here only for someone who is also a department director; otherwise the flag is set to
        // false and the row's visibility is not changed here.
        if (getIsLiuChengDirector() == 1) {
            //如果既是部门主管，又是流程主管，则还是显示子流程筛选
            if (getIsDepartDirector() == 1) {
                linear_subprocess_people.setVisibility(View.VISIBLE);
                view_line_subprocess_people.setVisibility(View.VISIBLE);
                isSubprocessPeopleShow = true;
            } else {
                isSubprocessPeopleShow = false;
            }
            find_principal_linear.setVisibility(View.VISIBLE);
            view_line_find_principal.setVisibility(View.VISIBLE);
            isOrderPeopleShow = true;
        }
    }

    /**
     * Each request code is the one onClick used for that picker, and codes are handled whatever
     * resultCode is. A null data Intent, as when the picker returns without a result, throws on
     * the first getStringExtra inside the try. That exception is only printed, so earlier
     * selections stay as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                try {
                    Log.e("TAG", "onActivityResult++++222222222++++ ");
                    // A company choice clears no other selection.
                    companyName = data.getStringExtra("companyName");
                    companyId = data.getStringExtra("companyId");
                    tvCompanyName.setText(companyName);

                    Log.e("TAG", "onActivityResult++++222222222++++ " + processId);
                    Log.e("TAG", "onActivityResult++++222222222++++ " + processName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    Log.e("TAG", "onActivityResult++++222222222++++ ");
                    processName = data.getStringExtra("processName");
                    processId = data.getStringExtra("processId");
                    tvProcessName.setText(processName);

                    // A new process clears the child process and every condition below it.
                    // processName and processId were set just before, so they survive.
                    clearData(2); // 清空子流程、NODE
                    //清空子流程人、按下单人筛选

                    Log.e("TAG", "onActivityResult++++222222222++++ " + processId);
                    Log.e("TAG", "onActivityResult++++222222222++++ " + processName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    Log.e("TAG", "onActivityResult++++222222222++++ ");
                    childrenName = data.getStringExtra("childrenName");
                    childrenId = data.getStringExtra("childrenId");
                    tvChildProcessName.setText(childrenName);

                    // A new child process clears the node, subprocess owner and order placer, but
                    // keeps the process.
                    clearData(3); // 清空NODE、按下单人筛选
                 //清空子流程人、按下单人筛选


                    Log.e("TAG", "onActivityResult++++222222222++++ " + childrenId);
                    Log.e("TAG", "onActivityResult++++222222222++++ " + childrenName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    Log.e("TAG", "onActivityResult++++222222222++++ ");
                    nodeName = data.getStringExtra("nodeName");
                    nodeId = data.getStringExtra("nodeId");
                    tvNodeName.setText(nodeName);

                    Log.e("TAG", "onActivityResult++++222222222++++ " + nodeId);
                    Log.e("TAG", "onActivityResult++++222222222++++ " + nodeName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5: //部门
                try {
                    // A department choice clears no other selection.
                    departmentName = data.getStringExtra("departmentName");
                    department = data.getStringExtra("department");
                    tv_department.setText(departmentName);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6: //流程主管
                try {
                    liuchengName = data.getStringExtra("liuchengName");
                    liucheng = data.getStringExtra("liucheng");
                    tv_subprocess_people.setText(liuchengName);

                    // A new subprocess owner clears only the order-placer choice, since that
                    // picker is opened with the owner as a parameter.
                    clearData(6);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7: //下单人
                try {
                    // A value picked here takes precedence over the spinner value when the query
                    // is built.
                    dingdanName = data.getStringExtra("dingdanName");
                    dingdan = data.getStringExtra("dingdan");
                    tv_find_principal.setText(dingdanName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 清空相关数据
     */
    private void clearData(int position) {
        // position is a request code. Case 2 falls through into 3, so a new process clears the
        // child process, subprocess owner, order placer and node, while 3 clears all of these
        // except the child process. Any code other than 2, 3 and 6 clears nothing. Only ids and
        // labels are reset; the name fields keep their old values, and the query does not send
        // them.
        switch (position) {
            case 2:
                childrenId = null;
                tvChildProcessName.setText("");
                // 继续清空子流程以下的条件
            case 3:
                liucheng = null;
                tv_subprocess_people.setText("");
                dingdan = null;
                tv_find_principal.setText("");
                nodeId = null;
                tvNodeName.setText("");
                break;
            case 6:
                dingdan = null;
                tv_find_principal.setText("");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every picker row below opens OrderSearchActivity with "position" equal to its request
        // code. This lets the same screen serve all seven pickers and lets onActivityResult tell
        // the results apart.
        super.onClick(v);
        // A fresh Bundle is made on each click, so extras from an earlier picker never carry over.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choose_begintime_linear: //选择开始时间
                // The dialog is given the TextView to write into. The query later reads the date
                // straight from that text, so a date that was never picked is sent as the
                // TextView's current text.
                calendarDialog = new CalendarDialog(ConditionActivity.this,chooseBeginTime);
                break;
            case R.id.choose_endtime_linear: //选择结束时间
                calendarDialog = new CalendarDialog(ConditionActivity.this,chooseEndTime);
                break;
            case R.id.choose_company_linear: //选择公司
                bundle.putInt("position", 1);
                launchActivityForResult(OrderSearchActivity.class, bundle, 1);
                break;
            case R.id.choose_process_linear: //选择流程
                bundle.putInt("position", 2);
                launchActivityForResult(OrderSearchActivity.class, bundle, 2);
                break;
            case R.id.choose_child_process_linear: //选择子流程
                // The child-process picker needs processId. Without it, only a toast is shown and
                // nothing is launched.
                if (StringUtils.isEmpty(processId)) {
                    ToastUtils.showToast(ConditionActivity.this, "流程为空");
                    break;
                }
                bundle.putInt("position", 3);
                bundle.putString("processId", processId);
                launchActivityForResult(OrderSearchActivity.class, bundle, 3);
                break;
            case R.id.choose_node_linear: //选择Node
                // The node picker needs childrenId in the same way, so the order is process, then
                // child process, then node.
                if (StringUtils.isEmpty(childrenId)) {
                    ToastUtils.showToast(ConditionActivity.this, "子流程为空");
                    break;
                }
                bundle.putInt("position", 4);
                bundle.putString("childrenId", childrenId);
                launchActivityForResult(OrderSearchActivity.class, bundle, 4);
                break;
            case R.id.choose_text_left:
                // The field is set before the indicator moves, and the query reads only the field.
                condition = 1;
                changeCondition(1);
                break;
            case R.id.choose_text_right:
                condition = 2;
                changeCondition(2);
                break;
            case R.id.btn_query:
                // A separate Bundle is built here. Any unselected id is stored as null, which
                // Bundle accepts.
                Bundle bundle1 = new Bundle();
                String starttime = chooseBeginTime.getText().toString();
                String endtime = chooseEndTime.getText().toString();
                // Concatenating with an empty string turns the int 1 or 2 into "1" or "2".
                bundle1.putString("state", "" + condition);
                bundle1.putString("companyId", companyId);
                bundle1.putString("parentId", processId);
                bundle1.putString("businessId", childrenId);
                bundle1.putString("nodeId", nodeId);
                bundle1.putString("starttime", starttime);
                bundle1.putString("endtime", endtime);
                bundle1.putString("department", department); //部门负责人
                bundle1.putString("liucheng", liucheng); //流程负责人
                // The order-placer filter sent here is the dingdan value set by request 7 in
                // onActivityResult when present, otherwise the spinner value (principalUserId).
                bundle1.putString("dingdan", !StringUtils.isEmpty(dingdan) ? dingdan : principalUserId); //按下单人筛选
                // Called before finish(), so the result screen starts while this one closes.
                launchActivity(OrderSearchResultActivity.class, bundle1);

                // Finishing removes this screen from the back stack, so the chosen filters are not
                // kept when the user returns from the results.
                finish();
                break;
            case R.id.linear_department: //部门选择
                bundle.putInt("position", 5);
                launchActivityForResult(OrderSearchActivity.class, bundle, 5);
                break;
            case R.id.linear_subprocess_people: //子流程负责人
                // The child-process id is passed only when one is set; the owner picker opens
                // either way.
                if (!StringUtils.isEmpty(childrenId)){
                    bundle.putString("childrenId", childrenId);
                }
                bundle.putInt("position", 6);
                launchActivityForResult(OrderSearchActivity.class, bundle, 6);
                break;
            case R.id.find_principal_linear: //下单人
                // The child-process id and the chosen subprocess owner each go in only when set,
                // so the order-placer picker gets whichever conditions exist.
                if (!StringUtils.isEmpty(childrenId)){
                    bundle.putString("childrenId", childrenId);
                }
                if (!StringUtils.isEmpty(liucheng)){
                    bundle.putString("liuchengDirector", liucheng);
                }
                bundle.putInt("position", 7);
                launchActivityForResult(OrderSearchActivity.class, bundle, 7);
                break;
        }
    }

    /**
     * 切换左右条件的指示线
     */
    private void changeCondition(int position) {
        // Only moves the indicator; callers set condition themselves. Any value other than 1 or 2
        // changes nothing.
        if (position == 1) {
            chooseViewLeft.setVisibility(View.VISIBLE);
            chooseViewRight.setVisibility(View.GONE);
        } else if (position == 2) {
            chooseViewLeft.setVisibility(View.GONE);
            chooseViewRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. initView must bind the views before initListener attaches
        // listeners and before the response in initValue touches the spinner. initTitle runs
        // before mTitleMuddleText is used.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition);
        StatusBarUtils.setStatusBar(this);
        LogUtils.log("ConditionActivity  isDepartDirector: " + getIsDepartDirector() + " --isLiuChengDirector: " + getIsLiuChengDirector());
        initTitle();
        mTitleMuddleText.setText("历史订单");
        initView();
        initAdapter();
        initListener();
        initValue();
    }

}
