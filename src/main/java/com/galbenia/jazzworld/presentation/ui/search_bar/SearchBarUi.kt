/*
 * Shows a full-screen search dialog with a rounded query field and, under it, a lazy list of
 * matching LaunchNotificationState items. SearchBarUi holds the query text and a background flag
 * as remembered state and passes them down to SearchBarUI, which edits them. Each edit recomposes
 * the dialog, so SearchItemsRepository.filterItems runs again with the new text and its result
 * goes to SearchResultUiList. The caller controls visibility: isDialogEnabled shows the dialog,
 * and both an outside tap and a dismiss request report back through isOpenDialog(false).
 */
package com.galbenia.jazzworld.presentation.ui.search_bar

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
import androidx.compose.foundation.lazy.itemsIndexed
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
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.customClickable
import app.ui.theme.ThemeColors
import dimens.scaledDp
import dimens.scaledSp
import kotlinx.coroutines.launch
import locale.LocaleUtils
import model.LaunchNotificationState
import repository.SearchItemsRepository

/**
 * Emits nothing while isDialogEnabled is false. This composable only ever passes false to
 * isOpenDialog, so reopening is up to the caller. A result tap goes to onClickedSearchItem, and
 * the dialog stays open unless the caller hides it.
 */
@Composable
fun SearchBarUi(
    isDialogEnabled: Boolean,
    isOpenDialog: (Boolean) -> Unit,
    onClickedSearchItem: (state: LaunchNotificationState) -> Unit
) {

    // The current query, shared with SearchBarUI, which writes it on every keystroke.
    val textValue = remember { mutableStateOf("") }
    // True while the query is non-empty, and it turns on the panel background behind the field and
    // results. SearchBarUI sets it, a result tap clears it, and each opening of the dialog resets
    // it.
    val backgroundEnable =  remember { mutableStateOf(false) }

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Only read, by the focus effect in SearchBarUI, which it gates.
    val showKeyboard = remember { mutableStateOf(true) }

    // When the flag goes false, the effects below leave composition, so they run again on the next
    // opening.
    if (isDialogEnabled){
        // Clears the query once each time the dialog opens, so an earlier search is not carried over.
        LaunchedEffect(Unit) {
            textValue.value = ""
            backgroundEnable.value = false
        }
        // With usePlatformDefaultWidth off, the content can take the full screen width, so the Box
        // below really fills the screen.
        Dialog(
            onDismissRequest = {
                isOpenDialog(false)
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {

            // Runs once per opening, after the field and its focusRequester modifier have been
            // composed, so the field gets focus and the keyboard shows without a tap.
            LaunchedEffect(Unit) {
                scope.launch {
                    focusRequester.requestFocus()
                    keyboardController?.show()
                }
            }
            // This reads textValue, so every keystroke recomposes here and filters again. For
            // example, typing "j" and then "ja" runs filterItems twice, each time with the full
            // current text.
            val list: ArrayList<LaunchNotificationState> =
                SearchItemsRepository.filterItems(
                    textValue.value,
                    context
                )

            // The Box covers the dialog area, and a tap handled by its customClickable closes the
            // dialog through isOpenDialog(false).
            Box(
                modifier = Modifier
                    .customClickable {
                        isOpenDialog(false)
                    }
                    .fillMaxSize()
                    .padding(top = scaledDp(15))
                    .background(Color.Transparent)
                ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = scaledDp(11))
                        .background(
                            color = if (backgroundEnable.value) ThemeColors.searchBarBackground() else Color.Transparent,
                            shape = RoundedCornerShape(scaledDp(10))
                        )
                ) {
                    SearchBarUI(
                        textValue,
                        backgroundEnable,
                        focusRequester,
                        showKeyboard,
                        keyboardController
                    )
                    SearchResultUiList(
                        list,
                        backgroundEnable,
                        context,
                        onClickedSearchItem
                    )
                }
            }
        }
    }
}

/**
 * Draws the pill-shaped query field with a hint overlay and a search icon. It writes the shared
 * query and background state on each change.
 */
