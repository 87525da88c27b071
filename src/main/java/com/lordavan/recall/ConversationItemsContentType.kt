/*
 * Turns a per-message contentType lambda into the index-based lookup that lazy lists use.
 */
package com.lordavan.recall

class ConversationItemsContentType(private val contentType: (Msg) -> Any?, private val items: List<Msg>) : (Int) -> Any? {
  override fun invoke(i: Int): Any? = contentType(items[i])
}
