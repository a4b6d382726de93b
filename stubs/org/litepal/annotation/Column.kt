// Stand-in for LitePal 3.x (org.litepal.annotation.Column): marks a model field as a unique column or as not stored.
package org.litepal.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Column(val unique: Boolean = false, val ignore: Boolean = false)
