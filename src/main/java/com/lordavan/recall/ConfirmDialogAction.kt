/*
 * Calls onConfirm first and then onDismiss, as one no-argument click action.
 */
package com.lordavan.recall

class ConfirmDialogAction(private val onConfirm: () -> Unit, private val onDismiss: () -> Unit) : () -> Unit {
  override fun invoke() {
    onConfirm()
    onDismiss()
  }
}
