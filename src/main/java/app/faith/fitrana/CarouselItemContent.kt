/*
 * Renders one row of a lazy list of story carousel cards. After the change-mask check it takes the
 * item at index and reads the audio object from audioState. It then calls showIslamicStoriesCard
 * with a remembered CarouselDeeplinkCallback, which forwards the clicked item and its deeplink
 * identifier to onDeeplink.
 */
package app.faith.fitrana

import faith.FaithPopupsAudios
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Lazy list item content that draws one card per [CarouselWidgetList].
 */
class CarouselItemContent(
    private val items: List<CarouselWidgetList>,
    private val onDeeplink: (String?, CarouselWidgetList?) -> Unit,
    private val audioState: State<*>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    fun renderItem(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The low bit of dirty is passed on as the force flag; otherwise the row may be skipped
        // only when the masked bits equal 146.
        if (!composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                802480018, dirty, -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
            )
        }
        val item = items[index]
        composer.startReplaceGroup(-1439822456)
        // This value is read on every run of the body and is not remembered, so each recomposition
        // passes the current value.
        val audioManager: FaithPopupsAudios = getAudioState(audioState)
        val invalid = composer.changed(onDeeplink)
        var rememberedValue = composer.rememberedValue()
        // The callback is rebuilt only on first composition or when a different onDeeplink is
        // passed, so clicks keep reaching the latest callback.
        if (invalid || rememberedValue === Composer.Empty) {
            rememberedValue = CarouselDeeplinkCallback(onDeeplink)
            composer.updateRememberedValue(rememberedValue)
        }
        // changed = 0 gives the card no stability info about its arguments, so it compares each
        // one itself.
        showIslamicStoriesCard(
            audioManager = audioManager,
            item = item,
            onItemClick = rememberedValue as Function1<CarouselWidgetList?, Unit>,
            composer = composer,
            changed = 0
        )
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) =
        renderItem(scope, index, composer, changed)
}
