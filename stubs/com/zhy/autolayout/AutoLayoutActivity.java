// Stand-in for AndroidAutoLayout 1.4.x (com.zhy.autolayout.AutoLayoutActivity), written for this
// project. The project's layouts are written in dp, so the activity adds nothing to AppCompat;
// list rows are scaled by AutoUtils.autoSize.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
