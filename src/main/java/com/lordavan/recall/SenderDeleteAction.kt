/*
 * A click action that stores sender bucket b in toDelete, replacing any earlier value.
 */
package com.lordavan.recall

import androidx.compose.runtime.MutableState

class SenderDeleteAction(private val b: SenderBucket, private val toDelete: MutableState<SenderBucket?>) : () -> Unit {
          override fun invoke() {
            toDelete.value = b
          }
        }
