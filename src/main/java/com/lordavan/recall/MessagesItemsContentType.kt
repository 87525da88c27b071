/*
 * Turns a per-sender-bucket contentType lambda into an index-based lookup over items.
 */
package com.lordavan.recall

class MessagesItemsContentType(private val contentType: (SenderBucket) -> Any?, private val items: List<SenderBucket>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
  }
