package com.lordavan.recall

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class MediaItemsSpan(
        private val span: (LazyGridItemSpanScope, Media) -> androidx.compose.foundation.lazy.grid.GridItemSpan,
        private val items: List<Media>,
      ) : (LazyGridItemSpanScope, Int) -> androidx.compose.foundation.lazy.grid.GridItemSpan {
        /**
         * Resolves the span for the media at index i and passes the scope through unchanged.
         */
        override fun invoke(scope: LazyGridItemSpanScope, i: Int): androidx.compose.foundation.lazy.grid.GridItemSpan =
          span(scope, items[i])
      }
