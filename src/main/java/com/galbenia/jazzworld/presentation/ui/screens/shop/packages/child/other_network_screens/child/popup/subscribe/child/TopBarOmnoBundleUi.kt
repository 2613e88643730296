/*
 * Draws a full-width top bar with a back icon that calls onDismiss when clicked, followed by a
 * bold title that is always laid out left to right.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.popup.subscribe.child

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection

import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.utils.withClick
import com.galbenia.jazzworld.presentation.utils.iconStyle
import app.ui.theme.ThemeColors
import dimens.Dimens

/**
 * With the defaults, clicking the icon does nothing and both semantics tags are empty strings.
 */
@Composable
fun TopBarOmnoBundleUi(
    topBarTitle : String,
    onDismiss: () -> Unit = {},
    semanticsTagTitle : String = "",
    semanticsTagBackBtn : String = ""
){
    // Children are packed from the start edge and centred vertically, so the icon comes first and
    // the title follows it.
    Row (modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ){
        // The back tag is used both as the icon's content description and in its semantics block.
        Icon(
            painter = painterResource(id = R.drawable.ic_back_black),
            contentDescription = semanticsTagBackBtn,
            modifier = Modifier.withClick(onClick = { onDismiss() }).iconStyle().semantics { contentDescription = semanticsTagBackBtn },
            tint = Color.Black
        )

        //title
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // Filling the width lets the title take all the space left after the icon.
            CustomBoldText(modifier = Modifier.fillMaxWidth(),
                text = topBarTitle,
                fontSize = Dimens.textSize(19),
                color = ThemeColors.titleTextColor(), fontWeight = FontWeight.ExtraBold, sematics = semanticsTagTitle)
        }
    }
}
