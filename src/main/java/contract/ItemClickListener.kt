package contract

import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem

/** An item tapped in the Ramadan updates list. */
interface ItemClickListener {
    fun onItemClick(ramzanItem: RamdanContentItem)
}
