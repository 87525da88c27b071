/*
 * Turns a per-message key lambda into an index-based key lookup over items.
 */
package com.lordavan.recall

class ConversationItemsKey(private val key: (Msg) -> Any, private val items: List<Msg>) : (Int) -> Any {
  override fun invoke(i: Int): Any = key(items[i])
}
