/*
 * Subclasses BaseActivity with every required hook left empty, so it sets no layout, loads nothing
 * and handles no messages.
 */
package com.rentebex.activity.home;

import android.os.Message;

import com.rentebex.activity.BaseActivity;

public class ParkNewsActivityList extends BaseActivity{

    @Override
    protected void handler(Message message) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {

    }
}
