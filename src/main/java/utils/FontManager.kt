package utils

import com.galbenia.jazzworld.appmodels.bundlecalculatormodel.response.BundleCalculatorDataResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.network.genericapis.subscribemodel.request.listners.SubsUnsubsListners
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStateHolder

/**
 * The bundle calculator's running state, shared by its screen, its question pages and the
 * recommended bundles screen: the questions with the answers picked, and the usage totals by
 * question type ("0" validity days, "1" data MB, "2" SMS, "3" other-network minutes, "4" own-network
 * minutes: the fields of the recommendation request). As the session (session()) it also hands on
 * the favourite offers and dashboard tiles that the app keeps elsewhere, and the screen whose
 * subscribe dialog other code opens.
 */
class FontManager private constructor() {
    var bundleCalculatorDataResponse: BundleCalculatorDataResponse? = null
    var type0Total: Int = 0
    var type1Total: Int = 0
    var type2Total: Int = 0
    var type3Total: Int = 0
    var type4Total: Int = 0
    var subUnsubsListener: SubsUnsubsListners? = null
        private set

    fun setSubUnsubsListener(listener: SubsUnsubsListners?) {
        subUnsubsListener = listener
    }

    /** The recommended bundles screen's reset of the totals, by the usage each holds. */
    fun setBundleCount(value: Int) { type0Total = value }
    fun setBundleData(value: Int) { type1Total = value }
    fun setBundleSms(value: Int) { type2Total = value }
    fun setBundleMinutes(value: Int) { type3Total = value }
    fun setBundleAmount(value: Int) { type4Total = value }

    fun setFavouriteOffers(offers: ArrayList<String>?) = AppPreferences.getInstance().saveFavouriteOffers(offers)
    fun getFavouriteOffers(): ArrayList<String>? = AppPreferences.getInstance().getFavouriteOfferIds()
    fun getDashboardTiles(): ArrayList<TilesListItem>? = AppStateHolder.getInstance().getDashboardTiles()

    companion object {
        private val instance = FontManager()

        @JvmStatic
        fun getInstance(): FontManager = instance

        @JvmStatic
        fun session(): FontManager = instance
    }
}
