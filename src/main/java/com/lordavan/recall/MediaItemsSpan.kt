/*
 * Turns a per-media grid span lambda into the index-based span callback. The grid's span scope is
 * passed through unchanged.
 */
package com.lordavan.recall

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class MediaItemsSpan(
        private val span: (LazyGridItemSpanScope, Media) -> GridItemSpan,
        private val items: List<Media>,
      ) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
        override fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan =
          span(scope, items[i])
      }
