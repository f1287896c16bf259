/*
 * Loads and shows ads from three networks (AdMob, Facebook Audience Network and Appnext), reading
 * every unit and placement id from static fields of MoreAppActivity. initAds must run first. It
 * initializes the three SDKs, picks an id set from a rotating counter, and creates and preloads
 * one interstitial per network, and each of these reloads itself after it closes or fails.
 * showInterstitial then shows the first loaded interstitial in AdMob, Facebook, Appnext order and
 * stores a callback that the matching close listener runs and clears. loadNativeAds and
 * loadBannerAd try AdMob first and fall back to Facebook when AdMob fails, filling the given
 * placeholder.
 */
package app.moreapps;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.photovideostudio.birthdayvideomaker.MoreApp.MoreAppActivity;

import java.util.ArrayList;

/**
 * Used as a lazily created singleton through getInstance; all fields are public, so every caller
 * of that instance shares the same interstitials and pending callback.
 */
public class AdManager {


    /**
     * Called when a shown interstitial is dismissed, or straight away when no interstitial can be
     * shown, so the caller's next step runs in both cases.
     */
    public interface AdCloseCallback {
        void onClosed();
    }

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static AdManager instance = null;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public InterstitialAd facebookInterstitial;
    public Interstitial appnextInterstitial;
    /**
     * Pending continuation from the latest showInterstitial call; each path that invokes it sets
     * it back to null, so one show triggers it at most once.
     */
    public AdCloseCallback closeCallback;
    /**
     * Static count of initAds calls; its value at the start of a call picks the AdMob/Facebook id
     * pair and the Appnext placement for that call.
     */
    public static int loadCounter = 0;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Must be called before showInterstitial. It overwrites all three interstitial fields with
     * newly created ads, so calling it again replaces the earlier ads and their listeners.
     */
    public void initAds(Activity activity) {

        MobileAds.initialize(activity, MoreAppActivity.admobAppId); // Admob init
        AudienceNetworkAds.initialize(activity);
        Appnext.init(activity);
        String admobId = "";
        String fbId = "";
        // Cycles through five AdMob/Facebook id pairs by call count. For example, counter 0 uses
        // set 1, counter 3 uses set 4, and counter 5 wraps back to set 1.
        switch (loadCounter % 5) {
            case 0:
                admobId = MoreAppActivity.admobInterstitialId1;
                fbId = MoreAppActivity.fbInterstitialId1;
                break;
            case 1:
                admobId = MoreAppActivity.admobInterstitialId2;
                fbId = MoreAppActivity.fbInterstitialId2;
                break;
            case 2:
                admobId = MoreAppActivity.admobInterstitialId3;
                fbId = MoreAppActivity.fbInterstitialId3;
                break;
            case 3:
                admobId = MoreAppActivity.admobInterstitialId4;
                fbId = MoreAppActivity.fbInterstitialId4;
                break;
            case 4:
                admobId = MoreAppActivity.admobInterstitialId5;
                fbId = MoreAppActivity.fbInterstitialId5;
                break;
        }
        String appnextPlacementId = "";
        // An empty Appnext id is overwritten in MoreAppActivity's static field itself, so the
        // replacement persists for later calls and other readers.
        if (MoreAppActivity.appnextPlacementId1.isEmpty()) {
            MoreAppActivity.appnextPlacementId1 = "YOUR_APPNEXT_PLACEMENT_ID";
        }
        if (MoreAppActivity.appnextPlacementId2.isEmpty()) {
            MoreAppActivity.appnextPlacementId2 = "YOUR_APPNEXT_PLACEMENT_ID";
        }
        // Appnext alternates between two placements by the parity of the same counter value:
        // counters 0 and 2 use placement 1, and counters 1 and 3 use placement 2.
        if (loadCounter % 2 == 0) {
            appnextPlacementId = MoreAppActivity.appnextPlacementId1;
        } else {
            appnextPlacementId = MoreAppActivity.appnextPlacementId2;
        }
        // Incremented only after both selections, so the five-way and the two-way choice in one
        // call read the same count.
        loadCounter++;
        this.admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        this.admobInterstitial.setAdUnitId(admobId);
        this.admobInterstitial.loadAd(new AdRequest.Builder().build());
        this.admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Starts loading the next AdMob ad as soon as one closes, so a later
                // showInterstitial can find it ready.
                admobInterstitial.loadAd(new AdRequest.Builder().build());
                // Runs the caller's continuation, then clears it so a later close that no new
                // showInterstitial set up does not repeat it.
                if (closeCallback != null) {
                    closeCallback.onClosed();
                    closeCallback = null;
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("Admobads", String.valueOf(errorCode));
                // Every load failure triggers an immediate new request; the error code is only
                // logged.
                admobInterstitial.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
            }
        });
        // The Facebook interstitial uses the id chosen above and follows the same
        // reload-then-callback pattern as the AdMob one.
        this.facebookInterstitial = new InterstitialAd(activity, fbId);
        this.facebookInterstitial.loadAd();
        this.facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                facebookInterstitial.loadAd();
                if (closeCallback != null) {
                    closeCallback.onClosed();
                    closeCallback = null;
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Any Facebook error starts a fresh load right away.
                facebookInterstitial.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Built with the placement chosen by counter parity; setBackButtonCanClose lets the device
        // back button dismiss it.
        this.appnextInterstitial = new Interstitial(activity, appnextPlacementId);
        this.appnextInterstitial.setBackButtonCanClose(true);
        this.appnextInterstitial.loadAd();
        this.appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
            }
        });
        this.appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
            }
        });
        this.appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Reloads before the callback, in the same way as the other two networks, so the
                // Appnext slot is refilled after each showing.
                appnextInterstitial.loadAd();
                if (closeCallback != null) {
                    closeCallback.onClosed();
                    closeCallback = null;
                }
            }
        });
        this.appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                // Errors are answered with a new load and are not logged.
                appnextInterstitial.loadAd();
            }
        });
    }

    //Native Ads
    public String logTag = "facebooktag";

    /**
     * Requests an AdMob native ad into adPlaceholder. Only if that request fails does it load a
     * Facebook native ad, which is rendered into nativeAdLayout instead. Both results arrive
     * asynchronously after this method returns.
     */
    public void loadNativeAds(final Activity activity, final FrameLayout adPlaceholder, final NativeAdLayout nativeAdLayout) {

        final NativeAd nativeAd = new NativeAd(activity, MoreAppActivity.fbNativeId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(logTag, "Native ad is loaded and ready to be displayed!");
                // Renders only when the callback is for the ad created in this call.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                renderFbNative(activity, nativeAd, nativeAdLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Native ad impression logged!");

            }
        });

        AdLoader.Builder builder = new AdLoader.Builder(activity, MoreAppActivity.admobNativeId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Inflates a fresh mob_native layout for each loaded ad, fills it, and then
                // replaces whatever the placeholder held.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.mob_native, null);
                populateAdmobNative(unifiedNativeAd, adView);
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);
            }
        });

        // Video assets in AdMob native ads start muted.
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder adOpt = new NativeAdOptions.Builder();
        adOpt.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOpt.build());

        // Falls back to the Facebook native ad when the AdMob one fails
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // This is the only place the Facebook native ad is loaded, so its onAdLoaded above
                // runs only after an AdMob failure.
                nativeAd.loadAd();
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Adds an AdMob smart banner to adPlaceholder only once it has loaded. On failure, a 50 dp
     * tall Facebook banner is added straight away and fills in as it loads.
     */
    public void loadBannerAd(Activity activity, final LinearLayout adPlaceholder) {
        final AdView adView = new AdView(activity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId(MoreAppActivity.admobBannerId);
        adView.loadAd(new AdRequest.Builder().build());
        final com.facebook.ads.AdView facebookAdView = new com.facebook.ads.AdView(activity, MoreAppActivity.fbBannerId, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Clearing before each add leaves only the banner of the callback that ran last in
                // the placeholder.
                adPlaceholder.removeAllViews();
                facebookAdView.loadAd();
                adPlaceholder.addView(facebookAdView);
            }

            @Override
            public void onAdLoaded() {
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);
            }
        });
    }

    /**
     * Shows at most one interstitial, checking AdMob, Facebook, then Appnext by loaded state. If
     * initAds never ran or nothing is loaded, the callback fires at once, so the caller's flow
     * continues without an ad.
     */
    public void showInterstitial(Activity activity, AdCloseCallback closeCallback) {
        // Stored before any branch so that the close listener of whichever ad is shown can find
        // it.
        this.closeCallback = closeCallback;

        getInstance();
        // A null AdMob field means initAds has not run on this instance; initAds sets all three
        // fields together, so this check also covers Facebook and Appnext.
        if (admobInterstitial == null) {
            if (closeCallback != null) {
                closeCallback.onClosed();
                this.closeCallback = null;
            }
            return;
        }

        if (admobInterstitial.isLoaded()) {

            admobInterstitial.show();
        } else if (facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else if (appnextInterstitial.isAdLoaded()) {
            appnextInterstitial.showAd();
        } else if (closeCallback != null) {
            closeCallback.onClosed();
            this.closeCallback = null;
        }
    }

    /**
     * Builds the Facebook native view. It inflates fb_nativeads into the NativeAdLayout, adds the
     * AdChoices view, fills in the text fields, then registers the container so the SDK can track
     * impressions and clicks.
     */
    public final void renderFbNative(Activity activity, NativeAd nativeAd, NativeAdLayout adView) {
        // Detaches the ad from any view it was registered on before, so it can be registered on
        // the new container below.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);

        LinearLayout adContainer = (LinearLayout) inflater.inflate(R.layout.fb_nativeads, adView, false);

        adView.addView(adContainer);
        LinearLayout adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, adView);
        adChoicesContainer.removeAllViews();
        // Index 0 puts the AdChoices view first in its container, after the container is cleared.
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // When the ad has no call to action, the button becomes INVISIBLE rather than GONE, so the
        // layout keeps its space.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable; the media and
        // icon views are passed to registerViewForInteraction separately.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adContainer,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }


    /**
     * Binds each asset view of the mob_native layout to the UnifiedNativeAdView and then fills
     * them. setNativeAd runs after all views are assigned and populated.
     */
    public final void populateAdmobNative(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Missing optional assets are hidden: body, call to action, rating and advertiser become
        // INVISIBLE and keep their space, while a missing icon becomes GONE and collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();
        // Video lifecycle callbacks are attached only when the ad carries video content.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();

                }
            });
        }

    }

}
