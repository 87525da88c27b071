/*
 * Turns a per-sender-bucket key lambda into an index-based lookup over items.
 */
package com.lordavan.recall

class MessagesItemsKey(private val key: (SenderBucket) -> Any, private val items: List<SenderBucket>) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
  }
