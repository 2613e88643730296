package cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import dimens.dimen

/** Shows the number the code was sent to. */
@Composable
fun NetworkNumberCard(number: String) {
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = dimen(10))) {
        Text(text = number, modifier = Modifier.fillMaxWidth().padding(dimen(10)), textAlign = TextAlign.Center)
    }
}
