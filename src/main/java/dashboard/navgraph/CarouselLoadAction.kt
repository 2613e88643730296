/*
 * Suspending action that ignores its coroutine scope and passes the stored carousel widget to the
 * view model when invoked.
 */
package dashboard.navgraph

import app.dashboard.support.SupportMenuViewModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import kotlinx.coroutines.CoroutineScope

internal class CarouselLoadAction(
    private val viewModel: SupportMenuViewModel,
    private val widget: CarouselWidgetList
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The widget is selected directly in the view model.
        viewModel.selectWidget(widget)
    }
}
