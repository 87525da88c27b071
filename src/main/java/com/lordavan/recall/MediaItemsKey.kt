/*
 * Turns a per-media key lambda into an index-based key lookup over items.
 */
package com.lordavan.recall

class MediaItemsKey(private val key: (Media) -> Any, private val items: List<Media>) : (Int) -> Any {
        override fun invoke(i: Int): Any = key(items[i])
      }
