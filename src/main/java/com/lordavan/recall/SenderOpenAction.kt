/*
 * A click action that stores sender bucket b in open, replacing any earlier value.
 */
package com.lordavan.recall

import androidx.compose.runtime.MutableState

class SenderOpenAction(private val b: SenderBucket, private val open: MutableState<SenderBucket?>) : () -> Unit {
          override fun invoke() {
            open.value = b
          }
        }
