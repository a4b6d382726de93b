package com.lanretra.tao.utils

import android.content.Context
import android.content.pm.PackageManager

object PlatformUtil {

    /**
     * 手机上是否装了包名为 packageName 的应用（微信、QQ）
     */
    fun isInstallApp(context: Context?, packageName: String): Boolean {
        if (context == null) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
