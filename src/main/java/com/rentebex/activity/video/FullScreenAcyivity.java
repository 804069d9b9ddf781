/*
 * Opens a landscape, full-screen player for the "url" extra and starts it at once. Back goes to
 * the player first, and playback is released whenever the activity pauses.
 */
package com.rentebex.activity.video;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.rentebex.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Plays the video at the "url" extra full screen, in landscape.
 */
public class FullScreenAcyivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation and window flags are set before setContentView so the layout is built in
        // landscape and full screen; FLAG_KEEP_SCREEN_ON keeps the display awake during playback.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_full_screen);
        JCVideoPlayerStandard videoPlayer = findViewById(R.id.videoplayer);
        videoPlayer.setUp(getIntent().getStringExtra("url"), 0, "");
        // Clicking the start button in code begins playback without a tap from the user.
        videoPlayer.startButton.performClick();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity is not closed.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the activity leaves the foreground, so playback does not go
        // on in the background.
        JCVideoPlayer.releaseAllVideos();
    }
}
