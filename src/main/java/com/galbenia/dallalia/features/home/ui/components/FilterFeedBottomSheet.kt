/*
 * Shows a modal bottom sheet where the user picks a feed filter category (posts, time or location)
 * and then one option within it from a radio list. FilterFeedBottomSheet holds the chosen category
 * in remembered state. Tapping one of three pill buttons replaces that category, and the sheet
 * passes it to FilterFeedItem. FilterFeedItem loads the matching option strings from resource
 * arrays and keeps its own selected option. The close icon, a swipe down and an outside tap all
 * call onDismiss, while the caller controls visibility through show; neither selection is handed
 * back to the caller.
 */
package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.RadioButton
import com.galbenia.dallalia.common.constants.FilterType
import com.galbenia.dallalia.core.ui.theme.Color as ThemeColor
import com.galbenia.dallalia.core.ui.theme.regular
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun FilterFeedBottomSheet(show: Boolean, onDismiss: () -> Unit) {

    // Remembered outside the if (show) block, so the chosen category survives the sheet closing
    // and reopening as long as this composable stays in composition; it starts at POSTS on first
    // composition.
    var selectedFilterType by remember { mutableStateOf(FilterType.POSTS) }


    // When show is false nothing is emitted, so the caller has to set show to false inside
    // onDismiss, or the sheet remains on screen after a dismiss request.
    if (show) {
        ModalBottomSheet(
            onDismissRequest = onDismiss, // onDismiss callback when swiped down or clicked outside
            modifier = Modifier.heightIn(min = 400.dp),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = ThemeColor.bgPurple
        ) {
            HorizontalDivider(
                color = ThemeColor.buttonGradient1,
                thickness = 1.5.dp,
            )
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
                Column(
                    modifier = Modifier,
                ) {
                    Spacer(modifier = Modifier.height(24.dp).padding(0.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .padding(start = 16.dp, end = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            stringResource(R.string.filter_feed),
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp).weight(0.5f),
                            style = dallaLiaTypography.labelLarge.copy(fontFamily = regular)
                        )
                        IconButton(onClick = onDismiss, content = { FilterFeedCloseIcon() })
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The three buttons differ only in text and FilterType. The active one
                        // gets a null backgroundColor and the others get ThemeColor.unselected, so
                        // whatever CustomButton draws for null is what marks the current category.
                        CustomButton(
                            text = stringResource(R.string.posts),
                            onClick = { selectedFilterType = FilterType.POSTS },
                            modifier = Modifier.width(80.dp),
                            height = 35,
                            cornerRadius = 50,
                            backgroundColor = if (selectedFilterType == FilterType.POSTS) null else ThemeColor.unselected,
                            textStyle = dallaLiaTypography.headlineMedium.copy(fontSize = 14.sp),
                            contentPadding = PaddingValues(0.dp)
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        CustomButton(
                            text = stringResource(R.string.time),
                            onClick = {  selectedFilterType = FilterType.TIME},
                            modifier = Modifier.width(80.dp),
                            height = 35,
                            cornerRadius = 50,
                            backgroundColor = if (selectedFilterType == FilterType.TIME) null else ThemeColor.unselected,
                            textStyle = dallaLiaTypography.headlineMedium.copy(fontSize = 14.sp),
                            contentPadding = PaddingValues(0.dp)
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        CustomButton(
                            text = stringResource(R.string.location),
                            onClick = {  selectedFilterType = FilterType.LOCATION },
                            modifier = Modifier.width(80.dp),
                            height = 35,
                            cornerRadius = 50,
                            backgroundColor = if (selectedFilterType == FilterType.LOCATION) null else ThemeColor.unselected,
                            textStyle = dallaLiaTypography.headlineMedium.copy(fontSize = 14.sp),
                            contentPadding = PaddingValues(0.dp)
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    // Changing selectedFilterType recomposes FilterFeedItem with the new type,
                    // which rebuilds its option list from the matching resource array.
                    FilterFeedItem(selectedFilterType)
                }
            }

        }
    }
}


@Composable
fun FilterFeedItem(filterType: FilterType) {
    val context = LocalContext.current
    // A single interaction source is shared by every row; with indication = null on the clickable,
    // tapping a row draws no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Each branch reads a string array from resources and turns it into a list; the else branch
    // gives an empty list, so no rows are drawn.
    val menuItems: List<String> = when (filterType){
        FilterType.POSTS -> context.resources.getStringArray(R.array.posts_filter_options).toList()
        FilterType.TIME -> context.resources.getStringArray(R.array.time_filter_options).toList()
        FilterType.LOCATION -> context.resources.getStringArray(R.array.location_filter_options).toList()
        else -> listOf()
    }
    // This remember has no key, so the old option string persists when filterType changes.
    var selectedOption by remember { mutableStateOf("") }
    // Resets the selection to the first option when it is empty or missing from the current list.
    // For example, after choosing a posts option and switching to TIME, that string is not in the
    // time list, so the first time option becomes selected. A string that appears in both arrays
    // carries over unchanged, and an empty list leaves the selection at "" with no radio selected.
    if(selectedOption.isEmpty() || !menuItems.contains(selectedOption)) selectedOption = menuItems.firstOrNull() ?: ""

    fun onRadioOptionSelected(option: String) {
        selectedOption = option
    }
    // One row per option, compared by string equality, so duplicate strings in an array would all
    // show as selected together. Tapping anywhere on the row sets the selection directly, and the
    // radio button sets it through onRadioOptionSelected, so both paths end in the same state.
    for (item in menuItems) {
        Column(
            modifier = Modifier.fillMaxWidth()
                .clickable(interactionSource = interactionSource, indication = null, onClick = {
                    selectedOption = item
                }),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().height(50.dp).padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = item, style = dallaLiaTypography.bodyMedium.copy(fontWeight = FontWeight.W600))
                RadioButton(
                    selected = (selectedOption == item),
                    onClick = { onRadioOptionSelected(item) },
                    modifier = Modifier,
                )
            }
            // The divider is drawn under every row, including the last one.
            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp), color = ThemeColor.bottomDivider, thickness = 0.5.dp)
        }
    }
}