@Composable
private fun SearchBarUI(
    textValue: MutableState<String>,
    backgroundEnable: MutableState<Boolean>,
    focusRequester: FocusRequester,
    showKeyboard: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController?
) {
    Box(
        modifier = Modifier
    ) {
        // The outer padding of 10 is the margin around the white pill, and the inner padding
        // places text inside it. The end inset of 45 keeps text from running under the icon at
        // CenterEnd. onValueChange stores the text and sets backgroundEnable to whether it is
        // non-empty.
        BasicTextField(
            value = textValue.value,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            modifier = Modifier
                .focusRequester(focusRequester = focusRequester)
                .padding(
                    horizontal = scaledDp(10),
                    vertical = scaledDp(10)
                )
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(50)
                )
                .padding(
                    start = scaledDp(20),
                    top = scaledDp(7),
                    end = scaledDp(45),
                    bottom = scaledDp(7),
                ),
            textStyle = TextStyle(
                color = Color.Black,
                fontSize = scaledSp(14)
            ),
            onValueChange = {
                textValue.value = it
                backgroundEnable.value = textValue.value.isNotEmpty()
            },
            singleLine = true
        )

        // BasicTextField has no placeholder, so the hint is drawn over it while the query is
        // empty. Its start padding of 30 equals the 10 outer plus 20 inner insets of the field, so
        // the hint lines up with where typed text begins.
        if (textValue.value.isEmpty()) {
            customNormalText(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = scaledDp(30)),
                text = stringResource(id = R.string.search_hint),
                color = ThemeColors.hintTextColor()
            )
        }

        Icon(
            painter = painterResource(id = R.drawable.serach_icon),
            contentDescription = stringResource(id = R.string.search_hint),
            tint = Color.Black,
            modifier = Modifier
                .size(scaledDp(50))
                .align(Alignment.CenterEnd)
                .padding(
                    end = scaledDp(33),
                )
        )

        // focusRequester is remembered, so this key stays the same and the effect runs once when
        // the field enters composition, as a second focus request alongside the one in
        // SearchBarUi.
        LaunchedEffect(key1 = focusRequester) {
            if (showKeyboard.value){
                focusRequester.requestFocus()
                keyboardController?.show()
            }
        }
    }
}

/**
 * Lists the filtered items 20 apart and wraps each tap so that it also clears the panel
 * background.
 */
@Composable
private fun SearchResultUiList(
    filteredSearchList: java.util.ArrayList<LaunchNotificationState>,
    backgroundEnable: MutableState<Boolean>,
    context: Context,
    onClickedSearchItem: (state: LaunchNotificationState) -> Unit
) {
    LazyColumn(
        modifier = Modifier.padding(
            top = scaledDp(10),
            bottom = scaledDp(30)
        ),
        verticalArrangement = Arrangement.spacedBy(scaledDp(20))
    ) {
        if (filteredSearchList != null) {
            // The state goes to the caller first, and then backgroundEnable is cleared, which
            // makes the panel transparent.
            itemsIndexed(filteredSearchList) { _, item ->
                SearchResultUi(
                    item,
                    onClickedItem = { state ->
                        onClickedSearchItem.invoke(state)
                        backgroundEnable.value = false
                    }
                )
            }
        }
    }
}

/**
 * Draws one result as a tappable bold title over a description, and passes the item itself to
 * onClickedItem.
 */
@Composable
fun SearchResultUi(
    item: LaunchNotificationState,
    onClickedItem: (state: LaunchNotificationState) -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = scaledDp(30))
            .customClickable {
                onClickedItem.invoke(item)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Uses the secondary title when LocaleUtils reports the secondary language for this
        // context. A null title from either accessor is shown as an empty string below.
        val title = if (LocaleUtils.isSecondaryLanguage(LocalContext.current)) {
            item.secondaryTitle()
        } else {
            item.title()
        }

        CustomBoldText(text = title ?: "", color = Color.Black)

        // A null description also falls back to an empty string, so the row still renders.
        customNormalText(text = item.description() ?: "", color = ThemeColors.secondaryTextColor())
    }
}
