/*
 * Keeps one indicator lambda and one divider lambda, each created once when the object
 * initializes, and returns those same instances from indicator() and divider(). Neither lambda
 * draws anything; each only opens and closes a trace section while tracing is active.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class) // Composer.shouldExecute
package tabs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Empty indicator and divider slots for the tab row of AiRoundGridTabs.
object AiRoundGridTabsSingletons {
  /**
   * The indicator ignores its list argument and has no skip branch, since there is nothing to
   * skip.
   */
  private var indicatorLambda: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(1763217780, false) { _: List<*>, _: Composer, changed: Int ->
    if (isTraceInProgress()) {
      traceEventStart(1763217780, changed, -1, "com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.tabs.ComposableSingletons\$AiRoundGridTabsKt.lambda\$1763217780.<anonymous> (AiRoundGridTabs.kt:45)")
    }
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }

  /**
   * The low two bits of changed decide skipping: with changed = 6, 6 and 0b0011 is 0b0010, so
   * shouldExecute gets false and the composer may skip, and skipToGroupEnd then steps over the
   * group.
   */
  private var dividerLambda: Function2<Composer, Int, Any?> =
      composableLambdaInstance(-1923302315, false) { composer: Composer, changed: Int ->
    if (composer.shouldExecute((changed and 0b0011) != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-1923302315, changed, -1, "com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.tabs.ComposableSingletons\$AiRoundGridTabsKt.lambda\$-1923302315.<anonymous> (AiRoundGridTabs.kt:46)")
      }
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }

  fun divider(): Function2<Composer, Int, Any?> {
    return dividerLambda
  }

  fun indicator(): Function3<Any?, Composer, Int, Any?> {
    return indicatorLambda
  }
}
