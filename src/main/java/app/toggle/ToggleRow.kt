package app.toggle

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.ui.common.customClickable
import app.widgets.normalText
import dimens.dp
import dimens.sp

/** One option of a pick list: its label (bold when selected) over its description; a tap picks it. */
@Composable
fun ToggleRow(label: String, onClick: () -> Unit, fontSize: Int, isSelected: Boolean, description: String) {
    Column(modifier = Modifier.fillMaxWidth().customClickable { onClick() }.padding(horizontal = dp(12), vertical = dp(6))) {
        normalText(
            text = label,
            fontSize = sp(fontSize),
            color = Color.Black,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
        )
        if (description.isNotEmpty()) {
            normalText(text = description, fontSize = sp(fontSize - 2), color = Color.Gray)
        }
    }
}
