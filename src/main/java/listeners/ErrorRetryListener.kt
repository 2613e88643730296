package listeners

import android.content.Context
import com.galbenia.jazzworld.appmodels.byob.SavedOffersModel

/** A tap on a saved custom bundle in the saved offers list. */
interface ErrorRetryListener {
    fun onSavedOfferClicked(context: Context, savedOfferObject: SavedOffersModel)
}
