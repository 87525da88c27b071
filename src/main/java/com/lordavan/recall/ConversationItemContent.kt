/*
 * Draws one conversation row for a lazy list. It shows the message at index i as a bubble,
 * followed by a small spacer.
 */
package com.lordavan.recall

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ConversationItemContent(private val items: List<Msg>) {
  @Composable
  fun LazyItemScope.Content(i: Int) {
    // Throws if i is outside items, so the item count given to the lazy list must match this
    // list's size.
    val msg: Msg = items[i]
    MessageBubble(msg)
    Spacer(Modifier.height(Space.sm))
  }
}
