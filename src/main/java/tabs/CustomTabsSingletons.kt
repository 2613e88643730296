/*
 * Supplies a shared divider lambda and indicator lambda for a tab row, each built once and
 * returned unchanged by divider() and indicator(). Both bodies are empty apart from tracing, so
 * these slots add no visible UI.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class) // Composer.shouldExecute
package tabs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Empty indicator and divider slots for the custom tab row.
object CustomTabsSingletons {
  private var dividerLambda: Function2<Composer, Int, Any?> =
      composableLambdaInstance(-1822509005, false) { composer: Composer, changed: Int ->
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-1822509005, changed, -1, "com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.tabs.ComposableSingletons\$CustomTabsKt.lambda\$-1822509005.<anonymous> (CustomTabs.kt:50)")
      }
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }

  /**
   * Unlike the divider, the indicator runs its body with no skip check and ignores its list
   * argument.
   */
  private var indicatorLambda: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(-1918003182, false) { _: List<*>, _: Composer, changed: Int ->
    if (isTraceInProgress()) {
      traceEventStart(-1918003182, changed, -1, "com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.tabs.ComposableSingletons\$CustomTabsKt.lambda\$-1918003182.<anonymous> (CustomTabs.kt:49)")
    }
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }

  fun divider(): Function2<Composer, Int, Any?> {
    return dividerLambda
  }

  fun indicator(): Function3<Any?, Composer, Int, Any?> {
    return indicatorLambda
  }
}
