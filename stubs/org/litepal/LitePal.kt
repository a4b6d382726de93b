// Stand-in for LitePal 3.x (org.litepal.LitePal): stores LitePalSupport models in SQLite through Android's
// SQLiteDatabase, one table per model class (named after it) with a column per int, long, double or String field,
// found by reflection. A field named id holds the row id; saving a row whose unique column matches an earlier row
// replaces that row.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object LitePal {
    private const val DATABASE_NAME = "litepal.db"
    private var context: Context? = null
    private var database: SQLiteDatabase? = null

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
        database = null
    }

    @JvmStatic
    @Synchronized
    fun getDatabase(): SQLiteDatabase =
        database ?: context!!.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null).also { database = it }

    @JvmStatic
    fun order(column: String): FluentQuery = FluentQuery(column)

    @JvmStatic
    fun deleteAll(modelClass: Class<*>): Int = table(modelClass).let { getDatabase().delete(it, null, null) }

    internal fun save(model: LitePalSupport): Boolean {
        val modelClass = model.javaClass
        val values = ContentValues()
        for (field in columns(modelClass)) {
            when (val value = field.get(model)) {
                null -> values.putNull(field.name)
                is Int -> values.put(field.name, value)
                is Long -> values.put(field.name, value)
                is Double -> values.put(field.name, value)
                is String -> values.put(field.name, value)
            }
        }
        val id = getDatabase().insertWithOnConflict(table(modelClass), null, values, SQLiteDatabase.CONFLICT_REPLACE)
        if (id == -1L) return false
        idField(modelClass)?.set(model, id)
        return true
    }

    internal fun <T> find(modelClass: Class<T>, orderBy: String): List<T> {
        val found = ArrayList<T>()
        getDatabase().query(table(modelClass), null, null, null, null, null, orderBy).use { cursor ->
            val fields = columns(modelClass) + listOfNotNull(idField(modelClass))
            while (cursor.moveToNext()) {
                val model = modelClass.getDeclaredConstructor().newInstance()
                for (field in fields) {
                    readColumn(cursor, cursor.getColumnIndexOrThrow(field.name), field, model)
                }
                found.add(model)
            }
        }
        return found
    }

    // the table of a model class, created on first use
    private fun table(modelClass: Class<*>): String {
        val name = modelClass.simpleName.lowercase()
        val definitions = listOf("id INTEGER PRIMARY KEY AUTOINCREMENT") + columns(modelClass).map { field ->
            val unique = if (field.getAnnotation(Column::class.java)?.unique == true) " UNIQUE" else ""
            "${field.name} ${sqlType(field.type)}$unique"
        }
        getDatabase().execSQL("CREATE TABLE IF NOT EXISTS $name (${definitions.joinToString()})")
        return name
    }

    private fun columns(modelClass: Class<*>): List<Field> = modelClass.declaredFields.filter { field ->
        !Modifier.isStatic(field.modifiers) && !Modifier.isTransient(field.modifiers) && field.name != "id" &&
            field.getAnnotation(Column::class.java)?.ignore != true && sqlType(field.type) != null
    }.onEach { it.isAccessible = true }

    private fun idField(modelClass: Class<*>): Field? =
        modelClass.declaredFields.firstOrNull { it.name == "id" }?.also { it.isAccessible = true }

    private fun sqlType(type: Class<*>): String? = when (type) {
        Int::class.javaPrimitiveType, Long::class.javaPrimitiveType -> "INTEGER"
        Double::class.javaPrimitiveType -> "REAL"
        String::class.java -> "TEXT"
        else -> null
    }

    private fun readColumn(cursor: Cursor, index: Int, field: Field, model: Any?) {
        when (field.type) {
            Int::class.javaPrimitiveType -> field.setInt(model, cursor.getInt(index))
            Long::class.javaPrimitiveType -> field.setLong(model, cursor.getLong(index))
            Double::class.javaPrimitiveType -> field.setDouble(model, cursor.getDouble(index))
            String::class.java -> field.set(model, if (cursor.isNull(index)) null else cursor.getString(index))
        }
    }
}
