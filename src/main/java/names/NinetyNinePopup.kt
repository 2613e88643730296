package names

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.faith.fitrana.NamesNinetyNineScreen
import app.names.viewmodel.NinetyNinePopupData
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

/** The ninety-nine names over the faith screen while the popup state says so; back or dismiss closes it. */
@Composable
fun NinetyNinePopup(playerState: NinetyNinePopupData, onUpdateStatePlayer: () -> Unit) {
    if (playerState.showPopup) {
        Dialog(onDismissRequest = onUpdateStatePlayer, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            NamesNinetyNineScreen(TilesListItem(tileName = playerState.heading), onUpdateStatePlayer)
        }
    }
}
