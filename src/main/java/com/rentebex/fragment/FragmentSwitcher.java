/*
 * Swaps the single fragment shown in one container view of a FragmentActivity, using that
 * activity's support FragmentManager. Each showFragment call builds and commits one replace
 * transaction tagged with the given name, and can record it on the back stack so that Back brings
 * back the earlier fragment.
 */
package com.rentebex.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面切换管理
 */

public class FragmentSwitcher
{
    private int containerId;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private FragmentActivity activity;

    public FragmentSwitcher(FragmentActivity activity, int containerId)
    {
        this.activity = activity;
        this.containerId = containerId;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.fragments = new ArrayList<>();
    }

    public void showFragment(Fragment fragment, String fragmentName, boolean addToBackStack)
    {
        // The list is reset on every call, so it holds at most one entry: the fragment most
        // recently passed in.
        fragments.clear();
        fragments.add(fragment);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment, fragmentName);
        if (addToBackStack)
        {
            // The same name serves as both the back-stack entry name and the fragment tag.
            transaction.addToBackStack(fragmentName);
        }
        transaction.commit();
    }

}
