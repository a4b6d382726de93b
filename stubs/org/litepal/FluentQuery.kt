// Stand-in for LitePal 3.x (org.litepal.FluentQuery): a query with an order, run by find.
package org.litepal

class FluentQuery internal constructor(private val orderBy: String) {
    fun <T> find(modelClass: Class<T>): List<T> = LitePal.find(modelClass, orderBy)
}
