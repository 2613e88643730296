/*
 * Draws a white rounded card for a group of knowledge-base widgets. It shows a header row with the
 * group heading and a "view more" link, then KnowledgeCardList, then a bottom spacer. The public
 * KnowledgeBaseCard only builds the card and passes the same list and callbacks to the private
 * CardContent. Only onHeaderClick is called from this file, with the whole list. The menu and
 * video callbacks are handed on unchanged to KnowledgeCardList.
 */
package app.myworld.carousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import dimens.dimen
import dimens.textSize
import app.resources.getSupportTextComplaintAndServicesSubtitle
import app.ui.common.customClickable
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

/**
 * onHeaderClick defaults to a no-op, so callers may leave it out. onMenuClick and onVideoClick are
 * required but are only forwarded, never invoked here.
 */
@Composable
fun KnowledgeBaseCard(
    widgetList: List<WidgetMainResponseList>,
    onHeaderClick: (List<WidgetMainResponseList>) -> Unit = { },
    onMenuClick: (List<WidgetMainResponseList>, Int) -> Unit,
    onVideoClick: (List<WidgetMainResponseList>) -> Unit
) {

    Card(
        shape = RoundedCornerShape(dimen(15)),
        modifier = Modifier
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        CardContent(
            widgetList = widgetList,
            onMenuClick = onMenuClick,
            onVideoClick = onVideoClick,
            onHeaderClick = onHeaderClick
        )
    }
}

/**
 * Written as a ColumnScope extension so its children stack inside the Card's column: header row
 * first, then the list, then the spacer.
 */
@Composable
private fun ColumnScope.CardContent(
    widgetList: List<WidgetMainResponseList>,
    onMenuClick: (List<WidgetMainResponseList>, Int) -> Unit,
    onVideoClick: (List<WidgetMainResponseList>) -> Unit,
    onHeaderClick: (List<WidgetMainResponseList>) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Start)
            .padding(start = dimen(12), top = dimen(10), end =  dimen(4)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The heading comes from the first widget only. An empty list or a null heading shows
        // empty text instead of failing.
        val heading = widgetList.firstOrNull()?.widgetHeading ?: ""
        customBoldText(
            text = heading,
            fontSize = textSize(14),
            textAlign = TextAlign.Start,
            tag = getSupportTextComplaintAndServicesSubtitle()
        )
        // "View more" opens the full list through the header callback
        Row(
            modifier = Modifier.customClickable {
                onHeaderClick(widgetList)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            normalText(
                text = stringResource(R.string.view_more),
                textAlign = TextAlign.Start,
                tag = "viewmore"+getSupportTextComplaintAndServicesSubtitle()
            )
            Image(
                painter = painterResource(R.drawable.ic_next_black),
                contentDescription = "next"
            )
        }
    }

    // Gets the same unfiltered list that the header click reports.
    KnowledgeCardList(
        widgetList = widgetList,
        onMenuClick = onMenuClick,
        onVideoClick = onVideoClick
    )

    CustomSpacer(height = 10)
}
