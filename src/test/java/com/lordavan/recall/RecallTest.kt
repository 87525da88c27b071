/*
 * Robolectric UI tests run the real app through startApp. They seed recall.db directly through
 * their own writable handle and then check the screens, the intents that are started, player
 * states and the rows that remain. The tab order, sort orders and delete flow tested here follow
 * RecallApp and RecallDb.
 */
package com.lordavan.recall

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class RecallTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Opens the same recall.db the app opens, creating its tables, so rows inserted here appear on
   * screen.
   */
  private val db = RecallDb(app).writableDatabase

  /**
   * Writes a decodable 2x2 PNG under any name and type; only its existence matters for video and
   * voice rows.
   */
  private fun media(type: String, name: String) = File(app.filesDir, name).also {
    Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it.outputStream())
    db.execSQL("INSERT INTO media(type, path) VALUES (?, ?)", arrayOf(type, it.path))
  }

  private fun rows(table: String) = db.rawQuery("SELECT * FROM $table", null).use { it.count }

  private fun ComposeUiTest.above(a: String, b: String) =
    assertTrue(onNodeWithText(a).getUnclippedBoundsInRoot().top < onNodeWithText(b).getUnclippedBoundsInRoot().top)

  /** Cancel keeps all (check); the dialog's Delete removes name. */
  private fun ComposeUiTest.deleteFirst(name: String, check: () -> Unit) {
    // Index 0 is the first row's button, before any dialog opens.
    onAllNodesWithText("Delete")[0].performClick()
    onNodeWithText("Cancel").performClick()
    check()
    onAllNodesWithText("Delete")[0].performClick()
    // Restricted to the dialog, because the row buttons carry the same "Delete" text.
    onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
    onNodeWithText(name).assertDoesNotExist()
  }

  @Test
  fun startShowsTabs() = startApp {
    listOf("Messages", "Media", "Voice").forEach { onNodeWithText(it).assertExists() }
  }

  @Test
  fun messages() {
    // Inserted ids are 1, 2 and 3 in order; Ann's newest id (3) beats Bob's (1), so Ann is listed
    // first.
    db.execSQL("INSERT INTO msg(sender, text) VALUES (?, ?), (?, ?), (?, ?)", arrayOf("Bob", "yo", "Ann", "hi", "Ann", "bye"))
    startApp {
      above("Ann (2)", "Bob (1)")
      onNodeWithText("Ann (2)").performClick()
      above("hi", "bye")
      onNodeWithText("yo").assertDoesNotExist()
      onNodeWithText("Back").performClick()
      // Cancel leaves all three rows; confirming removes both of Ann's messages.
      deleteFirst("Ann (2)") { assertEquals(3, rows("msg")) }
      onNodeWithText("Bob (1)").assertExists()
      assertEquals(1, rows("msg"))
    }
  }

  @Test
  fun media() {
    val image = media("image", "a.png")
    val video = media("video", "v.mp4")
    startApp { activity ->
      onNodeWithText("Media").performClick()
      // The Images type is selected at start, so video rows are filtered out.
      onNodeWithText("v.mp4").assertDoesNotExist()
      onNodeWithText("a.png").performClick()
      onNodeWithText("Share").performClick()
      // The started intent is the chooser; the real ACTION_SEND is unwrapped from its
      // EXTRA_INTENT.
      val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
      assertEquals(Intent.ACTION_SEND, send.action)
      assertEquals(Uri.fromFile(image), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
      onNodeWithText("Close").performClick()
      onNodeWithText("Videos").performClick()
      onNodeWithText("a.png").assertDoesNotExist()
      onNodeWithText("v.mp4").performClick()
      val view = shadowOf(activity).nextStartedActivity
      assertEquals(listOf(Intent.ACTION_VIEW, Uri.fromFile(video), "video/*"), listOf(view.action, view.data, view.type))
      deleteFirst("v.mp4") { assertTrue(video.exists()) }
      assertTrue(!video.exists() && rows("media") == 1)
    }
  }

  @Test
  fun voice() {
    val notes = listOf(media("voice", "n1.ogg"), media("voice", "n2.ogg"))
    // A 1000 ms duration registered for each path lets the shadow player prepare and start.
    notes.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.path), ShadowMediaPlayer.MediaInfo(1000, 0)) }
    val players = ArrayList<ShadowMediaPlayer>()
    // Records every MediaPlayer's shadow in creation order, so players[0] belongs to the first
    // Play tap.
    ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
    startApp {
      onNodeWithText("Voice").performClick()
      onAllNodesWithText("Play")[0].performClick()
      assertEquals(listOf(DataSource.toDataSource(notes[0].path), State.STARTED), listOf(players[0].dataSource, players[0].state))
      // The first row now shows Stop, so exactly one Play button is left: the second note's.
      onNodeWithText("Play").performClick()
      // Starting the second note released the first player.
      assertEquals(listOf(State.END, State.STARTED), players.map { it.state })
      onNodeWithText("Stop").performClick()
      assertEquals(State.END, players[1].state)
      onNodeWithText("Stop").assertDoesNotExist()
      deleteFirst("n1.ogg") { assertTrue(notes[0].exists()) }
      // Confirming removed n1.ogg's file as well as its row.
      assertTrue(!notes[0].exists())
    }
  }
}
