/*
 * Shows a bottom-sheet search popup over a list of offer names: a text field holds the query, a
 * bordered card lists the names that match it, and a button reports the matches. The field, the
 * list rows and the button all share one remembered query state. The field accepts only input that
 * passes a letters, digits and space pattern, and tapping a row copies that name into the query.
 * The button hides the sheet, passes the result of getSearchPopupData to onResult and clears the
 * query. Filtering is a case-insensitive substring test.
 */
package search

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.util.AppLogger
import app.util.AppUtils
import app.util.InputPatterns
import app.ui.common.customClickable
import dimens.ssp
import app.ui.theme.ColorPalette
import app.widgets.CustomSearchView
import app.widgets.CustomSpacer
import app.widgets.customMediumText
import app.widgets.roundedGradiantButtonCustom
import ui.dialog.CustomBottomSheetDialog
import com.galbenia.jazzworld.R
import java.util.Locale

/**
 * The caller owns visibility: the sheet is composed only while isVisible is true, and both
 * dismissal and the button ask the caller to hide it through onVisibilityChange(false).
 */
@Composable
fun SearchPopup(isVisible: Boolean, onVisibilityChange: (Boolean) -> Unit = {},
                listOfOfferName:List<String>,
                onResult: (List<String>) -> Unit = {}){
    // The state is remembered outside the isVisible branch, so it survives the sheet being hidden;
    // dismissing via onDismiss keeps the old query, and only the button resets it.
    var searchingText = remember {
        mutableStateOf<String>("")
    }

    if(isVisible)
        CustomBottomSheetDialog(
            onDismiss = {onVisibilityChange.invoke(false)},
            12,
            0,
            containerColor = Color.White
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(color = Color.White, shape = RoundedCornerShape(topStart = 30.ssp, topEnd = 30.ssp))
                    .padding(horizontal = 20.ssp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally){

                CustomSpacer(height = 10)

                CustomSearchView(
                    modifier = Modifier
                        .width(268.ssp)
                        .height(50.ssp),
                    searchText = searchingText.value,
                    placeholder = stringResource(R.string.search_hint),
                    onTextChange = {query->
                        val regex = InputPatterns.getLettersNumericSpaceRegex()
                        // Check if the query matches the regex pattern
                        if (regex.matches(query)) {
                            // Input that fails the pattern is dropped and the previous value
                            // stays, so a typed punctuation character never appears in the field.
                            searchingText.value = query
                        }
                    },
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = ColorPalette.fieldColor(),
                        unfocusedContainerColor = ColorPalette.fieldColor(),
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                    )
                )
                CustomSpacer(height = 10)
                Card(
                    modifier = Modifier
                        .width(268.ssp)
                        .height(228.ssp),
                    shape = RoundedCornerShape(25.ssp),
                    colors = CardDefaults.cardColors(Color.Transparent),
                    border = BorderStroke(1.dp, ColorPalette.borderColor())
                ) {
                    // The rows are recomputed from the current query on every recomposition, so
                    // typing narrows them. Tapping a row sets the query to that full name, which
                    // keeps every name containing it; with "Jazz" and "Jazz Night" listed, tapping
                    // "Jazz" leaves both rows.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.ssp, top = 20.ssp),
                        verticalArrangement = Arrangement.spacedBy(10.ssp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        //filter list by searching text
                        val currentTabList = getSearchPopupData(searchingText.value, listOfOfferName)
                        //build items for search
                        items(currentTabList) { currentItem ->
                            customMediumText(
                                modifier = Modifier.customClickable(
                                    onClick = {
                                        searchingText.value = currentItem
                                    }
                                ),
                                text = currentItem,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }
                CustomSpacer(height = 40)
                // The order matters: the sheet is hidden, onResult gets the list filtered by the
                // query as it stands, and the query is cleared last so the next opening starts
                // empty.
                roundedGradiantButtonCustom(
                    modifier = Modifier
                        .width(268.ssp)
                        .height(40.ssp),
                    text = stringResource(R.string.search_hint).uppercase(Locale.ENGLISH),
                    onClick = {
                        onVisibilityChange.invoke(false)
                        onResult.invoke(getSearchPopupData(searchingText.value,listOfOfferName))
                        searchingText.value = ""
                    }
                )

                CustomSpacer(height = 40)
            }
        }
}

/**
 * Keeps the items that contain the query, ignoring case, in their original order and with
 * duplicates kept. For example, "am" over ["Amber", "Gamma", "Rock"] gives ["Amber", "Gamma"].
 * When AppUtils.isNotEmptyString rejects the query, the same list instance comes back unfiltered.
 */
fun getSearchPopupData(searchingText: String, currentTabList:List<String>):List<String>{
    var tempList = currentTabList
    if(AppUtils.isNotEmptyString(searchingText)){
        val filteredList = ArrayList<String>()
        for (item in currentTabList) {
            if (item.contains(searchingText, ignoreCase = true)) {
                filteredList.add(item)
            }
        }
        tempList = filteredList
    }
    // Logs the list about to be returned under the tag TAG_SEARCHING.
    AppLogger._log("TAG_SEARCHING","getSearchPopupData: searchingText: ${tempList}")
    return tempList
}
