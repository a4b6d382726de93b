// Stand-in for Anko 0.10 (org.jetbrains.anko, Toasts.kt): Context.toast(message).
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
