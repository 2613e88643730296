package listeners

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem

/** A tap on a complaint category row (SubcategoryAdapter) in the complaint screens. */
interface SubcategoryClickListener {
    fun onItemClick(subcategoryItem: SubcategoryItem)
}
