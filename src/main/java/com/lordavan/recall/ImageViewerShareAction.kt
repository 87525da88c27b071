/*
 * A click action that shares the held media through shareFile, using the given context.
 */
package com.lordavan.recall

import android.content.Context

class ImageViewerShareAction(private val ctx: Context, private val m: Media) : () -> Unit {
      override fun invoke() {
        shareFile(ctx, m)
      }
    }
