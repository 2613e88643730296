/*
 * Passes events from a Koloda swipe deck to lambdas supplied by the caller, and uses the widget's
 * item list to choose which model to send on a swipe. Swipes, new top cards and clicks are
 * forwarded, and the other overrides only defer to the KolodaListener defaults.
 */
package app.carousel2

import android.view.View
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import kotlinx.coroutines.CoroutineScope
import com.galbenia.jazzworld.shared.libraries.kaloda.KolodaListener
import kotlinx.coroutines.launch

/**
 * Stateful listener class for FlashCards to maintain scope and handlers internally.
 */
class FlashCardsListener(
    private val scope: CoroutineScope,
    private val widget: CarousalWidgetIdList,
    private val onFlashItemClicked: (WidgetCarousalModel?) -> Unit,
    private val onFlashSaleCardTouchView: (Int) -> Unit,
    private val onNextCard: (Int) -> Unit
) : KolodaListener {

    override fun onCardDrag(index: Int, cardView: View, progress: Float) {
        super.onCardDrag(index, cardView, progress)
    }

    override fun onCardDragStart(index: Int) {
        super.onCardDragStart(index)
    }

    /**
     * A swiped card is reported as the model after it: index -1 maps to item 0, and index 2 maps
     * to item 3. A null or empty widgetList reports nothing. The lookup runs in a coroutine
     * launched on the given scope, so it lasts only as long as that scope.
     */
    override fun onCardSwiped(index: Int) {
        super.onCardSwiped(index)

        scope.launch {
            widget.widgetList?.let {
                if (it.isNotEmpty()) {
                    if (index == -1) {
                        onFlashItemClicked(it[0])
                    } else {
                        onFlashItemClicked(it[index + 1])
                    }
                }
            }
        }
    }

    override fun onCardSingleTap(position: Int) {
        super.onCardSingleTap(position)
    }

    override fun onCardSwipedLeft(index: Int) {
        super.onCardSwipedLeft(index)
    }

    /**
     * The new top card is reported shifted by one, so index 0 reaches onNextCard as 1.
     */
    override fun onNewTopCard(index: Int) {
        super.onNewTopCard(index)
        onNextCard.invoke(
            index+1
        )
    }

    override fun onCardReset(index: Int) {
        super.onCardReset(index)
    }

    override fun onCardSwipedRight(index: Int) {
        super.onCardSwipedRight(index)
    }

    override fun onCardDragEnd(index: Int) {
        super.onCardDragEnd(index)
    }

    /**
     * Unlike the other overrides, this one makes no super call, and the raw index goes straight to
     * onFlashSaleCardTouchView.
     */
    override fun onCardClicked(index: Int) {
        onFlashSaleCardTouchView(index)
    }

    override fun onEmptyDeck() {
        super.onEmptyDeck()
    }
}
