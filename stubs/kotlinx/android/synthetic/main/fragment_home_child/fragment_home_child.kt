// Stand-in for the view accessors that the retired kotlin-android-extensions plugin generated for fragment_home_child.xml
package kotlinx.android.synthetic.main.fragment_home_child

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.lanretra.tao.R

val Fragment.cateRecyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.cateRecyclerView)
val Fragment.mRecyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
val Fragment.swipeRefresh: SwipeRefreshLayout get() = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
val Fragment.appBarLayout: AppBarLayout get() = view!!.findViewById<AppBarLayout>(R.id.appBarLayout)
val Fragment.radio1: View get() = view!!.findViewById<View>(R.id.radio1)
val Fragment.radio2: View get() = view!!.findViewById<View>(R.id.radio2)
val Fragment.radio3: View get() = view!!.findViewById<View>(R.id.radio3)
val Fragment.radio4: View get() = view!!.findViewById<View>(R.id.radio4)
val Fragment.priceText: TextView get() = view!!.findViewById<TextView>(R.id.priceText)
val Fragment.btnTop: View get() = view!!.findViewById<View>(R.id.btnTop)
