package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.google.android.gms.ads.nativead.NativeAd
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.manager.UserDataModel
import com.galbenia.jazzworld.presentation.ads.CustomNativeAdView
import com.galbenia.jazzworld.presentation.components.CustomSizedText
import com.galbenia.jazzworld.presentation.components.CustomTextView
import com.galbenia.jazzworld.presentation.components.widgets.CustomTextViewJazzNormal
import com.galbenia.jazzworld.presentation.components.widgets.JazzAnimationCTAButton
import com.galbenia.jazzworld.presentation.components.widgets.Spacing
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.jazzFontFamily
import com.galbenia.jazzworld.R
import dimens.sdp
import dimens.ssp

/**
 * Shows self-care content for a user who is not on Jazz: a greeting, the number, a button that
 * leads to getting a new SIM, and a native ad. Only the bottom corners are rounded, so the column
 * sits flush under whatever is above it.
 */
@Composable
fun NonJazzSelfCareContent(userDataModel: UserDataModel?, onGetANewSimClick: () -> Unit, onBackClick: () -> Unit, nativeBannerAd: NativeAd?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(bottomEnd = 18.sdp(), bottomStart = 18.sdp())),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacing(height = 18)
        toolBarContent(onBackClick)
        Spacing(height = 20)
        // The -6 sdp offset moves this row and the number row below it up by the same amount. Both
        // rows must keep the same offset so that the greeting and the number stay aligned under
        // the 20 sdp spacing.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.sdp())
                .fillMaxWidth()
                .offset(y = (-6).sdp()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            CustomTextView(
                text = stringResource(id = R.string.hello_title),
                color = Color.Black
            )
            Spacing(width = 2)
            // Users logged in as non-Jazz are always greeted with the fixed R.string.jee text and
            // never by name. Otherwise a null userDataModel or a null name falls back to an empty
            // string.
            CustomSizedText(
                text = if (DataManager.instance.isNonJazzLogin()) stringResource(R.string.jee) else userDataModel?.name ?: "",
                color = Color.Black,
                fontSize = 18.ssp(),
                maxLines = 1)
        }
        Row(
            Modifier
                .padding(horizontal = 20.sdp())
                .fillMaxWidth()
                .offset(y = (-6).sdp()),
            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
            // A missing msisdn reaches Tools.formatMsisdn as an empty string, never as null.
            CustomTextViewJazzNormal(
                text = Tools.formatMsisdn(userDataModel?.msisdn ?: ""),
                fontFamily = jazzFontFamily(),
                fontWeight = FontWeight.Medium,

                )
        }


        Spacing(height = 20)
        JazzAnimationCTAButton(modifier = Modifier
            .padding(horizontal = 20.sdp())
            .fillMaxWidth()
            .height(40.sdp()), label = stringResource(id = R.string.lbl_contect_to_jazz), onClick = { onGetANewSimClick.invoke() })
        Spacing(height = 20)
        // A null nativeBannerAd is passed on unchanged, and CustomNativeAdView decides what to
        // show in that case.
        CustomNativeAdView(
            nativeAd = nativeBannerAd
        )
    }
}
