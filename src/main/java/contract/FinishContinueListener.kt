package contract

/** The "continue" of a reward pop-up: the screen behind it finishes (or goes on to the dashboard). */
interface FinishContinueListener {
    fun onFinish()
}
