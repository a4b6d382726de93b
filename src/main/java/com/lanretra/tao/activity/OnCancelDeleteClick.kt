/*
 * An empty dialog callback: invoking it with a DialogInterface does nothing.
 */
package com.lanretra.tao.activity

import android.content.DialogInterface

object OnCancelDeleteClick : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {

    }
}
