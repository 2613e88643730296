/*
 * Renders one dropdown item per spinner entry, and on click writes the choice into the form item
 * and the shared Compose states. Whichever branch runs, the clicked index and text are recorded
 * and the menu collapses.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

internal class ComplainFormNumberMenuItems(
    private val spinnerList: List<String?>?,
    private val context: Context,
    private val formDetailsItem: FormDetailsItem,
    private val expandAddNumber: MutableState<Boolean>,
    private val selectedText: MutableState<String?>,
    private val expanded: MutableState<Boolean>,
) : (@Composable (ColumnScope) -> Unit) {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // A null list renders no items; a null entry shows as empty text, does not match the
        // title, and is stored as null in both the form value and the selected text.
        spinnerList?.forEachIndexed { index, item ->
            DropdownMenuItem(
                text = {
                    Text(
                        text = item ?: "",
                    )
                },
                onClick = {
                    // The "use another number" entry opens the manual number input instead of selecting a value
                    if(item.equals(context.getString(R.string.use_another_number_title))){
                        // For three entries whose last is the another-number title, clicking it
                        // stores "" as the value but 2 as the index.
                        formDetailsItem.currentValueSpinnerValue = ""
                        expandAddNumber.value = true
                    }else{
                        // A normal entry both stores its text and hides any manual number input
                        // left open by an earlier choice.
                        formDetailsItem.currentValueSpinnerValue = item
                        expandAddNumber.value = false
                    }
                    formDetailsItem.currentValueSpinnerInt = index
                    selectedText.value = item
                    expanded.value = false;
                },
            )
        }
    }
}
