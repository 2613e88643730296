/*
 * Builds the system app-rating function template. It is offered only when the handler's c() check
 * passes, and its presenter is wired to the handler's d() call.
 */
package systemactions

import com.clevertap.android.sdk.inapp.d_2
import templates.Template
import templates.TemplateContext
import templates.function

object AppRatingTemplates {

    /**
     * Creates the "ctsystem_apprating" template, or returns null when the
     * system action handler cannot launch a rating flow.
     */
    fun createAppRating(systemActionHandler: d_2): Template? {
        if (!systemActionHandler.c()) {
            return null
        }

        return function(true) {
            configureAppRating(systemActionHandler, this)
        }
    }

    private fun configureAppRating(
        systemActionHandler: d_2,
        templateBuilder: Template.Builder
    ) {
        templateBuilder.systemDefined(true)
        templateBuilder.name("ctsystem_apprating")
        templateBuilder.presenter { handleAppRating(systemActionHandler, it) }
    }

    private fun handleAppRating(
        systemActionHandler: d_2,
        template: TemplateContext.FunctionContext
    ) {
        // d() receives two callbacks: the first runs on success, and the second receives an
        // Exception on failure.
        systemActionHandler.d(
            { runAppRatingSuccess(template) },
            { onAppRatingError(template, it) }
        )
    }

    private fun runAppRatingSuccess(template: TemplateContext.FunctionContext) {
        // On success the template is marked presented and then dismissed, so it closes straight
        // away.
        template.setPresented()
        template.setDismissed()
    }

    private fun onAppRatingError(template: TemplateContext.FunctionContext, e: Exception) {
        // On failure the template is only dismissed, so it is never counted as presented.
        template.setDismissed()
    }
}
