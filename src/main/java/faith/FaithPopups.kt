/*
 * Groups Boolean dialog flags, all false by default so nothing shows at first, with the data those
 * dialogs display.
 */
package faith

import androidx.compose.ui.graphics.Brush
import app.balance.model.TryAgainPopupData
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingFormatedListItem

/**
 * Updates go through copy(), which keeps every other flag and payload unchanged; nullable payloads
 * start null, and the two model fields start as default instances.
 */
data class FaithPopups(
    val showCityDialog: Boolean = false,
    val welveTixDialog: Boolean = false,
    val lansalorMenuDialog: Boolean = false,
    val lansalorCounterDialog: Boolean = false,
    val lansalorCreateDialog: Boolean = false,
    val prayersTimingDialog: Boolean = false,
    val qiblaDirectionDialog: Boolean = false,
    val islamicContentDialog: Boolean = false,
    val quranStreamingDialog: Boolean = false,
    val prayerSaherIftarAlertDialog: Boolean = false,
    val isLansalorListVisible: Boolean = false,

    val zeroRatedStreaming: InAppWebViewModel? = null,
    val tryAgainPopupData: TryAgainPopupData = TryAgainPopupData(),
    val lansalorModel: LansalorModel = LansalorModel(),
    val dialogStreamingItem: StreamingFormatedListItem? = null,
    val streamingCardBrush: Brush? = null
)
