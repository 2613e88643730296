/*
 * Shows a full-screen search dialog whose contents exist only while the caller's openDialogCustom
 * flag is true. The query text and result flag live in SearchBarUi, and each opening resets them.
 * SearchBarDialogContent reloads the tiles on a background thread, focuses the field and shows the
 * keyboard. On every recomposition it asks TileManager.searchTiles for matches to the current text
 * and hands them to a lazy list. Edits reach the shared text state only when they match
 * ValidationPatterns.searchRegex, and closing or picking a result is reported through the caller's
 * callbacks.
 */
package search_bar

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import app.ui.common.customClickable
import dimens.dp
import dimens.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locale.LanguageHelper
import com.galbenia.jazzworld.data.model.SearchData
import app.ui.theme.hintColor
import app.ui.theme.searchBarBackground
import app.ui.theme.selectedColor
import app.ui.theme.subtitleColor
import app.dashboard.tiles.TileManager
import app.validation.ValidationPatterns
import app.widgets.customBoldText
import app.widgets.normalText

/**
 * Stacks three layers in one Box: the editable field, a hint drawn over it while the text is
 * empty, and a search icon at the end.
 */
@Composable
private fun SearchBarUI(
    searchText: MutableState<String>,
    isResultFound: MutableState<Boolean>,
    focusRequester: FocusRequester,
    requestFocus: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController?
) {
    Box(contentAlignment = Alignment.TopStart) {
        // The first padding is the outer margin, drawn outside the rounded background. The second
        // is the inner text inset, and its end value of 44 keeps typed text clear of the icon
        // drawn on top at CenterEnd.
        BasicTextField(
            value = searchText.value,
            onValueChange = { text ->
                onSearchTextChanged(searchText, isResultFound, text)
            },
            modifier = Modifier
                .focusRequester(focusRequester)
                .padding(
                    horizontal = dp(9),
                    vertical = dp(10)
                )
                .fillMaxWidth()
                .background(
                    color = searchBarBackground(),
                    shape = RoundedCornerShape(50)
                )
                .padding(
                    start = dp(20),
                    top = dp(9),
                    end = dp(44),
                    bottom = dp(9)
                ),
            textStyle = TextStyle(
                color = Color.Black,
                fontSize = sp(14)
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            singleLine = true,
        )

        // The hint is a separate text layer rather than the field's value, so it never becomes
        // part of searchText.
        if (searchText.value.isEmpty()) {
            normalText(
                text = stringResource(R.string.search_hint),
                color = hintColor(),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = dp(30))
            )
        }

        // The icon has no click handler. Its end padding comes after size, so it shrinks the area
        // the icon is drawn in inside the 50 dp box rather than moving the box.
        Icon(
            painter = painterResource(R.drawable.serach_icon),
            contentDescription = stringResource(R.string.search_hint),
            modifier = Modifier
                .size(dp(50))
                .align(Alignment.CenterEnd)
                .padding(end = dp(33)),
            tint = androidx.compose.ui.graphics.Color.Black
        )

        // The key is the remembered FocusRequester, so this runs once when the field enters
        // composition. requestFocus is read only at that moment, so later changes to it do not
        // rerun the effect.
        LaunchedEffect(focusRequester) {
            if (requestFocus.value == true) {
                focusRequester.requestFocus()
                keyboardController?.show()
            }
        }
    }
}

// Input that does not match the allowed search pattern is ignored.
private fun onSearchTextChanged(
    searchText: MutableState<String>,
    isResultFound: MutableState<Boolean>,
    text: String
) {
    // A rejected edit leaves both states untouched, so the field keeps its previous text.
    // isResultFound only means the text is non-empty, not that any tile matched. For example,
    // typing "a" sets it to true even when the search finds nothing.
    if (ValidationPatterns.searchRegex.matches(text)) {
        searchText.value = text
        isResultFound.value = text.isNotEmpty()
    }
}

/**
 * The caller owns the open flag. This composable only asks for it to change by calling
 * isOpenDialog(false).
 */
@Composable
fun SearchBarUi(
    openDialogCustom: Boolean,
    isOpenDialog: (Boolean) -> Unit,
    onClickedSearchItem: (SearchData) -> Unit
) {

    // These states sit outside the Dialog, so they keep their values after the dialog closes,
    // which is why they are reset on each opening.
    val searchText = remember { mutableStateOf("") }
    val isResultFound = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Starts true and is never changed here, so the field asks for focus each time it is composed.
    val requestFocus = remember { mutableStateOf(true) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }

    // While the flag is false nothing below is composed. Reopening therefore starts the reset
    // effect and the dialog's focus effect again.
    if (openDialogCustom) {

        // Resets the query once each time the dialog opens, so the dialog starts with an empty
        // search.
        LaunchedEffect(Unit) {
            searchText.value = ""
            isResultFound.value = false
        }

        // Turning off the platform default width lets the dark backdrop and the panel span the
        // whole screen width.
        Dialog(onDismissRequest = {
            dismissDialog(isOpenDialog)
        }, properties = DialogProperties(usePlatformDefaultWidth = false)) {

            SearchBarDialogContent(
                coroutineScope,
                context,
                keyboardController,
                searchText,
                isOpenDialog,
                focusRequester,
                isResultFound,
                requestFocus,
                onClickedSearchItem
            )
        }
    }
}

