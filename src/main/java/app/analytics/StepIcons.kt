package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under StepIcons.
 */
object StepIcons {
    const val getNewSim2: String = "New Sim 2"
}
