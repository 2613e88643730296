/*
 * Renders one row of a lazy list of server lansalor items as a popular card. Tapping the card
 * passes the row's item and index to the view model, which picks the detail screen to open. It
 * then logs a search-details event with the tapped item's name and the current screen name.
 */
package app.faith.lansalor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.analytics.Analytics
import app.analytics.AnalyticsScreens
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
/**
 * Instances serve as the item content lambda for a lazy list, called with the item scope and the
 * row index.
 */
class LansalorItemContent(
    private val items: List<LansalorServerModel>,
    private val viewModel: LansalorMenuViewModel,
    private val openLansalorDetail: (LansalorModel, Int) -> Unit,
    private val openServerLansalorDetail: (LansalorServerModel, Int) -> Unit,
    private val myLansalorList: List<LansalorModel?>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items; an index out of range throws IndexOutOfBoundsException.
        val item = items[index]

        // The card's callback argument is used only for logging, while selection uses the row item
        // captured here.
        PopularLansalorCardUi(item) { context: LansalorServerModel ->
            viewModel.selectLansalor(
                item,
                index,
                openLansalorDetail,
                openServerLansalorDetail,
                myLansalorList
            )
            // Logging runs after selectLansalor, so the detail callback fires before the event is
            // recorded.
            Analytics.logSearchDetails(
                context.name,
                AnalyticsScreens.screenName(),
            )
        }
    }
}
