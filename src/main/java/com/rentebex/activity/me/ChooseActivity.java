/*
 * Lets the user pick one value from a short fixed list and returns it to the calling activity. The
 * intent extra type chooses the list: 0 and 1 each give two options, and any other value leaves
 * the list empty. Tapping an option sends result code 5 with the chosen text under content and the
 * same type, then closes the screen.
 */
package com.rentebex.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选择
 */
public class ChooseActivity extends BaseActivity {

    private ListView listView;
    private CommonAdapter<String> adapter;
    private int chooseType = 0;  //  默认选择性别
    /**
     * Labels shown in the list; the position from a click indexes this list directly.
     */
    private List<String> options = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        StatusBarUtils.setStatusBar(this);
        // Read before initAdapter, which builds the options from it.
        chooseType = getIntent().getIntExtra("type", 0);
        initView();
        initListener();
        initAdapter();
        initTitle();
        mTitleMuddleText.setText("选择");
    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void initView() {
        listView = findViewById(R.id.listView);
    }

    @Override
    public void initValue() {
    }

    @Override
    public void initAdapter() {
        if (chooseType == 0) {
            options.add("男");
            options.add("女");
        } else if (chooseType == 1) {
            options.add("在职");
            options.add("离职");
        }

        adapter = new CommonAdapter<String>(this, options,
                R.layout.item_choose_listview) {
            @Override
            public void convertPosition(ViewHolder holder, int position) {

            }

            @Override
            public void convert(ViewHolder holder, String item) {
                holder.setText(R.id.content_textView, item.toString());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("content", options.get(position));
                // The type is sent back so a caller that opens this screen for several fields can
                // tell which field the answer belongs to.
                data.putExtra("type", chooseType);
                // The caller must check for result code 5 to receive the choice.
                setResult(5, data);
                finish();
            }
        });
    }

    @Override
    public void initParam() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