/**
 * Only reports the close request. The dialog disappears when the caller passes openDialogCustom as
 * false.
 */
private fun dismissDialog(isOpenDialog: (Boolean) -> Unit) {
    isOpenDialog(false)
}

@Composable
private fun SearchBarDialogContent(
    coroutineScope: CoroutineScope,
    context: Context,
    keyboardController: SoftwareKeyboardController?,
    searchText: MutableState<String>,
    isOpenDialog: (Boolean) -> Unit,
    focusRequester: FocusRequester,
    isResultFound: MutableState<Boolean>,
    requestFocus: MutableState<Boolean>,
    onClickedSearchItem: (SearchData) -> Unit
) {
    // Runs once each time the dialog content enters composition, not on each keystroke.
    LaunchedEffect(Unit) {
        dialogFocusEffect(coroutineScope, focusRequester, keyboardController, context)
    }

    // Not remembered, so every change to searchText triggers a recomposition that runs this search
    // again on the main thread. A null result is shown as an empty list.
    val searchArray = TileManager.searchTiles(searchText.value, context)

    // A click handled by this full-screen backdrop closes the dialog the same way a dismiss
    // request does.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .customClickable { onBackdropClicked(isOpenDialog) }
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.8f))
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = dp(11))
                .background(
                    color = if (isResultFound.value) selectedColor()
                    else Color.Transparent,
                    shape = RoundedCornerShape(dp(10))
                )
        ) {
            SearchBarUI(
                searchText,
                isResultFound,
                focusRequester,
                requestFocus,
                keyboardController
            )

            SearchResultUiList(
                searchArray,
                isResultFound,
                context,
                onClickedSearchItem
            )
        }
    }
}

private fun onBackdropClicked(isOpenDialog: (Boolean) -> Unit) {
    isOpenDialog(false)
}

@Composable
fun SearchResultUi(
    item: SearchData,
    onClickedItem: (SearchData) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dp(30))
            .customClickable { onResultItemClicked(onClickedItem, item) }
    ) {

        // The Urdu name is chosen by the context's language. A missing name in the chosen language
        // shows as an empty string and does not fall back to the other language.
        val tileName = if (LanguageHelper.isUrdu(LocalContext.current)) item.searchUrduName ?: "" else item.searchName ?: ""

        customBoldText(
            text = tileName,
            color = Color.Black
        )

        // The second line shows the section title that TileManager derives for this item.
        normalText(
            text = TileManager.getSectionTitle(LocalContext.current, item),
            color = subtitleColor()
        )

    }
}

/**
 * Only forwards the item. Selecting a result does not close the dialog itself.
 */
private fun onResultItemClicked(
    onClickedItem: (SearchData) -> Unit,
    item: SearchData
) {
    onClickedItem(item)
}

@Composable
private fun SearchResultUiList(
    searchArray: ArrayList<SearchData>?,
    isResultFound: MutableState<Boolean>,
    context: Context,
    onClickedSearchItem: (SearchData) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .padding(
                top = dp(10),
                bottom = dp(30)
            ),
        verticalArrangement = Arrangement.spacedBy(dp(20))
    ) {
        // Wrapping the items call in this check means a null search result adds no rows instead of
        // failing.
        if (searchArray != null) {
            items(searchArray) { item ->
                SearchResultUi(item, onClickedSearchItem)
            }
        }
    }
}

// Rebuilds the searchable tiles in the background while the field takes focus and opens the keyboard.
private fun dialogFocusEffect(
    coroutineScope: CoroutineScope,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    context: Context
) {
    // The scope comes from SearchBarUi, so the reload is tied to that composable's lifetime, not
    // to the dialog's. The field gets focus without waiting for the reload to finish.
    coroutineScope.launch(Dispatchers.IO) {
        TileManager.reloadTiles(context)
    }
    // This is called from a LaunchedEffect, which runs after the text field holding this
    // FocusRequester has been composed. Compose throws if requestFocus is called before the
    // requester is attached.
    focusRequester.requestFocus()
    keyboardController?.show()
}
