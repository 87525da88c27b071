package com.lordavan.recall

object ConversationItemsNullKey : (Any) -> Any? {
  /**
   * Returns null for any argument; the argument itself is ignored.
   */
  override fun invoke(i: Any): Any? = null
}
