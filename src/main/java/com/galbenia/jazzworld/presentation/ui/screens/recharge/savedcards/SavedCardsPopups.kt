/*
 * Shows a bottom-sheet dialog that lists the user's saved cards, with an add-card button at the
 * bottom. Each row shows a brand logo, the masked card number and a delete icon. SavedCardsPopups
 * takes the card list from the tokenization response and hands each card to SavedCardItem.
 * SavedCardItem passes taps on the row or on the delete icon back through the caller's callbacks.
 * The dialog exists only while showSaveDialog is true, and closing it just calls onDisMiss, so the
 * caller must clear that flag.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.savedcards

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
import androidx.compose.ui.unit.sp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizationResponse
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.presentation.components.SmallBoldText
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.utils.TrackScreenView
import com.galbenia.jazzworld.presentation.utils.clickableNoRipple
import com.galbenia.jazzworld.presentation.utils.withTapArea
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.shared.utils.UserTypes
import dimens.Dimens

import java.util.Locale

// Sample saved cards, one per card type
private val previewCards = listOf<TokenizedCardItem>(
            TokenizedCardItem(
                mask_card = "03244xxxxxxxxx",
                card_type = UserTypes.CardType.MASTERCARD
            ),
            TokenizedCardItem(
                mask_card = "0634xxxxxxxxx",
                card_type = UserTypes.CardType.VISA
            ),
            TokenizedCardItem(
                mask_card = "086454xxxxxxxxx",
                card_type = ""
            )
        )


@Composable
internal fun SavedCardItem(cardItem: TokenizedCardItem, onCardClick: (item: TokenizedCardItem) -> Unit, onDeleteClick: (item: TokenizedCardItem) -> Unit) {
    // Starts as the generic debit_credit_card drawable, which shows for the first frame until the
    // effect below replaces it.
    var cardImage by remember {mutableStateOf(R.drawable.debit_credit_card)}
    // Keyed on Unit, so this runs once when the row enters composition, and the logo follows the
    // card_type seen at that moment.
    LaunchedEffect(key1 = Unit) {
        // For example, VISA gives ic_visa, MASTERCARD gives ic_mastercard, and any other value,
        // including an empty card_type, gives ic_default_card.
        cardImage = when(cardItem.card_type){
            UserTypes.CardType.MASTERCARD -> R.drawable.ic_mastercard
            UserTypes.CardType.VISA -> R.drawable.ic_visa
            else -> R.drawable.ic_default_card
        }
    }
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(Dimens.dp(15))) {
        // The whole row is one clickable surface with no ripple, and a tap passes this exact item
        // to onCardClick.
        Box(modifier= Modifier
                .fillMaxWidth()
                .clickableNoRipple { onCardClick(cardItem) }
                .background(Color.White)
                .padding(horizontal = Dimens.dp(18), vertical = Dimens.dp(12))){
            Row(modifier = Modifier.align(Alignment.CenterStart), verticalAlignment = Alignment.CenterVertically){
                // The logo is stretched with FillBounds to a fixed 32 by 29 box, so logos of other
                // proportions are distorted rather than letterboxed.
                Image(painter = painterResource(id = cardImage), contentDescription = null, modifier = Modifier
                    .width(Dimens.dp(32))
                    .height(Dimens.dp(29)) ,contentScale = ContentScale.FillBounds)
                CustomSpacer(width = 6)
                // A null masked number shows as blank text instead of failing.
                SmallBoldText(text = cardItem.mask_card ?: "", textSize = 12.sp)
            }
            // The delete icon is placed at the end of the same Box, over the clickable row, and
            // has its own handler that passes the item to onDeleteClick.
            Image(painter = painterResource(id = R.drawable.ic_delete), contentDescription = null, modifier = Modifier
                .clickableNoRipple { onDeleteClick(cardItem) }
                .size(Dimens.dp(20))
                .align(Alignment.CenterEnd),
                contentScale = ContentScale.None)
        }
    }
}


@Composable
fun SavedCardsPopups(showSaveDialog: Boolean, tokenizationResponse: TokenizationResponse?, onDisMiss: () -> Unit, onSavedCardClick: (item: TokenizedCardItem) -> Unit, onDeleteCardClick: (item: TokenizedCardItem) -> Unit, onAddCardClick: () -> Unit) {
    // When the flag is false, nothing here is composed, including the screen-view tracking below.
    if (showSaveDialog){
        // Keyed on tokenizationResponse, so a new response passed while the dialog stays open is
        // shown at once.
        val tokenList  = remember(tokenizationResponse) { tokenizationResponse?.data?.tokenizedCard }
        CustomBottomSheetDialog(onDismiss = onDisMiss){

            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart){
                // The title is centred in the Box, and the back icon is aligned to the start of
                // the same Box, so the title stays centred on the sheet whatever the icon's width.
                CustomBoldText(text = stringResource(R.string.lbl_cc_tokenization_toolbar_title), fontSize = 24.sp, modifier = Modifier.align(Alignment.Center))
                Image(painter = painterResource(id = R.drawable.ic_back_black), contentDescription = null, modifier = Modifier
                    .clickableNoRipple { onDisMiss() }
                    .align(Alignment.CenterStart)
                    .withTapArea())
            }
            CustomSpacer(height = 30)
            LazyColumn(verticalArrangement = Arrangement.spacedBy(Dimens.dp(10))){
                // If the response, its data or its card list is null, the list stays empty, but
                // the add-card button is still shown.
                tokenList?.let { cards ->
                    items(cards) { card ->
                        SavedCardItem(cardItem = card, onCardClick = onSavedCardClick, onDeleteClick = onDeleteCardClick)
                    }
                }
            }

            CustomSpacer(height = 40)

            RoundedGradiantButtonCustom(modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.dp(45)),text = stringResource(R.string.add_card).uppercase(Locale.ENGLISH), enabled = true, onClick = { onAddCardClick() })
        }

        // This sits inside the showSaveDialog check, so it is composed only while the dialog is
        // visible.
        TrackScreenView(eventName = AnalyticsEvents3.ShopEventNames.savedCardsPopupView())
    }
}
