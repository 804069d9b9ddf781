/*
 * Reuses VideoPlayActivity's page for a live session and only renames its labels.
 */
package com.rentebex.activity.video;

import android.os.Bundle;

import com.rentebex.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Live session page, opened by VideoFragment with the same extras as VideoPlayActivity; "urlvideo"
 * is the stream path. The stream, the description and the comments are handled as on the recorded
 * page; only the labels differ.
 */
public class VideoLivingActivity extends VideoPlayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate builds the views and loads the content first. The labels are
        // replaced afterwards, because the title and player views exist only then.
        super.onCreate(savedInstanceState);
        mTitleMuddleText.setText("直播详情");
        ((JCVideoPlayerStandard) findViewById(R.id.videoplayer)).titleTextView.setText("直播");
    }
}
