package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.selfcare

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.galbenia.jazzworld.R
import dimens.scaledSp

/** The fixed pieces of SelfCareMainContent: the label of its "view all usage" chip. */
object SelfCareMainContentIcons {
    @Composable
    fun viewAllUsageLabel() = Text(
        text = stringResource(id = R.string.view_all_usage).uppercase(),
        color = Color.White,
        fontSize = 10.scaledSp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(Font(R.font.poppins_bold, FontWeight.Bold))
    )
}
