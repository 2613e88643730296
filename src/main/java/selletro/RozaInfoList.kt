package selletro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.widgets.normalText
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
import dimens.DimensionResources

/** The month's sehr/iftar times, one row a day (date, sehr, iftar); a highlighted day is drawn bold. */
@Composable
fun RozaInfoList(sehrAftarList: List<SehrAftarModel>) {
    LazyColumn(modifier = Modifier.fillMaxWidth().padding(horizontal = DimensionResources.toDp(15))) {
        items(sehrAftarList) { day ->
            val weight = if (day.isHighlight) FontWeight.Bold else FontWeight.Normal
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = DimensionResources.toDp(8)),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                normalText(text = day.date.orEmpty(), fontWeight = weight)
                normalText(text = day.sehr.orEmpty(), fontWeight = weight)
                normalText(text = day.aftar.orEmpty(), fontWeight = weight)
            }
        }
    }
}
