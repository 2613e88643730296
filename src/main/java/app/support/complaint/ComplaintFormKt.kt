package app.support.complaint

import C7.ComplaintFormUtils
import F8.ColorPalette
import Z2.CustomWidgetsKt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import dimens.DimensionResources

@Composable
private fun SearchableOptionsSurface(
    items: List<String>,
    formItem: FormDetailsItem,
    scope: ArrayList<String>,
    token: () -> Unit,
    searchText: MutableState<String>,
    setTest: MutableState<Boolean>,
    selectedIndex: MutableState<Boolean>
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DimensionResources.scaledDp(20)),
        shape = RoundedCornerShape(DimensionResources.scaledDp(24)),
        color = Color.White,
        shadowElevation = 8.dp
    ) {
        SearchableOptionsContent(items, formItem, scope, token, searchText, setTest, selectedIndex)
    }
}

@Composable
private fun SearchableOptionsContent(
    items: List<String>,
    formItem: FormDetailsItem,
    scope: ArrayList<String>,
    token: () -> Unit,
    searchText: MutableState<String>,
    setTest: MutableState<Boolean>,
    selectedIndex: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(
            horizontal = DimensionResources.scaledDp(16),
            vertical = DimensionResources.scaledDp(18)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(DimensionResources.scaledDp(44))
                .clip(RoundedCornerShape(DimensionResources.scaledDp(28)))
                .background(accentColor)
                .padding(horizontal = DimensionResources.scaledDp(14)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BasicTextField(
                value = searchText.value,
                onValueChange = { searchText.value = it },
                modifier = Modifier.weight(1f),
                textStyle = TextStyle(
                    color = ColorPalette.searchTextColor(),
                    fontSize = DimensionResources.scaledSp(14),
                    fontWeight = FontWeight.Normal
                ),
                singleLine = true,
                cursorBrush = SolidColor(ColorPalette.cursorColor()),
                decorationBox = { inner -> SearchFieldContainer(searchText, inner) }
            )
            Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = "search",
                modifier = Modifier.size(DimensionResources.scaledDp(20)),
                tint = ColorPalette.searchTextColor()
            )
        }
        CustomWidgetsKt.verticalSpacer(height = 12)
        // The list is capped at 320 scaled units of height and scrolls past that instead of
        // growing the surface.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = DimensionResources.scaledDp(320))
        ) {
            // Passing this gives optionItems the LazyListScope to emit rows into.
            optionItems(items, formItem, scope, token, setTest, selectedIndex, searchText, this)
        }
    }
}

private val accentColor = Color(0xFFF2F2F2)

@Composable
private fun SearchFieldContainer(
    searchText: MutableState<String>,
    inner: @Composable () -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
        // Hint is shown only while the search query is empty.
        if (searchText.value.isEmpty()) {
            CustomWidgetsKt.normalText(
                fontSize = DimensionResources.scaledSp(12),
                text = stringResource(R.string.search_hint),
                color = ColorPalette.hintColor(),
                maxLines = 1
            )
        }
        // The hint is drawn first and the inner field after it, so the editable text sits on top
        // of the hint in the same Box.
        inner()
    }
}

@Composable
private fun WriteDetailsField(complaintDetails: FormDetailsItem, function: () -> Unit = {}) {
    val context = LocalContext.current
    // A null currentValueText is seeded as an empty string so the text field and the length count
    // never see null.
    val write100Characters =
        remember { mutableStateOf(complaintDetails.currentValueText ?: "") }

    // Clears any previously entered details when the field first appears.
    LaunchedEffect(Unit) {
        // Both the local state and the model field are cleared, so the counter and the stored
        // value agree. The effect is keyed on Unit, so it runs once each time the field enters
        // composition, not on recomposition. It overwrites the value seeded from currentValueText
        // just above.
        write100Characters.value = ""
        complaintDetails.currentValueText = ""
    }

    CustomWidgetsKt.customOutlineTextField(
        modifier = Modifier.fillMaxWidth(),
        value = write100Characters.value,
        onValueChange = {
            validateAndSetNumber(
                complaintDetails,
                function,
                write100Characters,
                it
            )
        },
        label = complaintDetails.label ?: "",
        textColor = ColorPalette.inputTextColor(),
        fontWeight = FontWeight.Normal,
        fontSizeSp = 17.sp,
        placeholder = complaintDetails.placeholder ?: "",
        shape = RoundedCornerShape(DimensionResources.scaledDp(20)),
        supportingText = ComplaintFormUtils.extractTooltipText(complaintDetails.tooltipText),
        helperText = stringResource(
            R.string.minimun_100_characters_required_characters_enterd,
            write100Characters.value.length
        )
    )
}
