package faith

import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingListModel

/**
 * Orders the tracks of a stream by sortOrder, lowest first, so they play in the order the server
 * numbers them. A missing or non-numeric sortOrder counts as 0.
 */
class StreamingSortComparator : Comparator<StreamingListModel?> {
    override fun compare(o1: StreamingListModel?, o2: StreamingListModel?): Int {
        return (o1?.sortOrder?.toIntOrNull() ?: 0).compareTo(o2?.sortOrder?.toIntOrNull() ?: 0)
    }
}
