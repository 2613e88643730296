package com.galbenia.jazzworld.faith

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.pager.QuranViewModel
import com.galbenia.jazzworld.data.appmodels.quran_data.QuranKareem
import com.galbenia.jazzworld.data.appmodels.quran_data.SurahData
import com.galbenia.jazzworld.data.appmodels.quran_data.Verses
import com.galbenia.jazzworld.data.appmodels.quran_data.VersesTranslations
import com.galbenia.jazzworld.shared.services.downloadservice.DownloadManager
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Quran reader's view model: the bundled surah list and the verses of the saved Quran content, page by page.
 * Built by hand: these are its rules on saved files; the reader route (FaithFromHomeTest) gets it from the graph. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuranReadingTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun waitFor(done: () -> Boolean) {
        var tries = 0
        while (!done() && tries++ < 250) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun verse(surah: Int, ayah: Int, page: Int, arabic: String) = Verses(
        ayah_number = ayah, surah_number = surah, juz_number = 1, juz_name = "الم", page_number = page,
        manzil_number = 1, ayah_text_arabic = arabic, translations = VersesTranslations("en $surah:$ayah", "ur $surah:$ayah"),
        sajdah = false, ruku_completed = false, juz_completed = false, manzil_completed = false,
        page_started = false, page_ended = false, juz_quater = 0,
    )

    private fun saveContent(name: String, version: String): File {
        val fatiha = (1..7).map { verse(1, it, 1, "fatiha $it") }
        val baqarah = (1..5).map { verse(2, it, if (it <= 3) 2 else 3, "baqarah $it") }
        val content = QuranKareem(version, listOf(SurahData(1, "Al-Fatihah", 7, fatiha), SurahData(2, "Al-Baqarah", 5, baqarah)))
        return File(context.filesDir, name).apply { writeText(Gson().toJson(content)) }
    }

    @Test
    fun openQuranListsAllSurahsAndJuzFromTheBundledLists() {
        val vm = QuranViewModel(DownloadManager())
        waitFor { vm.pageStateFlow.value.juzList.isNotEmpty() }
        val surahs = vm.pageStateFlow.value.surahList
        assertEquals(114, surahs.size)
        assertEquals("Al-Fatihah", surahs.first().surah_name_english)
        assertEquals("An-Nas", surahs.last().surah_name_english)
        assertEquals(30, vm.pageStateFlow.value.juzList.size)
    }

    @Test
    fun eachJuzCountsTheAyahsFromItsStartToTheNextJuz() {
        val vm = QuranViewModel(DownloadManager())
        waitFor { vm.pageStateFlow.value.juzList.isNotEmpty() }
        val surahs = vm.pageStateFlow.value.surahList
        val juz = vm.pageStateFlow.value.juzList
        // a juz's first ayah counted from the Quran's start; past the last juz the Quran ends
        val starts = juz.map { j -> surahs.take(j.start_surah_number - 1).sumOf { it.total_ayahs } + j.start_ayah } +
            (surahs.sumOf { it.total_ayahs } + 1)
        assertEquals(starts.zipWithNext { start, next -> next - start }, juz.map { it.total_ayahs })
        assertEquals(431, juz[28].total_ayahs)
    }

    @Test
    fun eachJuzAndSurahListTheOtherThatTheyShare() {
        val vm = QuranViewModel(DownloadManager())
        waitFor { vm.pageStateFlow.value.juzList.isNotEmpty() }
        val surahs = vm.pageStateFlow.value.surahList
        val juz = vm.pageStateFlow.value.juzList
        // a juz runs to the surah before the next juz, or into it when the next juz starts mid-surah
        val lastSurahs = juz.drop(1).map { if (it.start_ayah > 1) it.start_surah_number else it.start_surah_number - 1 } + surahs.size
        assertEquals(juz.mapIndexed { i, j -> (j.start_surah_number..lastSurahs[i]).toList() }, juz.map { it.surah_number })
        val juzOfEachSurah = surahs.map { s -> juz.filter { s.surah_number in it.surah_number }.map { it.juz_number } }
        assertEquals(juzOfEachSurah, surahs.map { it.juz_numbers })
    }

    @Test
    fun readSurahVersesPageByPageFromTheSavedQuran() {
        val file = saveContent("quran_read.json", "en-1")
        val vm = QuranViewModel(DownloadManager())
        runBlocking { vm.loadQuranData(file.path, "en-1") }

        val state = vm.quranStateFlow.value
        assertEquals(3, state.versePages.size)
        assertEquals((1..7).map { "fatiha $it" }, state.versePages[0].map { it.ayah_text_arabic })
        assertEquals(listOf("baqarah 4", "baqarah 5"), state.versePages[2].map { it.ayah_text_arabic })
        // picking a surah opens its first page
        assertEquals(mapOf(1 to 1, 2 to 2), state.surahToPageMap)
        assertEquals("en 2:4", state.versePages[2][0].translations.english)
        assertFalse(vm.screenStateFlow.value.loadError)
    }

    @Test
    fun savedQuranOfAnotherVersionIsDroppedAndReportedAsLoadError() {
        val file = saveContent("quran_old.json", "en-0")
        val vm = QuranViewModel(DownloadManager())
        runBlocking { vm.loadQuranData(file.path, "en-1") }

        assertTrue(vm.screenStateFlow.value.loadError)
        assertTrue(vm.quranStateFlow.value.versePages.isEmpty())
        assertFalse(file.exists())
    }
}
