// Stand-in for the view accessors that the retired kotlin-android-extensions plugin generated for activity_nine_child_layout.xml
package kotlinx.android.synthetic.main.activity_nine_child_layout

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.lanretra.tao.R

val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.toolbar_title: TextView get() = findViewById<TextView>(R.id.toolbar_title)
val Activity.mRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)
val Activity.appBar: AppBarLayout get() = findViewById<AppBarLayout>(R.id.appBar)
val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
val Activity.productLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.productLayout)
