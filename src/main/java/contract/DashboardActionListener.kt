package contract

/**
 * Taps on the self-care (balance and usage) widget of the dashboard list, passed on to the screen
 * that hosts the list.
 */
interface DashboardActionListener {
    /** The left usage arc was tapped. */
    fun onLeftDecoFrameClick()
    /** The right usage arc was tapped; packageType is "postpaid" or the prepaid call-usage type. */
    fun onRightDecoFrameClick(packageType: String)
    /** "See details" of the usage block was tapped. */
    fun onDashboardActionClick()
    /** The self-care action of the widget was tapped. */
    fun onSelfcareActionClick()
    /** The Jazz Advance frame beside the recharge button was tapped. */
    fun onSymeBexClick()
}
