/*
 * Adapts a FiveAdNative ad to the Google Mobile Ads UnifiedNativeAdMapper. The constructor stores
 * the ad. mapNativeAd copies the ad's main view and text assets into the mapper and takes over
 * click and impression handling. trackViews later passes the rendered clickable views back to the
 * ad so it can track them.
 */
package admob;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.five_corp.ad.FiveAdNative;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * FiveNativeAd を Googleのネイティブ広告フォーマットに変換するためのUtility class
 */
public class FiveNativeAdMapper extends UnifiedNativeAdMapper {

    private final FiveAdNative nativeAd;
    private final ImageView imageView;

    public FiveNativeAdMapper(
            Context context,
            FiveAdNative nativeAd) {
        this.nativeAd = nativeAd;
        this.imageView = new ImageView(context);
    }

    /**
     * Copies the assets of the Five ad into this mapper.
     */
    public void mapNativeAd() {
        // The ad's main view is used as the media view, and the mapper declares that it has video
        // content.
        setHasVideoContent(true);
        setMediaView(nativeAd.getAdMainView());

        // HEADLINE.
        setHeadline(nativeAd.getAdTitle());
        // ADVERTISER.
        setAdvertiser(nativeAd.getAdvertiserName());
        // BODY.
        setBody(nativeAd.getLongDescriptionText());
        // CALL TO ACTION.
        setCallToAction(nativeAd.getButtonText());

        // ICON.
        nativeAd.loadIconImageAsync(new FiveAdNative.LoadImageCallback() {
            @Override
            public void onImageLoad(Bitmap bitmap) {
            }
        });

        // 情報アイコン
        nativeAd.loadInformationIconImageAsync(new FiveAdNative.LoadImageCallback() {
            @Override
            public void onImageLoad(Bitmap bitmap) {
            }
        });

        // With both overrides on, the ad handles clicks and impressions itself through the views
        // registered in trackViews.
        setOverrideClickHandling(true);
        setOverrideImpressionRecording(true);

    }

    @Override
    public void trackViews(View containerView,
                           Map clickableAssetViews, Map nonClickableAssetViews) {
        // The base mapper's bookkeeping runs first, and then the views are registered with the ad.
        super.trackViews(containerView, clickableAssetViews, nonClickableAssetViews);

        List<View> clickableViews = new ArrayList<View>();
        // The maps are raw, so each key is an Object and each value is cast to View.
        for (Object key : clickableAssetViews.keySet()) {
            View iterView = (View)clickableAssetViews.get(key);
            // The asset keyed "3011" is left out, so it is never passed to registerViews.
            if (key.equals("3011")) {
                // This asset view is not registered with the Five ad.
                continue;
            }
            clickableViews.add(iterView);
        }
        // The second argument is null, and only the filtered clickable views are registered.
        nativeAd.registerViews(containerView, null, clickableViews);
    }

}
