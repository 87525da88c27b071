// Stand-in for AndroidX's setContent (not served here): stores the content for the host to draw.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
  // This stub only stores the content, unlike AndroidX, which installs it in a ComposeView as the
  // content view.
  this.content = content
}
