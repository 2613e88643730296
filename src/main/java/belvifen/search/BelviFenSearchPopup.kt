/*
 * Shows a bottom sheet where the user types a search term, sees the given names narrowed to those
 * containing it and confirms with a button that reports the narrowed list back. One remembered
 * `searchingText` drives everything. Typing updates it, tapping a listed name replaces it, and
 * `getSearchPopupData` re-filters `listOfOfferName` from it on each recomposition. On confirm, the
 * caller first gets `onToggled(false)`, then `onListChanged` with the filtered list, and only then
 * is the text cleared.
 */
package belvifen.search

import app.ui.common.customClickable
import app.ui.theme.cardBorderColor
import app.ui.theme.textFieldContainerColor
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.presentation.components.search.CustomTextFieldSearch
import app.widgets.CustomSpacer
import app.widgets.customMediumText
import app.widgets.roundedGradiantButtonCustom
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import dimens.dimensionDp
import app.validation.ValidationPatterns
import ui.dialog.CustomBottomSheetDialog
import java.util.Locale

@Composable
fun QuataRaSearchPopup(onToggled: (Boolean) -> Unit = {}, listOfOfferName:List<String>, onListChanged: (List<String>) -> Unit = {}) {
    // Held with `remember`, so the typed text survives recomposition but is lost if the caller
    // removes the popup from composition.
    var searchingText by remember { mutableStateOf("") }
    // Dismissing by swipe or outside tap only calls `onToggled(false)`, so `onListChanged` is
    // never called and the current search is not reported.
    CustomBottomSheetDialog(
        onDismissRequest = { onToggled(false) },
        backgroundColor = Color.White
    ) {
        // Main content Column for the bottom sheet
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = dimensionDp(30), topEnd = dimensionDp(30)))
                .padding(horizontal = dimensionDp(20)),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // In the field below, an edit that does not fully match
            // `ValidationPatterns.searchRegex` is ignored, so the field keeps its previous text
            // rather than showing the rejected input.
            CustomSpacer(height = 10)
            // Input field for searching packages
            CustomTextFieldSearch(
                modifier = Modifier
                    .width(dimensionDp(268))
                    .height(dimensionDp(50)),
                placeHolder = stringResource(R.string.search_hint),
                text = searchingText,
                onValueChange = {
                    if (ValidationPatterns.searchRegex.matches(it))
                        searchingText = it }, // Update the search text
                searchBarContainerColor = textFieldContainerColor(),
                borderColor = Color.Transparent
            )
            CustomSpacer(height = 10)
            // Card to display package list
            Card(
                modifier = Modifier
                    .width(dimensionDp(268))
                    .height(dimensionDp(228)),
                shape = RoundedCornerShape(dimensionDp(25)),
                colors = CardDefaults.cardColors(
                    containerColor = Color.Transparent
                ),
                border = BorderStroke(1.dp, cardBorderColor())
            ) {
                // The filtered list is recomputed from the current `searchingText` whenever this
                // content recomposes, so the rows follow every accepted keystroke.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = dimensionDp(20), top = dimensionDp(20)),
                    verticalArrangement = Arrangement.spacedBy(dimensionDp(10)),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Filter packages based on search text
                    val listOfOfferNameFiltered = getSearchPopupData(searchingText,listOfOfferName)
                    // Tapping a row sets the search text to that whole name, which re-filters to
                    // every name containing it: with "Gold", "Gold Plus" and "Silver", tapping
                    // "Gold" leaves "Gold" and "Gold Plus".
                    items(listOfOfferNameFiltered) { onlyForMyNumber ->
                        customMediumText(
                            modifier = Modifier.customClickable {// Update search text on click
                                searchingText = onlyForMyNumber
                            },
                            text = onlyForMyNumber,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
            // The confirm button below recomputes the filtered list from the text at click time,
            // and clears the text only after `onListChanged` has received that list. Its label is
            // the search hint uppercased with `Locale.ENGLISH`, so the casing does not depend on
            // the device locale.
            CustomSpacer(height = 40)
            // Button to close the bottom sheet
            roundedGradiantButtonCustom(
                modifier = Modifier
                    .width(dimensionDp(268))
                    .height(dimensionDp(40)),
                text = stringResource(R.string.search_hint).uppercase(Locale.ENGLISH),
                onClick = {
                    onToggled(false) // Dismiss the bottom sheet
                    onListChanged(
                        getSearchPopupData(
                            searchingText,
                            listOfOfferName
                        )
                    ) // Notify of filtered package list
                    searchingText = "" // Clear search text
                }
            )
            CustomSpacer(height = 40)
        }
    }
}

/**
 * Method to get search popup data
 * @param searchingText String
 * @param listOfOfferName List<String>
 * @return List<String>
 */
private fun getSearchPopupData(searchingText: String, listOfOfferName: List<String>): List<String> {
    // When `AppUtils.isNotEmptyString` rejects the text, no filtering happens.
    val filteredList = if (AppUtils.isNotEmptyString(searchingText)) {
        // This is a case-insensitive substring match: "go" keeps "Gold" and "Gold Plus" but drops
        // "Silver". If nothing matches, an empty list is returned.
        listOfOfferName.filter { it.contains(searchingText, ignoreCase = true) }
    } else {
        // The caller's list is returned as the same object, so no filtering or copying is done.
        listOfOfferName
    }
    // Runs on every call, including each recomposition of the popup's list, so this log line
    // repeats while the user types.
    AppLogger.log("TAG_SEARCHING", "getSearchPopupData: searchingText: ${filteredList}")
    return filteredList
}
