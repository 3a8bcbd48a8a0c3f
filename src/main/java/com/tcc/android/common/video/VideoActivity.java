/*
 * Full-screen player screen that takes the video URL, description, page name and ad flag from the
 * required intent extras. It passes them to the presenter of the VideoFragment declared in its
 * layout.
 */
package com.tcc.android.common.video;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tcc.android.sampdorianews.R;

import player.VideoHost;
import player.VideoPresenter;

import app.ui.BaseAdActivity;

public class VideoActivity extends BaseAdActivity implements VideoHost {

    /**
     * These fields are static, so they keep the values from the most recently created instance and
     * are shared by every instance.
     */
    public static String videoUrl;
    public static String videoDescription;
    public static String pageName;
    public static boolean advEnabled = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes ahead of
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_player_activity);
        setupToolbarAndDrawer(savedInstanceState, true, true);
        videoUrl = getIntent().getExtras().getString("url_video");
        videoDescription = getIntent().getExtras().getString("url_desc");
        pageName = getIntent().getExtras().getString("pagina");
        // Becomes false when the "adv" extra is missing, because getBoolean defaults to false.
        advEnabled = getIntent().getExtras().getBoolean("adv");
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentById(R.id.videoFregment);
        if (videoFragment != null) {
            String localVideoUrl = videoUrl;
            String localDescription = videoDescription;
            String localPageName = pageName;
            boolean localAdvEnabled = advEnabled;
            VideoPresenter videoPresenter = videoFragment.presenter;
            // The presenter exists only after the fragment's onCreateView has run. When it is
            // still null, the path and preparation are skipped. The content path is set before
            // prepare is called.
            if (videoPresenter != null) {
                videoPresenter.videoPlayerWithAdPlayback.setContentVideoPath(localVideoUrl);
                videoFragment.presenter.prepare(localDescription, localPageName, localAdvEnabled);
            }
        }
    }
}
