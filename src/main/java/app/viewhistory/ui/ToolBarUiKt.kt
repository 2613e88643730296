/*
 * Draws a stateless toolbar row with a back icon, a title and a download icon, all in white. Taps
 * on the icons go to the caller's lambdas, and the caller supplies every string.
 */
package app.viewhistory.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import dimens.DimensionResources
import app.ui.common.customClickable
import app.ui.common.mirrorForRtl
import app.ui.common.customClickable
import app.widgets.customBoldText
import com.galbenia.jazzworld.R

/**
 * Every parameter has a default. The modifier styles only the outer row, not its children.
 */
@Composable
fun ToolBarUi(
    modifier : Modifier = Modifier,
    onBackClick : () -> Unit = {  },
    onDownloadClick : () -> Unit = {  },
    title : String = "",
    backDescription : String = "",
    titleDescription : String = "",
    downloadDescription : String = ""

) {
    // SpaceBetween pins the two icons to the row's ends and leaves the title between them.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ){
        // The back icon gets the same description twice, once through the contentDescription
        // argument and once through a semantics modifier.
        Icon(
            painter = painterResource(id = R.drawable.ic_back_black),
            contentDescription =backDescription ,
            modifier = Modifier.customClickable {
                // Both click lambdas default to no-ops, so an icon without a callback does nothing
                // when tapped.
                onBackClick()
            }
                .mirrorForRtl()
                        .semantics { contentDescription = backDescription},
            tint = Color.White
        )
        // The title's semantics description is set apart from its visible text, so
        // titleDescription and title can differ.
        customBoldText(
            modifier = Modifier
                .semantics { contentDescription = titleDescription },
            text = title,
            fontSize = DimensionResources.headerBackground(17),
            color = Color.White
        )
        Icon (
            painter = painterResource(id = R.drawable.download_ic),
            contentDescription = downloadDescription ,
            modifier = Modifier
                .customClickable {
                     onDownloadClick()
                }
                .semantics { contentDescription =downloadDescription },
            tint= Color.White
        )

    }

}
