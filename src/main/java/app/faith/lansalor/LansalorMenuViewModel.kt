/*
 * Decides which detail screen opens when a server lansalor item is chosen. If the user's own list
 * holds an item with the same title, that saved item opens. Otherwise the server item's counters
 * are reset and the server detail screen opens.
 */
package app.faith.lansalor

import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel

class LansalorMenuViewModel(
    private val lansalorRemoteDataSource: LansalorRemoteDataSource
) : BaseViewModel() {


    /**
     * Exactly one of the two callbacks runs on each call.
     */
    fun selectLansalor(
        islamic: LansalorServerModel,
        index: Int,
        openLansalorDetail: (LansalorModel, Int) -> Unit,
        openServerLansalorDetail: (LansalorServerModel, Int) -> Unit,
        myLansalorList: List<LansalorModel?>
    ) {
        if(myLansalorList.isNotEmpty()) {
            // Prefer the user's own saved lansalor with the same title
            val position: Int = myLansalorList.indexOfFirst {
                // The match is exact and case-sensitive, null entries are skipped, and the first
                // match wins. For example, with a list of [null, A titled "Dua"], a server item
                // named "Dua" matches at position 1.
                it != null && islamic.name.equals(it.title, ignoreCase = false)
            }
            val saved = if (position != -1) myLansalorList[position] else null
            // With no match, position stays -1, saved is null, and the server path runs.
            if (saved != null) {
                // The saved item is opened with its position in myLansalorList, not the server list
                // index.
                openLansalorDetail(saved, position)
            } else {
                // This writes to the passed object itself, so the entry in the caller's item list
                // also shows "0". For example, an unmatched item at index 7 gets both fields set
                // to "0" and opens with index 7.
                islamic.currentCount = "0"
                islamic.round = "0"
                openServerLansalorDetail(islamic, index)
            }
        }else{
            // An empty saved list takes the same reset-and-open-server path as a list with no
            // title match.
            islamic.currentCount = "0"
            islamic.round = "0"
            openServerLansalorDetail(islamic, index)
        }

    }
}
