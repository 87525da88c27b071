package com.lordavan.recall

/**
 * Maps an item index to the content type of the item at that position.
 */
class ItemContentTypeAt(
    private val contentType: (Media) -> Any?,
    private val items: List<Media>,
) : (Int) -> Any? {
    /**
     * index must be in 0 until items.size, or items[index] throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
