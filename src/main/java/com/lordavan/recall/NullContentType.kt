package com.lordavan.recall

/**
 * Default content type for list items: every item has a `null` content type.
 */
object NullContentType : (Media) -> Any? {
    /**
     * A null type for every item lets any item reuse another's composition.
     */
    override fun invoke(media: Media): Any? = null
}
