package player;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.tcc.android.common.video.VideoPlayerWithAdPlayback;

import media.ParseHolder;

/**
 * Plays a video, with an IMA pre-roll first when ads are on; when no ad comes the content plays.
 */
public final class VideoPresenter implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener {
    public final Context context;
    public final VideoPlayerWithAdPlayback videoPlayerWithAdPlayback;
    public final ParseHolder logger;
    public final AdDisplayContainer adDisplayContainer;
    public final AdsLoader adsLoader;
    public AdsManager adsManager;

    public VideoPresenter(Context context, VideoPlayerWithAdPlayback videoPlayerWithAdPlayback,
                          View adUiContainer, ParseHolder logger) {
        this.context = context;
        this.videoPlayerWithAdPlayback = videoPlayerWithAdPlayback;
        this.logger = logger;
        ImaSdkFactory factory = ImaSdkFactory.getInstance();
        adDisplayContainer = factory.createAdDisplayContainer();
        // The SDK drives ad playback through the same VideoPlayerWithAdPlayback that plays the
        // content.
        adDisplayContainer.setPlayer(videoPlayerWithAdPlayback);
        // adUiContainer must be a ViewGroup, or this cast throws.
        adDisplayContainer.setAdContainer((ViewGroup) adUiContainer);
        adsLoader = factory.createAdsLoader(context);
        // Both listeners are added before any request, so no load or error event is missed.
        adsLoader.addAdErrorListener(this);
        adsLoader.addAdsLoadedListener(this);
    }

    /**
     * Shows the description, then (adv) hands the pre-roll request to the IMA SDK, which plays
     * the content when no ad comes; without adv the content plays at once. The app names no ad
     * tag, so the request carries only the display container.
     */
    public void prepare(String description, String pageName, boolean adv) {
        if (description != null) {
            // logger must be non-null whenever a description is passed.
            logger.log(description);
        }
        if (adv) {
            AdsRequest request = ImaSdkFactory.getInstance().createAdsRequest();
            request.setAdDisplayContainer(adDisplayContainer);
            // The answer arrives asynchronously in onAdsManagerLoaded or onAdError.
            adsLoader.requestAds(request);
        } else {
            // Without ads the content starts at once and the loader is never asked.
            videoPlayerWithAdPlayback.playContent();
        }
    }

    @Override
    public void onAdError(AdErrorEvent event) {
        Log.w("NewsApp", "Video ad: " + event.getError().getMessage());
        // Any ad failure falls back to the content, so the video still plays.
        videoPlayerWithAdPlayback.playContent();
    }

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        // Each load replaces adsManager; only the latest manager is kept and initialized.
        adsManager = event.getAdsManager();
        adsManager.init();
    }
}
