package dashboard.widgets

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.request.EligibleWidgetRequestRevamp
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.CarousalRevampResponse
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp.DashboardRevampRepo
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The explore-more list: only the latest request, and only while the model lives, fills the cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardRevampViewModelTest {

    /** Answers each request with the next list, once its gate is opened. */
    private class GatedRepo(private val answers: List<Pair<CompletableDeferred<Unit>, String>>) : DashboardRevampRepo {
        val calls = AtomicInteger()
        override suspend fun getDashboardExploreMore(request: EligibleWidgetRequestRevamp): Flow<ApiResources<*>> {
            val (gate, id) = answers[calls.getAndIncrement()]
            return flow {
                gate.await()
                emit(ApiResources.Success(CarousalRevampResponse(listOf(WidgetMainResponseList(widgetId = id, sortOrder = "1")))))
            }
        }
        override suspend fun getWidgetCarousal(request: EligibleWidgetRequestRevamp, sourceScreen: String): Flow<ApiResources<*>> = emptyFlow()
        override suspend fun getDashboardOffers(widgetIds: String?, sourceScreen: String): Flow<ApiResources<*>> = emptyFlow()
    }

    private fun cardIds(model: DashboardRevampViewModel) = model.cards.value.map { it.widgetId }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun aSlowEarlierResponseDoesNotReplaceTheLatestCards() {
        val first = CompletableDeferred<Unit>()
        val second = CompletableDeferred<Unit>()
        val repo = GatedRepo(listOf(first to "explore-old", second to "explore-new"))
        val model = DashboardRevampViewModel(repo)
        waitFor { repo.calls.get() == 1 }

        model.fetchExploreMore()
        second.complete(Unit)
        waitFor { cardIds(model) == listOf("explore-new") }
        first.complete(Unit)
        Thread.sleep(500)

        assertEquals(listOf("explore-new"), cardIds(model))
    }

    @Test
    fun aResponseArrivingAfterTheModelIsClearedLeavesTheCardsAlone() {
        val gate = CompletableDeferred<Unit>()
        val repo = GatedRepo(listOf(gate to "explore-late"))
        val store = ViewModelStore()
        val model = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = DashboardRevampViewModel(repo) as T
        })[DashboardRevampViewModel::class.java]
        waitFor { repo.calls.get() == 1 }

        store.clear()
        gate.complete(Unit)
        Thread.sleep(500)

        assertEquals(emptyList<String?>(), cardIds(model))
    }
}
