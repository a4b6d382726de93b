// Stand-in for the view accessors that the retired kotlin-android-extensions plugin generated for activity_product_list.xml
package kotlinx.android.synthetic.main.activity_product_list

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanretra.tao.R

val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.toolbar_title: TextView get() = findViewById<TextView>(R.id.toolbar_title)
val Activity.mRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)
val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
val Activity.allSelected: CheckBox get() = findViewById<CheckBox>(R.id.allSelected)
val Activity.btnDelete: Button get() = findViewById<Button>(R.id.btnDelete)
val Activity.bottomLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.bottomLayout)
