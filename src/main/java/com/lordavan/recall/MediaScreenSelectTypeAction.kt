/*
 * A click action that selects media type i by writing it into typeIdx.
 */
package com.lordavan.recall

import androidx.compose.runtime.MutableState

class MediaScreenSelectTypeAction(private val i: Int, private val typeIdx: MutableState<Int>) : () -> Unit {
        override fun invoke() {
          typeIdx.value = i
        }
      }
