/*
 * Counts down a shake session, writing the whole seconds left to the activity's progress bar and
 * timer text, then zeroes the display and calls onShakeEnd.
 */
package com.galbenia.jazzworld.usecase.shakeandwin

import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import java.util.concurrent.atomic.AtomicReference

/**
 * The duration is read from ref once, at construction, and a null value gives zero. It ticks every
 * 1000 ms.
 */
class ShakeCountdownTimer internal constructor(ref: AtomicReference<Long?>, private val activity: ShakeAndWinActivity) : CountDownTimer(ref.get() ?: 0L, 1000) {

    /**
     * The display is reset to zero before onShakeEnd runs.
     */
    override fun onFinish() {
        activity.findViewById<JazzBoldTextView>(R.id.txtProgress)!!.text = "00"
        activity.mDataBinding?.progressBar?.progress = 0
        activity.findViewById<JazzBoldTextView>(R.id.txtProgress)!!.setTextColor(ContextCompat.getColor(activity, R.color.black))
        activity.onShakeEnd()
    }

    override fun onTick(millisUntilFinished: Long) {

        // Whole seconds remaining
        val msRemaining = (millisUntilFinished / 1000).toInt()
        activity.mDataBinding?.progressBar?.progress = msRemaining.toInt()
        // For example, 4,500 ms left gives 4, shown as "04".
        activity.mDataBinding?.timerText?.text = String.format("%02d", msRemaining)
    }
}
