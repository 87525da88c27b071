package com.lordavan.recall

import android.media.MediaPlayer
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Item content for the voice list: a [VoiceRow] for the recording at the given index,
 * followed by a spacer.
 */
internal class VoiceItemContent(
    private val items: List<Media>,
    private val playingId: MutableState<Long>,
    private val player: MutableState<MediaPlayer?>,
    private val toDelete: MutableState<Media?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside items throws before any row is drawn.
        val recording: Media = items[index]
        // At most the row whose id equals the shared playingId shows as playing.
        val isPlaying: Boolean = playingId.value == recording.id
        // Handlers are kept across recompositions as long as the recording is unchanged.
        val onToggle = remember(recording) { ToggleClick(recording, playingId, player) }
        val onDelete = remember(recording) { DeleteClick(recording, toDelete) }
        VoiceRow(
            recording = recording,
            isPlaying = isPlaying,
            onToggle = onToggle,
            onDelete = onDelete,
        )
        // Added after every row, so the last row is also followed by space.
        Spacer(Modifier.height(Space.md))
    }
}
