// Stand-in for AndroidX's ComponentActivity (not served here): an Activity that keeps its Compose content.
package androidx.activity

import android.app.Activity
import androidx.compose.runtime.Composable

open class ComponentActivity : Activity() {
  var content: @Composable () -> Unit = {}
}
