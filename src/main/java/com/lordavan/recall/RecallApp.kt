/*
 * Draws the whole UI in Compose, all read from one RecallDb: a tab row switches among a message
 * list grouped by sender, a grid of media files filtered by type, and a list of voice notes. Each
 * screen keeps its state in remembered MutableState. Queries run inside remember keyed on a reload
 * counter, so bumping the counter after a delete reruns them. Deletes go through ConfirmDelete,
 * which shows a dialog while a screen's toDelete holds an item. Voice playback shares one
 * MediaPlayer slot and one playing id through voiceScreenToggle.
 */
package com.lordavan.recall

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import java.io.File

/**
 * One msg table row; id sets the order and keys the conversation list.
 */
data class Msg(val id: Long, val sender: String, val text: String)

/**
 * One sender's messages in ascending id order, as built by RecallDb.senders.
 */
data class SenderBucket(val sender: String, val msgs: List<Msg>)

/**
 * type is the stored lowercase string, such as "image", "gif" or "voice"; path is an absolute file
 * path.
 */
data class Media(val id: Long, val type: String, val path: String)

object Space {
  val sm = 4.dp
  val md = 8.dp
}

fun mimeType(m: Media) = mapOf("video" to "video/*", "voice" to "audio/*", "document" to "*/*")[m.type] ?: "image/*"

fun openFile(ctx: Context, m: Media) {
  val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(m.path)), mimeType(m))
  // The read-permission flag lets the receiving app read the URI; startActivity throws
  // ActivityNotFoundException when no app handles the intent.
  ctx.startActivity(view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
}

fun shareFile(ctx: Context, m: Media) {
  val send = Intent(Intent.ACTION_SEND).setType(mimeType(m)).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(m.path)))
  // The send intent is wrapped in an untitled chooser, so the started intent is the chooser, and
  // ACTION_SEND sits in its EXTRA_INTENT.
  ctx.startActivity(Intent.createChooser(send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null))
}

/** Stops m if it plays, else plays m alone; m's end stops it. */
fun voiceScreenToggle(playingId: MutableState<Long>, player: MutableState<MediaPlayer?>, m: Media) {
  // Captured before the reset below, which would otherwise hide that m was the one playing.
  val wasPlaying = playingId.value == m.id
  // Any current player is released whichever item it plays, so at most one MediaPlayer ever
  // exists.
  player.value?.run { stop(); release() }
  player.value = null
  // -1 means nothing plays, the same value VoiceScreen starts with.
  playingId.value = -1
  // A second tap on the playing item only stops it.
  if (wasPlaying) return
  player.value = MediaPlayer().apply {
    setDataSource(m.path)
    // At the end, playingId still equals m.id, so this call takes the stop path and the row's
    // label returns to Play.
    setOnCompletionListener { voiceScreenToggle(playingId, player, m) }
    // prepare() is the blocking form, so start() runs only once the data is ready; it throws if
    // the path cannot be read, leaving playingId at -1.
    prepare()
    start()
  }
  playingId.value = m.id
}

@Composable
fun RecallApp(ctx: Context) {
  // One helper per composition, so recompositions reuse the same database connection.
  val db = remember { RecallDb(ctx) }
  val tab = remember { mutableStateOf(0) }
  Column {
    PrimaryTabRow(tab.value) {
      // Tab i is selected when tab.value equals i, and clicking it stores i; the label order must
      // match the branches below.
      listOf("Messages", "Media", "Voice").forEachIndexed { i, label -> Tab(tab.value == i, { tab.value = i }, text = { Text(label) }) }
    }
    when (tab.value) {
      0 -> MessagesScreen(db)
      1 -> MediaScreen(ctx, db)
      else -> VoiceScreen(db)
    }
  }
}

@Composable
fun MessagesScreen(db: RecallDb) {
  // Only a counter: incrementing it changes the key at the senders query, which forces
  // db.senders() to run again.
  val reload = remember { mutableStateOf(0) }
  val open = remember { mutableStateOf<SenderBucket?>(null) }
  val toDelete = remember { mutableStateOf<SenderBucket?>(null) }
  // The conversation shows the bucket's snapshot and is not re-read from the database.
  val msgs = open.value?.msgs
  if (msgs != null) {
    TextButton({ open.value = null }) { Text("Back") }
    LazyColumn {
      // Rows are keyed by message id and drawn in bucket order, oldest first.
      items(msgs.size, ConversationItemsKey({ it.id }, msgs), ConversationItemsContentType(ConversationItemsNullContentType, msgs)) { with(ConversationItemContent(msgs)) { Content(it) } }
    }
    // Returning here hides the sender list and its delete dialog while a conversation is open.
    return
  }
  // The query runs during composition, but only on first use and whenever reload changes.
  val senders = remember(reload.value) { db.senders() }
  LazyColumn {
    // Sender names are unique keys, because groupBy yields one bucket per sender.
    items(senders.size, MessagesItemsKey({ it.sender }, senders), MessagesItemsContentType(MessagesItemsNullContentType, senders)) {
      val s = senders[it]
      Row(Modifier.clickable(onClick = SenderOpenAction(s, open)).padding(8.dp)) {
        Column(Modifier.weight(1f)) {
          Text("${s.sender} (${s.msgs.size})")
          // last() never meets an empty list, since groupBy makes no empty buckets; it shows the
          // newest message.
          Text(s.msgs.last().text, maxLines = 1)
        }
        TextButton(SenderDeleteAction(s, toDelete)) { Text("Delete") }
      }
    }
  }
  // All of the sender's rows are removed; the reload bump then rebuilds the list without them.
  ConfirmDelete(toDelete) { db.deleteSender(it.sender); reload.value++ }
}

