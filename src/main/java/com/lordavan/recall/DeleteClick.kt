package com.lordavan.recall

import androidx.compose.runtime.MutableState

/**
 * Delete handler for a voice row: marks [media] as the recording pending deletion.
 */
internal class DeleteClick(
    private val media: Media,
    private val toDelete: MutableState<Media?>,
) : () -> Unit {
    /**
     * Passes this row's media and the shared toDelete state to setToDelete.
     */
    override fun invoke() {
        setToDelete(toDelete, media)
    }
}
