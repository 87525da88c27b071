package com.lordavan.recall

/**
 * Maps an item index to the key of the item at that position.
 */
class ItemKeyAt(
    private val key: (Media) -> Any,
    private val items: List<Media>,
) : (Int) -> Any {
    /**
     * index must be in 0 until items.size, or items[index] throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
