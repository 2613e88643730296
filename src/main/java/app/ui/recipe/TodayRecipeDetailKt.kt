/*
 * Renders the first carousel item of a widget response inside a bottom dialog, showing a centered
 * top bar with the widget heading and back action, a 140 dp image card, then the item's title and
 * a scrollable description. TodayRecipeDetailUi builds the image painter from that item's main
 * image and hands it to RecipeDetailContent, which reads the same first item again for its text. A
 * null list, an empty carousel or missing fields fall back to empty strings, and the image is left
 * out entirely when the painter is null.
 */
package app.ui.recipe

import coil.compose.AsyncImagePainter as ImagePainter
import app.resources.DailyScreenIds
import app.ui.common.customAsyncImagePainter
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.presentation.components.widgets.CustomBottomDialog
import app.widgets.CustomSpacer
import app.widgets.TopBarCenter
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dimens.DimensionResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign

@Composable
fun TodayRecipeDetailUi(
    list: WidgetMainResponseList?,
    onBackClick: () -> Unit = {},
) {
    val carousel = list?.carouselWidgetList
    // getOrNull(0) gives null for an empty or null carousel, so image becomes null instead of
    // throwing.
    val image = carousel?.getOrNull(0)?.mainImage
    // The painter is created here, outside the dialog content, and passed down as a parameter.
    val imagePainterValue = customAsyncImagePainter(picUrl = image)
        CustomBottomDialog(content = {
            RecipeDetailContent(
                list = list,
                onBackClick = onBackClick,
                imagePainter = imagePainterValue
            )
        })
}

@Composable
private fun RecipeDetailContent(
    list: WidgetMainResponseList?,
    onBackClick: () -> Unit,
    imagePainter: ImagePainter?
) {
    val heading = list?.widgetHeading.orEmpty()
    val carousel = list?.carouselWidgetList
    // This is the same first item used in TodayRecipeDetailUi, so the title and description match
    // the image.
    val first = carousel?.getOrNull(0)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DimensionResources.dp(20), vertical = DimensionResources.dp(20)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopBarCenter(
            title = heading,
            titleTestTag = DailyScreenIds.todayRecipeTitle,
            backButtonTestTag = DailyScreenIds.todayRecipeBackButton,
            onBackClick = onBackClick
        )

        CustomSpacer(height = 20)

        Card(
            shape = RoundedCornerShape(DimensionResources.dp(18)),
            colors = CardDefaults.cardColors(containerColor = Color.Transparent),
            modifier = Modifier.fillMaxWidth()
        ) {
            // Card's content lambda runs in ColumnScope, which is what allows this ColumnScope
            // extension to be called here.
            RecipeImageCard(
                imagePainter = imagePainter
            )
        }

        CustomSpacer(height = 14)

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            customBoldText(
                text = first?.title.orEmpty(),
                fontSize = DimensionResources.sp(14),
                textColor = ColorPalette.textColor,
                textAlign = TextAlign.Center,
            )

            CustomSpacer(height = 9)

            // heightIn caps the text at 200 dp, and verticalScroll lets a longer description
            // scroll within that box instead of growing the dialog.
            normalText(
                text = first?.description.orEmpty(),
                fontSize = DimensionResources.sp(12),
                textColor = ColorPalette.textColor,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .heightIn(max = DimensionResources.dp(200))
                    .verticalScroll(rememberScrollState())
            )

            CustomSpacer(height = 20)
        }
    }
}

@Composable
private fun ColumnScope.RecipeImageCard(imagePainter: ImagePainter?) {
    // No placeholder is drawn when the painter is null, so the card is left with no content.
    if (imagePainter != null) {
        // FillBounds stretches the image to full width by 140 dp without keeping its aspect ratio,
        // and the screen id doubles as the content description, set through both the parameter and
        // the semantics block.
        Image(
            painter = imagePainter,
            contentDescription = DailyScreenIds.todayRecipeImageMain,
            modifier = Modifier
                .fillMaxWidth()
                .height(DimensionResources.dp(140))
                .semantics { contentDescription = DailyScreenIds.todayRecipeImageMain },
            contentScale = ContentScale.FillBounds
        )
    }
}
