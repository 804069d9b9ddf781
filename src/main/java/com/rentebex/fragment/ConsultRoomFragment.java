/*
 * Lists the user's consultation messages and sends new ones. Every resume reloads consultList from
 * the server. Tapping a row sets picked, which decides the thread id and whether a send goes to
 * the answer or the reply endpoint. A successful send clears the content box and reloads the list.
 * The adapter holds consultList itself, so every change is followed by notifyDataSetChanged.
 */
package com.rentebex.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.home.ConsultRoomBeen;
import com.rentebex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The consultation room (tab 4): the user's consultations from queryZiXunUrl, a new question or a
 * reply through replyUploadUrl, and the staff's answer to a picked thread through answerUploadUrl.
 */
public class ConsultRoomFragment extends BaseFragment {

    private List<ConsultRoomBeen> consultList = new ArrayList<>();
    private CommonAdapter<ConsultRoomBeen> consultAdapter;
    private EditText topicEditText, contentEditText;
    /**
     * Null until a row is tapped. Reloading the list does not reset it, so later sends keep going
     * to that row's thread.
     */
    private ConsultRoomBeen picked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_consult_room, container, false);
        ListView listView = rootView.findViewById(R.id.consult_lv);
        topicEditText = rootView.findViewById(R.id.consult_topic_et);
        contentEditText = rootView.findViewById(R.id.consult_content_et);
        rootView.findViewById(R.id.consult_send_btn).setOnClickListener(this);
        consultAdapter = new CommonAdapter<ConsultRoomBeen>(getActivity(), consultList, android.R.layout.simple_list_item_2) {
            @Override
            public void convertPosition(ViewHolder holder, int position) {
            }

            @Override
            public void convert(ViewHolder holder, ConsultRoomBeen bean) {
                // The topic and send time share the first line, two spaces apart; the content goes
                // on the second line.
                holder.setText(android.R.id.text1, bean.getTopic() + "  " + bean.getContentSendTime());
                holder.setText(android.R.id.text2, bean.getContent());
            }
        };
        listView.setAdapter(consultAdapter);
        // The ListView has no header rows here, so the click position indexes consultList
        // directly.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked row's thread gets the next message.
                picked = consultList.get(position);
                // Copies the thread's topic into the topic box, which is sent with the next
                // message.
                topicEditText.setText(String.valueOf(picked.getTopic()));
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to the tab shows messages that arrived in the
        // meantime.
        loadConsultList();
    }

    private void loadConsultList() {
        // tag(this) ties the request to this fragment so it can be cancelled by tag.
        OkHttpUtils.post().url(ApiUrls.queryZiXunUrl).tag(this)
                .addParams("id", getUserId2())
                .addParams("machine_code", getDeviceId())
                .addParams("token", getDeviceCode())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showNetworkError();
            }

            @Override
            public void onResponse(String response, int id) {
                // The TypeToken keeps the list's element type, which a plain class literal would
                // lose.
                BaseResponse<List<ConsultRoomBeen>> result = new Gson().fromJson(response,
                        new TypeToken<BaseResponse<List<ConsultRoomBeen>>>() {
                        }.getType());
                // Cleared before the null check, so a response without data leaves the list empty
                // rather than stale.
                consultList.clear();
                if (result != null && result.getData() != null) {
                    consultList.addAll(result.getData());
                }
                consultAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.consult_send_btn) {
            return;
        }
        // Works out the thread id. It is empty when nothing is picked, so the message starts a new
        // consultation. It is the picked row's own id when that row's titleId is null or empty,
        // and otherwise its titleId. Example: a row with id "7" and titleId "" gives "7", while a
        // row with titleId "3" gives "3".
        String titleId = picked == null ? "" : picked.getTitleId() == null || picked.getTitleId().isEmpty()
                ? picked.getId() : picked.getTitleId();
        // The staff member a thread was given to answers it; everyone else asks or replies.
        boolean answer = picked != null && getUserId2().equals(picked.getAnswerId());
        // The boxes are read at send time; empty topic or content goes out as empty strings, with
        // no check here.
        OkHttpUtils.post().url(answer ? ApiUrls.answerUploadUrl : ApiUrls.replyUploadUrl).tag(this)
                .addParams("id", getUserId2())
                .addParams("machine_code", getDeviceId())
                .addParams("token", getDeviceCode())
                .addParams("titleId", titleId)
                .addParams("topic", topicEditText.getText().toString())
                .addParams("content", contentEditText.getText().toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showNetworkError();
            }

            @Override
            public void onResponse(String response, int id) {
                // Read as a raw BaseResponse, since only msg and success are used.
                BaseResponse result = new Gson().fromJson(response, BaseResponse.class);
                // msg is shown whether the send succeeded or not.
                ToastUtils.showToast(activity, result.getMsg());
                if (result.isSuccess()) {
                    // Only the content box is cleared; the topic and picked stay, so the next
                    // message goes to the same thread.
                    contentEditText.setText("");
                    loadConsultList();
                }
            }
        });
    }

    /**
     * Left empty; this fragment handles every result inside its request callbacks.
     */
    @Override
    protected void handleMessageResult(Message message) {
    }
}
