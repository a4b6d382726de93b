// Stand-in for Anko 0.10 support-v4 commons (org.jetbrains.anko.support.v4, SupportIntents.kt), here for the
// androidx Fragment: Fragment.startActivity<T>(vararg extras).
package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)
