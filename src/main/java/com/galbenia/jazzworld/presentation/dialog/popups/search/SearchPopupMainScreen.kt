/*
 * Shows the offer search dialog and filters offers by name. SearchPopup keeps one string state for
 * the typed text while the dialog is open, and passes it to three places: the search field, the
 * results card and SearchPopupResultsContent, which also gets the current tab list and
 * onSearchClick. getSearchingText and setSearchingText are the read and write paths for that
 * state, and the result click handler uses the setter too. getSearchPopupData is the name filter
 * that works over such a list. Closing is left to the caller, which owns openDialog and is told
 * through onDismiss.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.search

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customSearchView
import com.galbenia.jazzworld.shared.utils.Tools
import app.util.AppLogger
import app.ui.theme.ThemeColors

import java.util.Locale

import dimens.Dimens

@Composable
fun SearchPopup(
    openDialog: Boolean,
    onDismiss: (Boolean) -> Unit = {},
    currentTabList: List<OfferObject>?,
    onSearchClick: (List<OfferObject>) -> Unit = {}
)
{
    // The text state is remembered inside this branch, so when openDialog turns false it leaves
    // composition and the next opening starts with an empty field.
    if(openDialog) {
        val searchingTextState = remember {
            mutableStateOf("")
        }

        // Turning off the platform default width lets the Box fill the whole screen. Dismissal
        // only reports false, so the caller must clear openDialog for the dialog to close.
        Dialog(
            onDismissRequest = { onDismiss(false) },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            ),
            content = {
                Box(
                    Modifier
                        .fillMaxSize()
                        .statusBarsPadding()
                        .navigationBarsPadding()
                        .imePadding()
                ) {
                    // Aligned to the bottom of the full-screen Box with rounded top corners, so it
                    // sits like a bottom sheet. The Box's IME padding lifts it above the keyboard.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(topStart = Dimens.scaledDp(20), topEnd = Dimens.scaledDp(20))
                            )
                            .align(Alignment.BottomCenter)
                            .padding(top = Dimens.scaledDp(20)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // This is a controlled field: it shows the state's value and writes every
                        // edit back, so reading the value here makes the dialog recompose on each
                        // keystroke.
                        customSearchView(
                            modifier = Modifier
                                .width(Dimens.scaledDp(268))
                                .height(Dimens.scaledDp(50))
                                .statusBarsPadding()
                                .navigationBarsPadding()
                                .imePadding(),
                            searchingText = getSearchingText(searchingTextState),
                            hint = stringResource(id = R.string.search_hint),
                            onValueChange = { setSearchingText(searchingTextState, it) },
                            colors = OutlinedTextFieldDefaults.colors(
                                unfocusedContainerColor = ThemeColors.searchFieldContainerColor(),
                                focusedContainerColor = ThemeColors.searchFieldContainerColor(),
                                focusedBorderColor = Color.Transparent,
                                unfocusedBorderColor = Color.Transparent
                            )
                        )

                        CustomSpacer(height = 10)

                        // The content receives the same text state as the field, so what the card
                        // shows can follow the typed text and can also write to it.
                        Card(
                            modifier = Modifier
                                .width(Dimens.scaledDp(268))
                                .height(Dimens.scaledDp(228)),
                            shape = RoundedCornerShape(Dimens.scaledDp(25)),
                            colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                            border = BorderStroke(1.dp, ThemeColors.searchCardBorderColor()),
                            content = SearchPopupResultsContent(currentTabList, searchingTextState, onSearchClick)
                        )

                        CustomSpacer(height = 40)

                        // The label is the search hint uppercased with Locale.ENGLISH, so the
                        // result does not change with the device locale.
                        RoundedGradiantButtonCustom(
                            modifier = Modifier
                                .width(Dimens.scaledDp(268))
                                .height(Dimens.scaledDp(40)),
                            text = stringResource(id = R.string.search_hint).uppercase(Locale.ENGLISH),
                            onClick = remember(onDismiss) {
                                SearchPopupSearchButtonClickHandler(onDismiss)
                            }
                        )

                        CustomSpacer(height = 20)
                    }
                }
            }
        )
    }
}

/**
 * The read path for the search text; SearchPopup reads the field's value through it.
 */
internal fun getSearchingText(searchingTextState: MutableState<String>): String
{
    return searchingTextState.value
}

/**
 * The write path for the search text, used both for typing and by SearchPopupResultClickHandler.
 */
internal fun setSearchingText(searchingTextState: MutableState<String>, text: String)
{
    searchingTextState.value = text
}

// Keeps only the offers whose name contains the search text, ignoring case; without a search text the list is returned as is.
fun getSearchPopupData(
    searchingText: String,
    currentTabList: List<OfferObject?>?
): List<OfferObject?>?
{
    var searchingList = currentTabList
    // The list is filtered only when Tools.hasValue accepts the text. Otherwise the same list
    // reference comes back, including null.
    if (Tools.hasValue(searchingText))
    {
        searchingList = currentTabList?.filter {
            // Items that are null or have a null name are dropped, because only a strict true
            // passes. For example, "jazz" keeps "Jazz Weekly", since case is ignored.
            it?.offerName?.contains(searchingText, true) == true
        }
    }
    // The logged value is the resulting list, not the search text.
    AppLogger.log("TAG_SEARCHING", "getSearchPopupData: searchingText: " + searchingList)
    return searchingList
}
