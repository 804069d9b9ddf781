/*
 * Shows a fixed "about" screen. onCreate inflates the layout, styles the status bar and sets up
 * the shared title bar. It then fills the title and the body text views with hard-coded Chinese
 * text. A tap on the back control finishes the activity, and the init hooks inherited from
 * BaseActivity stay empty.
 */
package com.rentebex.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.utils.StatusBarUtils;

public class AboutActivity extends BaseActivity{

    private TextView tvAbout506, tvAbout506Title;

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Only the back control is handled; any other clicked id falls through the switch and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        StatusBarUtils.setStatusBar(this);
        // initTitle has to run first, because mTitleMuddleText is read on the very next line.
        initTitle();
        mTitleMuddleText.setText("关于星河云孵化");
        tvAbout506 = findViewById(R.id.tv_about_506);
        tvAbout506Title = findViewById(R.id.tv_about_506_title);
        tvAbout506Title.setText("关于云孵化");
        // Leading spaces and embedded newlines lay out the paragraphs and the numbered items
        // inside this one TextView.
        tvAbout506.setText("       星河云孵化全称星河云孵化服务平台，是示例创业园为入驻企业专门打造的线上综合服务平台。" +
                "该平台于2016年9月作为朝阳区科技孵化机构建设项目获得朝阳科委立项，目前在上线运营阶段。" +
                "星河云孵化服务平台主要包括网页、苹果、安卓3个版本。" +
                "\n       平台分为六大服务版块：" +
                "\n       1.孵化服务：用户能够在线申请法务、工商、财税、社保公积金、知识产权、资质资金等专业服务；" +
                "\n       2.融资服务：用户可以查看孵化器的所有导师、投资人，创业导师来自各行各业，" +
                "用户根据自身需求与导师咨询，同时，用户可以选择将企业项目展示在平台上，以获得更多融资机会；" +
                "\n       3.客服咨询：用户可在咨询室向孵化器商务客服、法律客服、企业管理客服发起咨询，同时，" +
                "咨询室中设有企业群功能，同一企业下员工可在群内发言，方便企业进行工作交流;" +
                "\n       4.视频培训：通过视频直播、录播，用户可以随时参与星河商学院的系列辅导活动——创业训练营、创业大讲堂、一对一辅导等。" +
                "\n       5.物业服务：预约会议室、预约物品、申请维修、扫码开门，孵化器常用物业服务均能线上实现；" +
                "\n       6.资讯活动：通过云孵化平台，用户可以及时了解创业政策、创业活动、园区动态等。" +
                "\n       更多精彩，尽在云孵化APP！" +
                "\n       云孵化平台咨询：13000000000");

    }

    @Override
    protected void handler(Message msg) {

    }
}
