/*
 * The constructor builds the layout in code, a vertical column of two padded text buttons, and
 * registers the dialog as their listener. onClick closes the dialog and, for the share button
 * only, starts the chooser from the owning activity.
 */
package com.rentebex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Share dialog of a screen: "分享" hands the screen's title to Android's share chooser, "取消"
 * closes the dialog.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final TextView shareView;

    public ShareDialog(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws. Its title and startActivity are
        // used later.
        activity = (Activity) context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        shareView = addButton(layout, "分享");
        addButton(layout, "取消");
        setContentView(layout);
    }

    private TextView addButton(LinearLayout layout, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        // The padding is 14 dp vertically and four times that, 56 dp, horizontally.
        int padding = DisplayUtil.dip2px(getContext(), 14);
        button.setPadding(padding * 4, padding, padding * 4, padding);
        button.setOnClickListener(this);
        layout.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before anything else, so both buttons leave it gone.
        dismiss();
        // The comparison is by reference; the cancel button has no field and only dismisses.
        if (v == shareView) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, activity.getTitle());
            activity.startActivity(Intent.createChooser(intent, "分享"));
        }
    }
}
