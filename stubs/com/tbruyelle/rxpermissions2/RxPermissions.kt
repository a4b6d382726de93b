// Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2.RxPermissions): answers whether the permissions
// are granted, from the real permission state (ContextCompat.checkSelfPermission); it shows no request dialog.
package com.tbruyelle.rxpermissions2

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class RxPermissions private constructor(private val context: Context) {
    constructor(activity: FragmentActivity) : this(activity as Context)

    constructor(fragment: Fragment) : this(fragment.requireContext())

    fun request(vararg permissions: String): Observable<Boolean> = Observable.just(Unit).compose(ensure(*permissions))

    fun <T> ensure(vararg permissions: String): ObservableTransformer<T, Boolean> = ObservableTransformer { trigger ->
        trigger.map {
            permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        }
    }
}
