// Stand-in for LitePal 3.x (org.litepal.crud.LitePalSupport): the base of a stored model, saved as one row of its table.
package org.litepal.crud

import org.litepal.LitePal

open class LitePalSupport {
    fun save(): Boolean = LitePal.save(this)
}
