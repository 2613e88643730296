/*
 * Builds the entries of a complaint-form dropdown as composable content run in a ColumnScope. It
 * shares two MutableState holders with the code that shows the menu: selectedText receives the
 * chosen label, and expanded is set to false to close the menu. The chosen position and label are
 * also written into the FormDetailsItem, so the form data matches the shown text.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

internal class ComplainFormMenuItems(
    private val spinnerList: List<String>?,
    private val formDetailsItem: FormDetailsItem,
    private val selectedText: MutableState<String?>,
    private val expanded: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    /**
     * Each click records both position and text; for example, tapping the third entry stores 2 in
     * currentValueSpinnerInt and that entry's string in currentValueSpinnerValue. A null
     * spinnerList shows no entries.
     */
    @Composable
    override fun invoke(
        columnScope: ColumnScope
    ) {
        // One menu entry per spinner value; picking one stores it and closes the menu.
        spinnerList?.forEachIndexed { index, item ->
            DropdownMenuItem(
                text = {
                    Text(
                        text = item.orEmpty()
                    )
                },
                onClick = {
                    selectedText.value = item
                    expanded.value = false
                    formDetailsItem.currentValueSpinnerInt = index
                    formDetailsItem.currentValueSpinnerValue = item
                }
            )
        }
    }
}
