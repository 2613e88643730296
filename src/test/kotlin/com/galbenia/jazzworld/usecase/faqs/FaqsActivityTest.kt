package com.galbenia.jazzworld.usecase.faqs

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.faqs.faqdetails.FaqsDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import stubserver.SupportEndpoints

/** The legacy FAQ screen lists the stand-in server's FAQ categories and opens one's questions. */
@RunWith(RobolectricTestRunner::class)
class FaqsActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun online() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun offline() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rows(recycler: RecyclerView): Int {
        val deadline = System.currentTimeMillis() + 10_000
        while ((recycler.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        return recycler.adapter?.itemCount ?: 0
    }

    @Test
    fun listsTheCategoriesAndOpensOnesQuestions() {
        // the stand-in's default categories (home-dashboard.json)
        // as the support screen starts it (startNewActivity with the back-button flag)
        val bundle = Bundle()
        bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
        val intent = Intent(context, FaqsActivity::class.java).putExtras(bundle)
        val activity = Robolectric.buildActivity(FaqsActivity::class.java, intent).setup().get()

        val categories = activity.findViewById<RecyclerView>(R.id.faqs_main_recyclerview)!!
        val count = rows(categories)
        val names = (0 until count).map { (categories.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() }
        val row = names.indexOf("Packages and balance")
        assertEquals("$names", true, row >= 0)

        categories.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FaqsDetailsActivity::class.java.name, next.component!!.className)

        val details = Robolectric.buildActivity(FaqsDetailsActivity::class.java, next).setup().get()
        val questions = details.findViewById<RecyclerView>(R.id.faq_questions_recyclerview)!!
        assertEquals(2, rows(questions))
        val holder = questions.findViewHolderForAdapterPosition(0)!!.itemView as android.view.ViewGroup
        assertEquals("How do I buy a package?", (holder.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun aCategoryWithNoQuestionsYetKeepsItsScreenWhenTheSearchIsCleared() {
        SupportEndpoints.publishFaqCategory(StubServer.get(), """{"category_name":"P06 Coming soon",
            "category_identifier":"p06_soon","category_type":"Features"}""")
        val bundle = Bundle()
        bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
        val intent = Intent(context, FaqsActivity::class.java).putExtras(bundle)
        val activity = Robolectric.buildActivity(FaqsActivity::class.java, intent).setup().get()

        val categories = activity.findViewById<RecyclerView>(R.id.faqs_main_recyclerview)!!
        val count = rows(categories)
        val names = (0 until count).map { (categories.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() }
        categories.findViewHolderForAdapterPosition(names.indexOf("P06 Coming soon"))!!.itemView.performClick()
        val details = Robolectric.buildActivity(FaqsDetailsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        // a word typed and taken back
        val search = details.findViewById<android.widget.EditText>(R.id.faqsDetailSearch)!!
        search.setText("bill")
        search.setText("")
        assertEquals(com.galbenia.jazzworld.utils.AppConstants.ErrorCodes.noResultFound(), details.mViewModel.error_value.get())
    }
}
