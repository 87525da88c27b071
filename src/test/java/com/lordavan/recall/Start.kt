/*
 * startApp builds MainActivity under Robolectric and sets the content its setContent stored. It
 * then runs the test block with the activity. The start test renders the opening screen to a PNG
 * in target.
 */
@file:OptIn(ExperimentalTestApi::class)

package com.lordavan.recall

import androidx.compose.ui.graphics.asSkiaBitmap
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.runComposeUiTest
import java.io.File
import org.jetbrains.skia.EncodedImageFormat
import org.jetbrains.skia.Image
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

fun startApp(block: ComposeUiTest.(MainActivity) -> Unit) = runComposeUiTest {
  // setup() drives onCreate, which is where the content gets stored.
  val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  // Draws what onCreate stored, since the activity itself shows nothing.
  setContent(activity.content)
  block(activity)
}

@RunWith(RobolectricTestRunner::class)
class Start {
  @Test
  fun start() = startApp {
    val png = Image.makeFromBitmap(onRoot().captureToImage().asSkiaBitmap()).encodeToData(EncodedImageFormat.PNG)!!
    File("target/recall.png").writeBytes(png.bytes)
  }
}
