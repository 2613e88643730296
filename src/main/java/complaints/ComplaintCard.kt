package complaints

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.subText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.viewComplaints.response.ComplaintsListItem
import dimens.dimensionDp as customDp

/** One submitted complaint in the list: status, title, date and ticket; the selected card also shows the complaint's detail. */
@Composable
fun ComplaintCard(item: ComplaintsListItem, isSelected: Boolean, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable { onClick() },
        colors = CardDefaults.cardColors(containerColor = Color.White),
        shape = RoundedCornerShape(customDp(18))
    ) {
        Column(modifier = Modifier.padding(horizontal = customDp(20), vertical = customDp(12))) {
            normalText(text = item.status?.uppercase() ?: "", color = subText())
            normalText(text = item.title ?: "", fontWeight = FontWeight.SemiBold)
            normalText(text = item.dateTime ?: "", color = subText())
            if (!item.ticketNo.isNullOrBlank()) {
                normalText(text = stringResource(R.string.ticket_number) + " " + item.ticketNo, color = subText())
            }
            if (isSelected && !item.detail.isNullOrBlank()) {
                normalText(text = item.detail)
            }
        }
    }
}
