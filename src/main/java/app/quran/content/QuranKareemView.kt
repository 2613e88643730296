/*
 * Stacks the verses in one scrolling column and hands each to AyahItem with the shared baseSize
 * and translation choice, so all items render the same way.
 */
package app.quran.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galbenia.jazzworld.data.appmodels.quran_data.Verses

@Composable
fun QuranKareemView(verses: List<Verses>, baseSize: Int, quranTranslation: String, lazyListState: LazyListState) {

    Column(
        modifier = Modifier.fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Composes every verse at once, in list order, because a scrolling Column builds all of
        // its children. An empty list gives an empty column.
        verses.forEach { verse ->
            AyahItem(verse, baseSize, quranTranslation)
        }

    }
}
