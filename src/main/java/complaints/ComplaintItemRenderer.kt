/*
 * Draws one complaint card per list index and toggles the selected complaint through a shared
 * state holder that the card's callback writes.
 */
package complaints

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.complaint.card.viewComplainCard
import com.galbenia.jazzworld.appmodels.viewComplaints.response.ComplaintsListItem

class ComplaintItemRenderer(private val items: List<ComplaintsListItem>, private val selectedItem: MutableState<ComplaintsListItem?>) {

    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val item = items[index]
        val isSelected = selectedItem.value == item
        // Tapping the selected item again stores a default-constructed ComplaintsListItem instead
        // of null; otherwise the card's returned data becomes the selection.
        viewComplainCard(item, isSelected) { selectedData ->
            selectedItem.value = if (selectedItem.value == item) ComplaintsListItem() else selectedData
        }
    }
}
