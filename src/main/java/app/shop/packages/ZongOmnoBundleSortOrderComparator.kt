package app.shop.packages

import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData

// Orders bundles by their numeric sort order; bundles without one use the list size.
class ZongOmnoBundleSortOrderComparator(private val list: List<*>) : Comparator<OmnoBundleData?> {
  /**
   * Example: with a list of 5, sort orders "2", null and "x" compare as 2, 5 and 5, so bundles
   * without a number tie with each other and sort after any lower one.
   */
  override fun compare(first: OmnoBundleData?, second: OmnoBundleData?): Int {
    return compareValues(
      first?.sortOrder?.toIntOrNull() ?: list.size,
      second?.sortOrder?.toIntOrNull() ?: list.size
    )
  }
}
