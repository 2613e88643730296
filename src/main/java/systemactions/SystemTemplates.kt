package systemactions

import com.clevertap.android.sdk.inapp.d_2
import templates.Template

object SystemTemplates {

    /**
     * Creates the set of system templates (open URL, app rating, push permission).
     *
     * @param systemActionHandler A [d_2] instance that handles the system actions.
     * @return A [Set] containing the available [Template] instances.
     *         The returned set may include:
     *         - `OpenUrlTemplates.createOpenUrl(systemActionHandler)`: Opens a URL.
     *         - `AppRatingTemplates.createAppRating(systemActionHandler)`: Starts a rating flow; left out when unavailable.
     *         - `PushPermissionTemplates.createPushPermission(systemActionHandler)`: Asks for push permission.
     */
    fun createTemplates(systemActionHandler: d_2): Set<Template> {
        // setOfNotNull drops a null app-rating result, so the set holds at most three templates,
        // iterated in argument order.
        return setOfNotNull(
            OpenUrlTemplates.createOpenUrl(systemActionHandler),
            AppRatingTemplates.createAppRating(systemActionHandler),
            PushPermissionTemplates.createPushPermission(systemActionHandler),
        )
    }
}
