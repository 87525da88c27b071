package com.lordavan.recall

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

/**
 * Toggle handler for a voice row: starts or stops playback of [media].
 */
internal class ToggleClick(
    private val media: Media,
    private val playingId: MutableState<Long>,
    private val player: MutableState<MediaPlayer?>,
) : () -> Unit {
    /**
     * Every row passes the same playingId and player state, so toggling always acts on that shared
     * state.
     */
    override fun invoke() {
        voiceScreenToggle(playingId, player, media)
    }
}
