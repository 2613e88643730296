package app.presentation.alertsetting

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel

/**
 * The alert settings dialog: a switch for the prayer alerts and, in Ramadan, one for the sehr/iftar
 * alerts; Save hands back the settings with the switches applied.
 */
@Composable
fun PrayerRamzanAlertDialog(
    playerState: Boolean,
    isRamdanEnabled: Boolean,
    onClick: (IslamicSettingsModel) -> Unit,
    selectedSettingsModel: IslamicSettingsModel?,
) {
    if (!playerState) return
    val model = selectedSettingsModel ?: IslamicSettingsModel()
    var prayerOn by remember { mutableStateOf(model.isPrayerAlertOn) }
    var sehrIftarOn by remember { mutableStateOf(model.isSehtIftarAlertOn) }
    AlertDialog(
        onDismissRequest = { onClick(model) },
        confirmButton = {
            TextButton(onClick = { onClick(model.copy(isPrayerAlertOn = prayerOn, isSehtIftarAlertOn = sehrIftarOn)) }) {
                Text(stringResource(R.string.save))
            }
        },
        text = {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.prayer_timings))
                    Switch(checked = prayerOn, onCheckedChange = { prayerOn = it })
                }
                if (isRamdanEnabled) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(stringResource(R.string.sehraftar_timings))
                        Switch(checked = sehrIftarOn, onCheckedChange = { sehrIftarOn = it })
                    }
                }
            }
        }
    )
}
