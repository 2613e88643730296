/*
 * Renders a recipe card for a day widget from a WidgetMainResponseList: a cropped top image taken
 * from the first carousel entry, then a row holding the widget heading, that entry's title and a
 * "view more" link. Both the image and the title row call onItemClick with the same model, so
 * either tap reaches the same handler. After building the layout, the function passes the model, a
 * fixed label and posFromAll to logMyDayWidgetsViewEvent. A null model skips both the layout and
 * that call.
 */
package app.ui.recipe

import coil.compose.AsyncImagePainter as ImagePainter
import app.resources.DailyScreenIds
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dimens.dp
import dimens.sp
import java.util.Locale
import unnamed.logMyDayWidgetsViewEvent

/**
 * posFromAll is used only as the position passed to the view log call. onItemClick defaults to a
 * no-op, so a caller that omits it gets a card whose taps do nothing.
 */
@Composable
fun TodayRecipeUi(
    dataModel: WidgetMainResponseList?,
    posFromAll: Int,
    onItemClick: (WidgetMainResponseList) -> Unit = {}
) {
    if (dataModel == null) return
    val colors = listOf(ColorPalette.gradientStart, ColorPalette.gradientEnd)
    val brushMain =
        Brush.horizontalGradient(
            colors,
        )
    // A null dataModel returns early above and a null carouselWidgetList counts as empty; an empty
    // list leaves isCarouselList false and skips the image.
    val isCarouselList: Boolean = (dataModel.carouselWidgetList?.size ?: 0) > 0
    // Only the first carousel entry is shown: with three entries the image comes from index 0 and
    // the rest are ignored. A missing mainImage is passed on as an empty string.
    val img_main: ImagePainter? =
        if (isCarouselList) customAsyncImagePainter(dataModel?.carouselWidgetList?.get(0)?.mainImage ?: "") else null

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(18.dp))
    ) {
        // below line is use to set card to our view.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.Transparent
            )
        ) {
            // When the list is empty the painter is null, and the Card with its rounded top stays
            // in the layout with no content.
            if (img_main != null) {
                Image(
                    painter = img_main,
                    contentDescription = DailyScreenIds.myDayRecipeCardButton,
                    modifier = Modifier
                        .height(190.dp)
                        .customClickable {
                            // dataModel is non-null here because a null model returns early
                            // above.
                            onItemClick(dataModel)
                        }
                        .semantics {
                            contentDescription = DailyScreenIds.myDayRecipeCardButton
                        },
                    contentScale = ContentScale.Crop,
                )
            }
        }
        CustomSpacer(height = 15)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The heading sits outside the clickable row, so tapping it does not call onItemClick.
            Column {
                // heading title
                customBoldText(
                    customText = dataModel.widgetHeading?.trim() ?: "",
                    textSize = 11.sp,
                    textColor = ColorPalette.headingColor,
                    fontWeight = FontWeight.Bold,
                    softWrap = false
                )
                // A click anywhere across this full-width row, on the title or the link, fires the
                // same callback as the image. The row carries its own accessibility label,
                // distinct from the image's.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .customClickable {
                            onItemClick(dataModel)
                        }
                        .semantics {
                            contentDescription = DailyScreenIds.myDayRecipeViewMoreIconButton
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // The 0.7 and 0.3 weights split the row's width, so a 300-wide row gives the
                    // title 210 and the link 90. A long title is cut to one line with an ellipsis,
                    // and an empty list yields an empty title.
                    customBoldText(
                        customText = if ((dataModel.carouselWidgetList?.size ?: 0) > 0) dataModel.carouselWidgetList?.get(0)?.title?.trim() ?: "" else "",
                        textSize = 15.sp,
                        textColor = Color.Black,
                        modifier = Modifier.weight(0.7f),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                        softWrap = false,
                        overflow = TextOverflow.Ellipsis
                    )


                    Row(
                        modifier = Modifier.weight(0.3f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        normalText(
                            displayText = stringResource(R.string.view_more)
                                .lowercase(Locale.ENGLISH),
                            normalTextSize = 11.sp,
                            textColor = Color.Black,
                            textAlign = TextAlign.End,
                            softWrap = false
                        )
                        // A null description marks the arrow as decorative, and the enclosing
                        // row's semantics already names the link.
                        Image(
                            painter = painterResource(id = R.drawable.ic_next_black),
                            contentDescription = null
                        )
                    }
                }
            }
        }
        CustomSpacer(height = 17)
    }
    // This call sits in the composable body, but the view is recorded once per entry into
    // composition, not on every recomposition.
    logMyDayWidgetsViewEvent(widget = dataModel, "Specific widget for today recipe", posFromAll)

}
