package melrazo.content

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.settingcontent.response.Data

/**
 * Handles each emitted [DataState]: toggles [termsPopupVisible], stores the loaded [Data]
 * and shows a snack bar with the error message on failure.
 */
internal class ContentStateCollector(
    private val termsPopupVisible: MutableState<Boolean>,
    private val settingData: MutableState<Data?>,
) : suspend (DataState) -> Unit {

    /**
     * Runs once per emitted state, so the popup flag follows the latest emission only.
     */
    override suspend fun invoke(item: DataState) {
        when (item) {
            is DataState.Loading -> {
                setTermsPopupVisible(termsPopupVisible, true)
            }

            is DataState.Success -> {
                // The cast throws if Success carries anything other than settings Data; data is
                // stored before the popup is hidden.
                updateData(settingData, item.data as Data)
                setTermsPopupVisible(termsPopupVisible, false)
            }

            is DataState.Error -> {
                setTermsPopupVisible(termsPopupVisible, false)
                // Shows the error text after the popup is hidden, so the snack bar is not covered.
                setSnackStateWithDefaults(message = item.errorMessage)
            }

            else -> {}
        }
    }
}
