package garvevo

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

class ListItemGetter(
    private val items: List<WidgetMainResponseList?>
) : (Int) -> Any? {

    override fun invoke(p1: Int): Any? {
        return getItemAt(p1)
    }

    // The item is read, but the resulting content type is always null
    fun getItemAt(index: Int): Any? {
        // An index outside the list throws before null is returned.
        items[index]
        return null
    }
}
