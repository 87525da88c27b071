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
     * Stores this row's media in the shared toDelete state.
     */
    override fun invoke() {
        toDelete.value = media
    }
}
