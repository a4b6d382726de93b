// Stand-in for LitePal 3.x Kotlin extensions (org.litepal.extension): find<T>() and LitePal.deleteAll<T>().
package org.litepal.extension

import org.litepal.FluentQuery
import org.litepal.LitePal

inline fun <reified T> FluentQuery.find(): List<T> = find(T::class.java)

inline fun <reified T> LitePal.deleteAll(): Int = deleteAll(T::class.java)
