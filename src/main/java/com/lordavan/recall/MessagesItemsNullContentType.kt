/*
 * Gives every sender row in the message list one shared null content type.
 */
package com.lordavan.recall

object MessagesItemsNullContentType : (Any) -> Any? {
  /**
   * Returns null for any argument; the argument itself is ignored.
   */
  override fun invoke(item: Any): Any? = null
}
