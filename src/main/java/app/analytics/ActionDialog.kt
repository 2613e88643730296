package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ActionDialog.
 */
object ActionDialog {
    const val defaultAction: String = "Default Action"
    const val buttonKey: String = "Button"
    const val dialogTypeKey: String = "Dialog_Type"
    const val dialogTitleKey: String = "Dialog_Title"
    const val dialogMessageKey: String = "Dialog_Message"
    const val eventName: String = "Event Name"
    const val actionEventName: String = "Action Event Name"
}
