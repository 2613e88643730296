package com.galbenia.jazzworld.faith

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.pager.QuranMainRoute
import app.pager.QuranRecitation
import app.pager.QuranViewModel
import com.galbenia.jazzworld.data.appmodels.quran_data.QuranKareem
import com.galbenia.jazzworld.data.appmodels.quran_data.SurahData
import com.galbenia.jazzworld.data.appmodels.quran_data.Verses
import com.galbenia.jazzworld.data.appmodels.quran_data.VersesTranslations
import com.galbenia.jazzworld.shared.services.downloadservice.DownloadManager
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.google.gson.Gson
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Quran reader: open the saved Quran, bookmark the page shown, and the bookmark is kept for next time; its arrows turn the pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuranBookmarkTest {

    @get:Rule(order = 0)
    val quranReaderHost = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private fun verse(ayah: Int) = Verses(
        ayah_number = ayah, surah_number = 1, juz_number = 1, juz_name = "الم", page_number = 1,
        manzil_number = 1, ayah_text_arabic = "fatiha $ayah", translations = VersesTranslations("en 1:$ayah", "ur 1:$ayah"),
        sajdah = false, ruku_completed = false, juz_completed = false, manzil_completed = false,
        page_started = false, page_ended = false, juz_quater = 0,
    )

    @Test
    fun bookmarkThePageShownAndItIsKeptForNextTime() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val content = QuranKareem("en-9", listOf(SurahData(1, "Al-Fatihah", 7, (1..7).map { verse(it) })))
        File(context.filesDir, "quran_content-sample.json").writeText(Gson().toJson(content))
        val vm = QuranViewModel(DownloadManager())

        compose.setContent {
            QuranMainRoute(QuranRecitation("http://127.0.0.1/quran.json", "Quran Kareem", "en-9"), vm) {}
        }
        compose.waitUntil(5000) { compose.onAllNodesWithText("fatiha 7").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("-1", PrefUtils.getBookmarkPage(context))

        compose.onAllNodesWithText("Bookmark").onFirst().performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("Save").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(5000) { PrefUtils.getBookmarkPage(context) == "1" }

        assertEquals("1", PrefUtils.getBookmarkPage(context))
        val savedVerse = Gson().fromJson(PrefUtils.getBookmarkVerse(context), Verses::class.java)
        assertEquals(1, savedVerse.ayah_number)
    }

    @Test
    fun theArrowShownOnTheFirstPageTurnsToTheNext() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val baqarah = (1..2).map { verse(it).copy(surah_number = 2, page_number = 2, ayah_text_arabic = "baqarah $it") }
        val content = QuranKareem("en-9", listOf(SurahData(1, "Al-Fatihah", 7, (1..7).map { verse(it) }), SurahData(2, "Al-Baqarah", 2, baqarah)))
        File(context.filesDir, "quran_content-sample.json").writeText(Gson().toJson(content))
        val vm = QuranViewModel(DownloadManager())

        compose.setContent {
            QuranMainRoute(QuranRecitation("http://127.0.0.1/quran.json", "Quran Kareem", "en-9"), vm) {}
        }
        compose.waitUntil(5000) { compose.onAllNodesWithText("Page 1/2").fetchSemanticsNodes().isNotEmpty() }

        // page 1 of 2 shows a single arrow, and it turns to the next page
        val arrows = compose.onAllNodes(hasClickAction() and hasParent(hasText("Page 1/2")) and !hasText("", substring = true))
        arrows.assertCountEquals(1)
        arrows.onFirst().performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("Page 2/2").fetchSemanticsNodes().isNotEmpty() }
    }
}
