/*
 * Builds the system push-permission function template with a boolean "fbSettings" argument, and a
 * presenter that calls the handler's e() with that flag and marks the template presented only when
 * e() returns true.
 */
package systemactions

import com.clevertap.android.sdk.inapp.d_2
import templates.Template
import templates.TemplateContext
import templates.function

object PushPermissionTemplates {

    /**
     * Creates the "ctsystem_pushpermission" template.
     *
     * Its optional boolean argument "fbSettings" (default false) is passed to the
     * system action handler as the fallback-to-settings flag.
     */
    fun createPushPermission(systemActionHandler: d_2): Template {
        return function(true) {
            configurePushPermission(systemActionHandler, this)
        }
    }

    private fun configurePushPermission(
        systemActionHandler: d_2,
        templateBuilder: Template.Builder
    ) {
        templateBuilder.systemDefined(true)
        templateBuilder.name("ctsystem_pushpermission")
        templateBuilder.booleanArgument("fbSettings", false)
        templateBuilder.presenter { handlePushPermission(systemActionHandler, it) }
    }

    private fun handlePushPermission(
        systemActionHandler: d_2,
        template: TemplateContext.FunctionContext
    ) {
        // A missing value is read as false, which matches the declared default.
        val fallBackToSettings = template.getBoolean("fbSettings") ?: false

        if (systemActionHandler.e(fallBackToSettings)) {
            template.setPresented()
        }

        // Reached on both paths, so the template is dismissed whether or not e() returned true.
        template.setDismissed()
    }
}
