package com.galbenia.jazzworld.faith

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.test.core.app.ApplicationProvider
import app.pager.QuranViewModel
import app.quran.content.QuranKareemView
import app.ui.fontsize.LanguageCodes
import com.galbenia.jazzworld.data.appmodels.quran_data.QuranKareem
import com.galbenia.jazzworld.data.appmodels.quran_data.SurahData
import com.galbenia.jazzworld.data.appmodels.quran_data.Verses
import com.galbenia.jazzworld.data.appmodels.quran_data.VersesTranslations
import com.galbenia.jazzworld.shared.services.downloadservice.DownloadManager
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Reading a page of the saved Quran: its verses in Arabic with the translation the reader chose. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuranPageViewTest {

    // the compose rule's host activity (a library activity the app's manifest does not list)
    @get:Rule(order = 0)
    val quranPageHost = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private fun verse(ayah: Int, page: Int) = Verses(
        ayah_number = ayah, surah_number = 2, juz_number = 1, juz_name = "الم", page_number = page,
        manzil_number = 1, ayah_text_arabic = "baqarah $ayah", translations = VersesTranslations("en 2:$ayah", "ur 2:$ayah"),
        sajdah = false, ruku_completed = false, juz_completed = false, manzil_completed = false,
        page_started = false, page_ended = false, juz_quater = 0,
    )

    @Test
    fun pageShowsItsVersesWithTheChosenTranslation() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val content = QuranKareem("en-7", listOf(SurahData(2, "Al-Baqarah", 5, (1..5).map { verse(it, if (it <= 3) 2 else 3) })))
        val file = File(context.filesDir, "quran_page_view.json").apply { writeText(Gson().toJson(content)) }
        val vm = QuranViewModel(DownloadManager())
        runBlocking { vm.loadQuranData(file.path, "en-7") }
        val pages = vm.quranStateFlow.value.versePages

        val translation = mutableStateOf("English")
        val page = mutableStateOf(pages[0])
        compose.setContent {
            QuranKareemView(page.value, 24, translation.value, rememberLazyListState())
        }
        // the surah's first page opens with the Bismillah, then each verse and its English translation
        compose.onNodeWithText("بِسۡمِ اللّٰهِ الرَّحۡمٰنِ الرَّحِیۡمِ").assertIsDisplayed()
        compose.onNodeWithText("baqarah 3").assertIsDisplayed()
        compose.onNodeWithText("en 2:3").assertIsDisplayed()
        compose.onAllNodesWithText("ur 2:", substring = true).assertCountEquals(0)

        translation.value = "اردو"
        compose.onNodeWithText("ur 2:1").assertIsDisplayed()
        compose.onAllNodesWithText("en 2:", substring = true).assertCountEquals(0)

        // the Arabic-only choice shows no translation; a later page has no Bismillah
        translation.value = LanguageCodes.otherLanguage()
        page.value = pages[1]
        compose.onNodeWithText("baqarah 4").assertIsDisplayed()
        compose.onAllNodesWithText("2:", substring = true).assertCountEquals(0)
        compose.onAllNodesWithText("بِسۡمِ اللّٰهِ الرَّحۡمٰنِ الرَّحِیۡمِ").assertCountEquals(0)
    }

    @Test
    fun theOpeningSurahsFirstVerseIsItsOnlyBismillah() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val first = verse(1, 1).copy(surah_number = 1, ayah_text_arabic = "بِسْمِ اللَّهِ الرَّحْمَٰنِ الرَّحِيمِ")
        val content = QuranKareem("en-7", listOf(SurahData(1, "Al-Fatihah", 7, listOf(first))))
        val file = File(context.filesDir, "quran_page_view.json").apply { writeText(Gson().toJson(content)) }
        val vm = QuranViewModel(DownloadManager())
        runBlocking { vm.loadQuranData(file.path, "en-7") }

        compose.setContent {
            QuranKareemView(vm.quranStateFlow.value.versePages[0], 24, "English", rememberLazyListState())
        }
        // Al-Fatihah's first verse is the Bismillah itself, so no heading repeats it above
        compose.onNodeWithText("بِسْمِ اللَّهِ الرَّحْمَٰنِ الرَّحِيمِ").assertIsDisplayed()
        compose.onAllNodesWithText("بِسۡمِ اللّٰهِ الرَّحۡمٰنِ الرَّحِیۡمِ").assertCountEquals(0)
    }
}
