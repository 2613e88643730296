/*
 * Shows a bottom-sheet popup that lists a user's saved cards and reports taps back to the caller.
 * SavedCardsPopups composes only while its show flag is true and takes the card list from the
 * response's data.tokenizedCard. It builds one SavedCardItem row per card, then an add-card button
 * below the list. Each row picks a brand icon from its card type. Rows pass their own item into
 * the select and delete callbacks, so selection, deletion and dismissal are left to the caller.
 */
package app.lazylist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.sp

import app.analytics.AppConfig
import app.presentation.components.smallBoldText
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.ui.common.mirrorForRtl
import app.util.AppConstants
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizationResponse
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import dimens.DimensionResources
import java.util.Locale
import ui.dialog.CustomBottomSheetDialog

@Composable
fun SavedCardsPopups(
    isShowSavedCards: Boolean,
    apiCardsResponse: TokenizationResponse?,
    onDisMiss: () -> Unit,
    onSavedCardClick: (TokenizedCardItem?) -> Unit,
    onDeleteCardClick: (TokenizedCardItem?) -> Unit,
    onAddCardClick: () -> Unit
) {
    // When the flag is false nothing is composed, so the sheet leaves the screen and the
    // remembered list is dropped; showing it again recomputes the list.
    if (isShowSavedCards) {
        // Recaptured whenever the cards response changes while the popup is shown
        val tokenizedCards = remember(apiCardsResponse) { apiCardsResponse?.data?.tokenizedCard }

        CustomBottomSheetDialog(
            onDismissRequest = onDisMiss,
            content = {
                Box(modifier = Modifier.fillMaxWidth()) {
                    customBoldText(
                        modifier = Modifier.align(Alignment.Center),
                        text = stringResource(R.string.lbl_cc_tokenization_toolbar_title),
                        fontsize = DimensionResources.sp(24)
                    )
                    // The back arrow is the visible dismiss control; it calls the same onDisMiss
                    // as the sheet's own dismiss request.
                    Image(
                        painter = painterResource(R.drawable.ic_back_black),
                        contentDescription = "rechargebuttonback",
                        modifier = Modifier
                            .customClickable {
                                onDisMiss()
                            }
                            .align(Alignment.CenterStart)
                            .mirrorForRtl()
                            .semantics { this.contentDescription = "rechargebuttonback" }
                    )
                }
                CustomSpacer(height = 30)
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(DimensionResources.dp(10))
                ) {
                    // A null response, null data or empty list leaves the column with no rows, but
                    // the title and add-card button still show.
                    if (!tokenizedCards.isNullOrEmpty()) {
                        // isNullOrEmpty lets tokenizedCards be used as non-null here. Rows are
                        // passed no key, so each row is identified by its position in the list.
                        items(tokenizedCards) { item ->
                            SavedCardItem(
                                item = item,
                                onSelect = {
                                    onSavedCardClick.invoke(it)
                                },
                                onDelete = {
                                    onDeleteCardClick.invoke(it)
                                }
                            )
                        }
                    }
                }
                CustomSpacer(height = 40)
                val label = stringResource(R.string.add_card).uppercase(Locale.ENGLISH)
                roundedGradiantButtonCustom(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DimensionResources.dp(45)),
                    label,
                    true,
                    onClick = {
                        onAddCardClick.invoke()
                    }
                )
            },
        )
        // This call sits in the composition body rather than in an effect, so it runs each time
        // this branch is composed while the popup is shown.
        logScreenViewEvent(AppConfig.screenName)
    }
}


@Composable
internal fun SavedCardItem(
    item: TokenizedCardItem,
    onSelect: (TokenizedCardItem) -> Unit,
    onDelete: (TokenizedCardItem) -> Unit
) {
    // Starts as the generic card drawable, so the first frame shows that image until the effect
    // below replaces it.
    var resIdCardIcon by remember {
        mutableStateOf(
            R.drawable.debit_credit_card
        )
    }

    // With Unit as the key, the lookup runs once when the row first enters composition. Later
    // recompositions keep the stored icon.
    LaunchedEffect(Unit) {
        // The card type is matched against the two constants by equality; anything else falls
        // through to the default icon. For example, a type of "" selects ic_default_card.
        resIdCardIcon = when (item.card_type) {
            AppConstants.CardTypes.masterCard -> {
                R.drawable.ic_mastercard
            }

            AppConstants.CardTypes.visa -> {
                R.drawable.ic_visa
            }

            else -> {
                R.drawable.ic_default_card
            }
        }
    }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(DimensionResources.dp(15))
    ) {
        // The whole padded box is the select target, because the click modifier comes before
        // background and padding. The delete icon is drawn on top at the end with its own click
        // handler.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .customClickable {
                    onSelect.invoke(item)
                }
                .background(Color.White)
                .padding(horizontal = DimensionResources.dp(18), vertical = DimensionResources.dp(12))
        ) {

            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // FillBounds stretches the brand image to exactly 32 by 29 dp, whatever its own
                // aspect ratio.
                Image(
                    painter = painterResource(resIdCardIcon),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .width(DimensionResources.dp(32))
                        .height(DimensionResources.dp(29)),
                )

                CustomSpacer(horizontal = 6)
                // A null masked number shows as blank text rather than failing.
                smallBoldText(text = item.mask_card ?: "", fontSize = 12.sp)

            }
            // ContentScale.None draws the delete drawable at its own size inside the 20 dp box
            // instead of scaling it to fit.
            Image(
                painter = painterResource(
                    R.drawable.ic_delete
                ),
                contentDescription = null,
                contentScale = ContentScale.None,
                modifier = Modifier
                    .customClickable {
                        onDelete.invoke(item)
                    }
                    .size(DimensionResources.dp(20))
                    .align(Alignment.CenterEnd)
            )
        }
    }
}

/**
 * Three sample entries, one for each branch of the icon lookup: Mastercard, Visa, and an empty
 * type that gets the default icon.
 */
private val sampleCards = listOf(
    TokenizedCardItem(
        mask_card = "03244xxxxxxxxx",
        card_type = AppConstants.CardTypes.masterCard
    ),
    TokenizedCardItem(
        mask_card = "0634xxxxxxxxx",
        card_type = AppConstants.CardTypes.visa
    ), TokenizedCardItem(
        mask_card = "086454xxxxxxxxx",
        card_type = ""
    )
)
