package com.galbenia.jazzworld.presentation.ads

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding

import com.google.android.gms.ads.nativead.NativeAd
import app.widgets.CustomSpacer
import app.ui.theme.ThemeColors

import databinding.LayoutAdmobNativeSmallBinding

@Composable
fun CustomNativeSmallAdView(ad: NativeAd?, showSpace: Boolean = true){

    // With no ad, nothing is drawn: no spacer and no dividers, so the slot takes no height.
    if(ad==null)return
    if (showSpace) {
        CustomSpacer(height = 5)
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = ThemeColors.dividerColor(),
            thickness = 3.dp
        )
        // update runs again on each recomposition with the current ad. Each asset view is
        // registered on nativeAdView before setNativeAd, so the ad is bound with all of its views.
        AndroidViewBinding(LayoutAdmobNativeSmallBinding::inflate, update = {

            with(this) {

                //binding the headlineView to headline add\'s textView
                adHeadline.apply {
                    text = ad.headline
                    nativeAdView.headlineView = this
                }

                //binding the callToActionView to callToAction add\'s textView
                //\'set visibility to invisible if advertisement does not contains call to action\'
                adCallToAction.apply {
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift between ads with and without a call to action.
                    visibility =
                        if (ad.callToAction != null) View.VISIBLE else View.INVISIBLE
                    // Text is only written when visible; a hidden button keeps whatever text it
                    // had before.
                    if (visibility != View.INVISIBLE)
                        text = ad.callToAction
                    nativeAdView.callToActionView = this
                }

                //binding the iconView to icon add\'s imageView
                //\'set visibility to invisible if advertisement does not contains icon\'
                adIcon.apply {
                    visibility =
                        if (ad.icon != null) View.VISIBLE else View.INVISIBLE
                    // The icon drawable is set only when the ad has an icon; otherwise the old
                    // image stays but is hidden.
                    if (visibility != View.INVISIBLE)
                        setImageDrawable(ad.icon?.drawable)
                    nativeAdView.iconView = this
                }

                //setting the root native ad view to advertisement to view it on the screen
                nativeAdView.setNativeAd(ad)
            }
        })

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = ThemeColors.dividerColor(),
            thickness = 3.dp
        )
    }
}
