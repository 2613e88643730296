/*
 * Loads the more-apps list once, when the view model is created, and splits it into banner and
 * normal lists that a UI can collect. The repository call runs on the IO dispatcher. On success,
 * two coroutines each filter appsList and emit the result into their own flow. On failure the code
 * only logs, so both flows keep their starting empty lists.
 */
package app.moreapps

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.MoreAppRepository
import app.util.AppLogger
import com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response.AppResponse
import com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response.AppsListItem
import com.galbenia.jazzworld.data.network.genericapis.moreapp.MoreAppResponseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class MoreAppsViewModel(private val moreAppRepository: MoreAppRepository) : ViewModel() {

   /**
    * Starts as an empty list, but null is emitted if the response, its data or appsList is null,
    * so collectors must handle both.
    */
   private val  _bannerApps= MutableStateFlow<List<AppsListItem?>?>(emptyList())
    val bannerApps: StateFlow<List<AppsListItem?>?> = _bannerApps

    private val  _normalApps= MutableStateFlow<List<AppsListItem?>?>(emptyList())
    val normalApps: StateFlow<List<AppsListItem?>?> = _normalApps


    /**
     * Loading starts at construction, and nothing in the class starts it again.
     */
    init {
        AppLogger.log(tag="TAG_RESPONSE", message = ": In init block ")
        fetchMoreApps()
    }
   private fun fetchMoreApps() {
        viewModelScope.launch(Dispatchers.IO) {
            moreAppRepository.loadMoreApps(object : MoreAppResponseListener {
                override fun moreAppSuccess(response: AppResponse?) {

                    // Apps flagged as banner ("1")
                    viewModelScope.launch(Dispatchers.IO) {
                        AppLogger.log(tag="TAG_RESPONSE", message = "moreAppSuccessList: ${response?.data?.appsList}")
                        // Null items, and items whose isBanner() is neither "1" nor "0", land in
                        // neither list. For example, flags "1", "0" and "2" give one banner app,
                        // one normal app and one app that is dropped.
                        val bannerApps=response?.data?.appsList?.filter { it?.isBanner() == "1" }
                        AppLogger.log(tag="TAG_RESPONSE", message = "moreAppSuccess: ${bannerApps?.size}")
                        _bannerApps.emit(bannerApps)
                    }

                    // Apps flagged as non-banner ("0")
                    viewModelScope.launch(Dispatchers.IO) {
                        val normalApps=response?.data?.appsList?.filter { it?.isBanner() == "0" }
                        AppLogger.log(tag="TAG_RESPONSE", message = "moreAppSuccessNormal: ${normalApps?.size}")
                        _normalApps.emit(normalApps)
                    }

                }

                override fun moreAppFailed(message: String?, errorCode: String) {
                    AppLogger.log(tag="TAG_RESPONSE", message = "moreAppSuccess: In Failure Case")
                }

            })
        }
    }
}
