// Stand-in for the view accessors that the retired kotlin-android-extensions plugin generated for activity_product_head_list.xml
package kotlinx.android.synthetic.main.activity_product_head_list

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanretra.tao.R

val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.toolbar_title: TextView get() = findViewById<TextView>(R.id.toolbar_title)
val Activity.mRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)
val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
val Activity.radioGroup: View get() = findViewById<View>(R.id.radioGroup)
val Activity.change: View get() = findViewById<View>(R.id.change)
val Activity.radio1: View get() = findViewById<View>(R.id.radio1)
val Activity.radio2: View get() = findViewById<View>(R.id.radio2)
val Activity.radio3: View get() = findViewById<View>(R.id.radio3)
val Activity.radio4: View get() = findViewById<View>(R.id.radio4)
val Activity.priceText: TextView get() = findViewById<TextView>(R.id.priceText)
val Activity.btnTop: View get() = findViewById<View>(R.id.btnTop)
