/*
 * Immutable value holder whose fields all have defaults (empty strings, false, null otp), so
 * callers set only what they need.
 */
package app.success.model

data class SuccessUiData(
    val title: String = "",
    val description: String = "",
    val buttonTitle: String = "",
    val isDialogAdded: Boolean = false,
    val useCase: String = "",
    val paramV0: String = "",
    val otp: String? = null
)
