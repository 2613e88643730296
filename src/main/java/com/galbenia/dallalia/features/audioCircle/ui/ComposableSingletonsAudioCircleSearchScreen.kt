/*
 * Keeps a text label and an icon as reusable composable lambdas, each held by a single object
 * property. Both are tinted with Color.buttonTextColorLight, so the label and the icon share one
 * colour.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.regular
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

object ComposableSingletonsAudioCircleSearchScreenKt {


    /**
     * The style starts from labelMedium and overrides colour, size, weight, family, letter spacing
     * and line height; with lineHeight equal to fontSize (14 sp), the line is no taller than the
     * text size.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.search_audio_circles),
            style = dallaLiaTypography.labelMedium.copy(
                color = Color.buttonTextColorLight,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = regular,
                letterSpacing = 0.sp,
                lineHeight = 14.sp
            )
        )
    }


    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it;
     * the 18 dp size fixes its bounds whatever the drawable's own size.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.sp_ic_search),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.buttonTextColorLight
        )
    }

}
