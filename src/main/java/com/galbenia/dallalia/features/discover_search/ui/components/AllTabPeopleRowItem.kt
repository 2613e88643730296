package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.entity.User

  /**
   * Shows a horizontal row of compact person cards inside one item of the outer lazy list.
   */
  internal class AllTabPeopleRowItem(
    private val people: List<User>,
    private val onUserClick: (Int) -> Unit,
  ) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
                        LazyRow(
                            contentPadding = PaddingValues(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // Only the first five people are shown in the row
                            val topPeople = people.take(5)
                            // Keys must be unique within the row, and the index makes a repeated
                            // id safe. For example, id 7 at positions 0 and 3 gives
                            // "all_person_0_7" and "all_person_3_7". If people has fewer than five
                            // entries, take returns all of them. An empty list gives an empty row.
                            itemsIndexed(
                                items = topPeople,
                                key = { index, person -> "all_person_${index}_${person.id}" },
                            ) { _, person ->
                                CompactPersonCard(
                                    user = person,
                                    onClick = { onUserClick(person.id) },
                                )
                            }
                        }
                    }
  }
