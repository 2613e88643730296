/*
 * Renders a complaint search card with a single-line text field, a placeholder hint, a search icon
 * and a fixed-height scrollable list of result strings. State is hoisted: the caller owns the
 * search text and the result list, and ComplaintSearchBox passes them down unchanged. Accepted
 * edits, the keyboard Done action and taps on a row go back out through callbacks. No filtering
 * happens here: the list is rendered exactly as given, so the caller must recompute it when the
 * text changes.
 */
package app.support.complaint

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.normalText
import com.galbenia.jazzworld.R
import dimens.DimensionResources
import app.validation.ValidationPatterns

/**
 * The Box lets the title overlay the card's top border, while the Column stacks the search bar
 * above the results.
 */
@Composable
fun ComplaintSearchBox(
    searchText: String,
    filteredSearchList: List<String>,
    onClickedSearchItem: (String) -> Unit,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit
) {
    Box {
        // The background and the border are drawn on the Column itself, so the card's outline
        // wraps the bar and the list together.
        Column(
            modifier = Modifier.background(ColorPalette.cardBackground(), shape = RoundedCornerShape(DimensionResources.dp(10)))
                .border(
                    width = DimensionResources.dp(1),
                    color = ColorPalette.borderColor(),
                    shape = RoundedCornerShape(DimensionResources.dp(20))
                )

        ) {

            // This spacer pushes the bar down so it clears the title, which is shifted 7dp upward
            // over the border.
            CustomSpacer(height = 10)
            SearchComplaintBarUI(textValue = searchText, onValueChange = onValueChange, onDone = onDone)
            SearchComplaintResultUiList(filteredSearchList = filteredSearchList, onClickedSearchItem = onClickedSearchItem)
        }

        // Title drawn over the top border of the card
        normalText(
            modifier = Modifier.offset(y = DimensionResources.dp(-7))
                .align(Alignment.TopCenter)
                .background(color = ColorPalette.cardBackground())
                .padding(horizontal = DimensionResources.dp(10)),
            text = stringResource(R.string.value_added_services),
            textColor = ColorPalette.titleColor()
        )
    }
}

/**
 * The field is controlled: it shows only textValue, so it changes on screen only after the caller
 * stores the value passed to onValueChange.
 */
@Composable
fun SearchComplaintBarUI(textValue: String, onValueChange: (String) -> Unit, onDone: () -> Unit) {
    Box {
        // The 45dp end padding keeps typed text clear of the search icon, which sits 17dp in from
        // the Box's end and is 16dp wide.
        BasicTextField(
            value = textValue,
            onValueChange = {
                // Only accept input that matches the allowed pattern
                if (ValidationPatterns.regex().matches(it)) {
                    // Edits that fail a whole-string match against the pattern are dropped without
                    // a callback, so the field keeps showing the previous textValue. For example,
                    // a paste containing a disallowed character is discarded entirely, not
                    // trimmed.
                    onValueChange(it)
                }
            },
            modifier = Modifier.padding(
                horizontal = DimensionResources.dp(10),
                vertical = DimensionResources.dp(10)
            )
                .fillMaxWidth()
                .background(shape = RoundedCornerShape(50), color = Color.White)
                .padding(start = DimensionResources.dp(20), end = DimensionResources.dp(45), top = DimensionResources.dp(7), bottom = DimensionResources.dp(7)),
            textStyle = TextStyle(
                color = Color.Black,
                fontSize = DimensionResources.sp(14)
            ),
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { onDone() }
            )
        )

        // Hint shown over the empty field
        if (textValue.isEmpty()) {
            // The 30dp start padding equals the field's outer 10dp plus its inner 20dp, so the
            // hint starts where typed text would start.
            normalText(
                modifier = Modifier.align(Alignment.CenterStart)
                    .padding(start = DimensionResources.dp(30)),
                text = stringResource(R.string.search_hint),
                textColor = ColorPalette.hintColor(),
                textAlign = TextAlign.Start,
                textDirection = TextDirection.Unspecified
            )
        }

        // The icon has no click handler, so a search can only be triggered from the keyboard's
        // Done action.
        Icon(
            painter = painterResource(R.drawable.serach_icon),
            contentDescription = stringResource(R.string.search_hint),
            tint = Color.Black,
            modifier = Modifier.padding(end = DimensionResources.dp(17))
                .size(DimensionResources.dp(16))
                .align(Alignment.CenterEnd)
        )
    }
}

/**
 * Each row passes its own string to onClickedSearchItem. Selection is not tracked here.
 */
@Composable
private fun SearchComplaintResultUiList(filteredSearchList: List<String>, onClickedSearchItem: (String) -> Unit) {
    // The fixed 230dp height makes long result lists scroll inside the card instead of stretching
    // it. The height stays the same when the list is empty.
    LazyColumn(
        modifier = Modifier.padding(
            top = DimensionResources.dp(7),
            bottom = DimensionResources.dp(10)
        ).height(DimensionResources.dp(230)),
        verticalArrangement = Arrangement.spacedBy(DimensionResources.dp(8))
    ) {
        // The clickable comes after the padding, so the touch target is the text area only, not
        // the 10dp/14dp margins around it.
        items(filteredSearchList) { servicesName ->
            normalText(
                modifier = Modifier.padding(horizontal = DimensionResources.dp(10), vertical = DimensionResources.dp(14))
                    .clickable { onClickedSearchItem(servicesName.orEmpty()) }
                    .fillMaxWidth(),
                text = servicesName,
                textColor = ColorPalette.primaryTextColor()
            )

            // A divider follows every row, including the last one.
            Divider(thickness = DimensionResources.dp(1), color = ColorPalette.borderColor())
        }
    }
}
