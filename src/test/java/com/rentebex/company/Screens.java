package com.rentebex.company;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/** Finds the list inside the company screens' pull-to-refresh views. */
final class Screens {

    private Screens() {
    }

    /** The first ListView inside view (a PullToRefreshListView holds one). */
    static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
