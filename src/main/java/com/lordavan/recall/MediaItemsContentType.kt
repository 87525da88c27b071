/*
 * Turns a per-media contentType lambda into an index-based lookup over items.
 */
package com.lordavan.recall

class MediaItemsContentType(private val contentType: (Media) -> Any?, private val items: List<Media>) : (Int) -> Any? {
        override fun invoke(i: Int): Any? = contentType(items[i])
      }
