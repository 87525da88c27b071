/*
 * Draws a media type label in bold when typeIdx equals its index i, and in normal weight
 * otherwise.
 */
package com.lordavan.recall

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class MediaScreenTypeLabel(private val label: String, private val i: Int, private val typeIdx: MutableState<Int>) {
        @Composable
        fun Content() {
          // Reading typeIdx.value here makes the label recompose whenever the selection changes.
          Text(label, fontSize = 13.sp, fontWeight = if (typeIdx.value == i) FontWeight.Bold else FontWeight.Normal)
        }
      }
