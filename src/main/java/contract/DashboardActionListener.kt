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
    /** The first usage frame's action was tapped. */
    fun onFirstAction()
    /** The bill / first usage frame was tapped. */
    fun onDecoFrame()
    /** The data usage frame was tapped; usageType is the data usage's type. */
    fun onUsageFrame(usageType: String)
    /** A usage arc frame was tapped. */
    fun onDecoClicked()
    /** The third usage frame was tapped; usageType is the call (postpaid) or SMS (prepaid) usage's type. */
    fun onUsageTypeSelected(usageType: String)
    /** The recharge / pay-bill button of the balance card was tapped. */
    fun onRechargeClick()
}
