// Stands in for the Koloda card-stack view (Yalantis Koloda-Android, which the app keeps in its own
// package; not served by the registry), with only what the flash-sale deck calls: the adapter's
// cards stacked, the top one in front and up to two smaller ones peeking below it; the top card
// follows the finger sideways and is swiped off past a third of the width (else put back); with
// circle loading the deck starts over after the last card. Each touch on the deck reports its
// action to onCardClicked. Listeners get positions one before the adapter's (the first card is -1).
package com.galbenia.jazzworld.shared.libraries.kaloda

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Adapter
import android.widget.FrameLayout
import kotlin.math.abs

class Koloda @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var adapter: Adapter? = null
    private var listener: KolodaListener? = null
    private var needCircleLoading = false
    private var topPosition = 0
    private var downX = 0f
    private var dragging = false
    private var animationCycle = AnimationCycle.NO_ANIMATION
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val offsetY = 8 * resources.displayMetrics.density
    private val observer = object : DataSetObserver() {
        override fun onChanged() {
            if (topPosition >= (adapter?.count ?: 0)) topPosition = 0
            layoutCards()
        }

        override fun onInvalidated() = onChanged()
    }

    init {
        setPadding(0, 0, 0, (offsetY * (MAX_VISIBLE_CARDS - 1)).toInt())
    }

    fun setAdapter(adapter: Adapter) {
        this.adapter?.unregisterDataSetObserver(observer)
        this.adapter = adapter
        adapter.registerDataSetObserver(observer)
        topPosition = 0
        layoutCards()
    }

    fun setNeedCircleLoading(needCircleLoading: Boolean) {
        this.needCircleLoading = needCircleLoading
    }

    fun setKolodaListener(listener: KolodaListener) {
        this.listener = listener
    }

    private fun layoutCards() {
        removeAllViews()
        val adapter = adapter ?: return
        val count = adapter.count
        for (depth in MAX_VISIBLE_CARDS - 1 downTo 0) {
            var position = topPosition + depth
            if (needCircleLoading && depth < count) position %= count
            if (position >= count) continue
            val card = adapter.getView(position, null, this)
            card.scaleX = 1f - depth * SCALE_DIFF
            card.scaleY = card.scaleX
            card.translationY = depth * offsetY
            addView(card)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val card = if (childCount > 0) getChildAt(childCount - 1) else return false
        if (animationCycle != AnimationCycle.NO_ANIMATION) return true
        listener?.onCardClicked(event.actionMasked)
        val dx = event.rawX - downX
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(dx) > touchSlop) {
                    dragging = true
                    listener?.onCardDragStart(topPosition - 1)
                }
                if (dragging) {
                    card.translationX = dx
                    card.rotation = ROTATE_ANGLE * dx / width.coerceAtLeast(1)
                    listener?.onCardDrag(topPosition - 1, card, (dx / width.coerceAtLeast(1)).coerceIn(-1f, 1f))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) {
                    if (event.actionMasked == MotionEvent.ACTION_UP) listener?.onCardSingleTap(topPosition - 1)
                } else {
                    dragging = false
                    listener?.onCardDragEnd(topPosition - 1)
                    if (event.actionMasked == MotionEvent.ACTION_UP && abs(dx) > width / 3f) swipeOff(card, dx > 0)
                    else putBack(card)
                }
            }
        }
        return true
    }

    private fun swipeOff(card: View, right: Boolean) {
        animationCycle = AnimationCycle.ANIMATION_START
        card.animate().translationX((if (right) 1.5f else -1.5f) * width)
            .rotation(if (right) ROTATE_ANGLE else -ROTATE_ANGLE).setDuration(ANIMATION_MS)
            .withStartAction { animationCycle = AnimationCycle.ANIMATION_IN_PROGRESS }
            .withEndAction {
                animationCycle = AnimationCycle.NO_ANIMATION
                val swiped = topPosition - 1
                if (right) listener?.onCardSwipedRight(swiped) else listener?.onCardSwipedLeft(swiped)
                listener?.onCardSwiped(swiped)
                topPosition++
                if (topPosition >= (adapter?.count ?: 0)) {
                    if (!needCircleLoading) {
                        layoutCards()
                        listener?.onEmptyDeck()
                        return@withEndAction
                    }
                    topPosition = 0
                }
                layoutCards()
                listener?.onNewTopCard(topPosition - 1)
            }.start()
    }

    private fun putBack(card: View) {
        card.animate().translationX(0f).rotation(0f).setDuration(ANIMATION_MS)
            .withEndAction { listener?.onCardReset(topPosition - 1) }.start()
    }

    private companion object {
        const val MAX_VISIBLE_CARDS = 3
        const val SCALE_DIFF = 0.04f
        const val ROTATE_ANGLE = 15f
        const val ANIMATION_MS = 200L
    }
}
