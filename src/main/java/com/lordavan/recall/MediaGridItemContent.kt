/*
 * Draws one media grid cell as a tile. Tapping it either sets viewer or calls openFile, and its
 * delete action stores the item in toDelete.
 */
package com.lordavan.recall

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class MediaGridItemContent(
    private val items: List<Media>,
    private val ctx: Context,
    private val viewer: MutableState<Media?>,
    private val toDelete: MutableState<Media?>,
  ) {
    @Composable
    fun LazyGridItemScope.Content(i: Int) {
      val m: Media = items[i]
      // images open in the in-app viewer, everything else is handed to another app
      MediaTile(m, { if (m.type == "sticker" || m.type == "gif" || m.type == "image") viewer.value = m else openFile(ctx, m) }, remember(m) { { toDelete.value = m } })
    }
  }
