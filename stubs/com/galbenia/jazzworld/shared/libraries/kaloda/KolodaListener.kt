// Stands in for the listener of the Koloda card-stack view (Yalantis Koloda-Android, which the app
// keeps in its own package; not served by the registry). Every callback does nothing unless
// overridden; positions are as Koloda (the stand-in beside it) reports them.
package com.galbenia.jazzworld.shared.libraries.kaloda

import android.view.View

interface KolodaListener {
    fun onNewTopCard(index: Int) {}
    fun onCardDragStart(index: Int) {}
    fun onCardDrag(index: Int, cardView: View, progress: Float) {}
    fun onCardDragEnd(index: Int) {}
    fun onCardReset(index: Int) {}
    fun onCardSwiped(index: Int) {}
    fun onCardSwipedLeft(index: Int) {}
    fun onCardSwipedRight(index: Int) {}
    fun onCardSingleTap(position: Int) {}
    /** Called with each touch action (MotionEvent.actionMasked) on the deck. */
    fun onCardClicked(index: Int) {}
    fun onEmptyDeck() {}
}