/**
 * Labels double as query types at the media query: "Images" becomes "image", "GIFs" becomes "gif",
 * "Documents" becomes "document".
 */
private val mediaTypes = listOf("Images", "Stickers", "GIFs", "Videos", "Documents")

@Composable
fun MediaScreen(ctx: Context, db: RecallDb) {
  val typeIdx = remember { mutableStateOf(0) }
  val reload = remember { mutableStateOf(0) }
  // Non-null replaces the grid with a view of that item plus Share and Close.
  val viewer = remember { mutableStateOf<Media?>(null) }
  val toDelete = remember { mutableStateOf<Media?>(null) }
  val v = viewer.value
  if (v != null) {
    Row {
      TextButton(ImageViewerShareAction(ctx, v)) { Text("Share") }
      TextButton({ viewer.value = null }) { Text("Close") }
    }
    // Decoded once per viewed item; decodeFile gives null for a file it cannot decode, and then no
    // image is drawn.
    remember(v) { BitmapFactory.decodeFile(v.path)?.asImageBitmap() }?.let { Image(it, v.path) }
    return
  }
  Row {
    mediaTypes.forEachIndexed { i, t -> TextButton(MediaScreenSelectTypeAction(i, typeIdx)) { MediaScreenTypeLabel(t, i, typeIdx).Content() } }
  }
  // Keyed on both index and reload, so switching type or deleting reruns the query.
  val items = remember(typeIdx.value, reload.value) { db.media(mediaTypes[typeIdx.value].lowercase().dropLast(1)) }
  // As many columns as fit at a minimum width of 120dp each.
  LazyVerticalGrid(GridCells.Adaptive(120.dp)) {
    items(items.size, MediaItemsKey({ it.id }, items), MediaItemsSpan({ _, _ -> GridItemSpan(1) }, items), MediaItemsContentType(MediaItemsNullContentType, items)) {
      with(MediaGridItemContent(items, ctx, viewer, toDelete)) { Content(it) }
    }
  }
  // Removes both the row and the file on disk before reloading.
  ConfirmDelete(toDelete) { db.deleteMedia(it); reload.value++ }
}

@Composable
fun VoiceScreen(db: RecallDb) {
  val reload = remember { mutableStateOf(0) }
  val playingId = remember { mutableStateOf(-1L) }
  // The one player slot shared with voiceScreenToggle.
  val player = remember { mutableStateOf<MediaPlayer?>(null) }
  val toDelete = remember { mutableStateOf<Media?>(null) }
  // Releases any player when the screen leaves composition, for example on a tab switch, so
  // playback stops with it.
  DisposableEffect(Unit) { onDispose { player.value?.release() } }
  // Only rows whose type is exactly "voice".
  val items = remember(reload.value) { db.media("voice") }
  LazyColumn {
    items(items.size, ItemKeyAt({ it.id }, items), ItemContentTypeAt(NullContentType, items)) { VoiceItemContent(items, playingId, player, toDelete)(this, it) }
  }
  ConfirmDelete(toDelete) { db.deleteMedia(it); reload.value++ }
}

@Composable
fun MessageBubble(msg: Msg) {
  // background comes before padding, so the tinted rounded shape also covers the padded area.
  Text(msg.text, Modifier.background(Color(0xFFD6E8FF), RoundedCornerShape(12.dp)).padding(8.dp))
}

@Composable
fun MediaTile(m: Media, onClick: () -> Unit, onDelete: () -> Unit) {
  Column {
    // clickable comes before padding, so the whole padded label responds to taps.
    Text(File(m.path).name, Modifier.clickable(onClick = onClick).padding(12.dp))
    TextButton(onDelete) { Text("Delete") }
  }
}

@Composable
fun VoiceRow(recording: Media, isPlaying: Boolean, onToggle: () -> Unit, onDelete: () -> Unit) {
  Row {
    Text(File(recording.path).name, Modifier.padding(12.dp))
    // The label follows isPlaying, which the caller derives from playingId.
    TextButton(onToggle) { Text(if (isPlaying) "Stop" else "Play") }
    TextButton(onDelete) { Text("Delete") }
  }
}

@Composable
fun <T> ConfirmDelete(toDelete: MutableState<T?>, delete: (T) -> Unit) {
  // No dialog while nothing is pending; the item is captured here, so the callback acts on this
  // value.
  val item = toDelete.value ?: return
  // Clearing the state removes the dialog on the next composition; a tap outside or Back also
  // calls it.
  val dismiss = { toDelete.value = null }
  AlertDialog(
    dismiss,
    { TextButton(ConfirmDialogAction({ delete(item) }, dismiss)) { Text("Delete") } },
    dismissButton = { TextButton(dismiss) { Text("Cancel") } },
    text = { Text("Delete?") },
  )
}
