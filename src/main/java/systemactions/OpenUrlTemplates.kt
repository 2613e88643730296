/*
 * Builds the system open-URL function template with one string argument, "Android", which defaults
 * to empty, and a presenter that hands that value to the handler.
 */
package systemactions

import com.clevertap.android.sdk.inapp.d_2
import com.clevertap.android.sdk.j
import templates.Template
import templates.TemplateContext
import templates.function

object OpenUrlTemplates {

    /**
     * Creates the "ctsystem_openurl" template, which opens the URL given
     * in its "Android" argument through the system action handler.
     */
    fun createOpenUrl(systemActionHandler: d_2): Template {
        return function(true) { configureOpenUrl(systemActionHandler, this) }
    }

    private fun configureOpenUrl(
        systemActionHandler: d_2,
        templateBuilder: Template.Builder
    ) {
        templateBuilder.systemDefined(true)
        templateBuilder.name("ctsystem_openurl")
        templateBuilder.stringArgument("Android", "")
        templateBuilder.presenter { handleOpenUrl(systemActionHandler, it) }
    }

    private fun handleOpenUrl(
        systemActionHandler: d_2,
        template: TemplateContext.FunctionContext
    ) {
        val openUrl = template.getString("Android")

        // k() runs only when j.r() passes, and the template counts as presented only when both
        // return true.
        if (j.r(openUrl) && systemActionHandler.k(openUrl)) {
            template.setPresented()
        }

        // Reached on both paths, so the template is dismissed whether or not the URL was handled.
        template.setDismissed()
    }
}
