// Stand-in for the view accessors that the retired kotlin-android-extensions plugin generated for activity_search_result.xml
package kotlinx.android.synthetic.main.activity_search_result

import android.app.Activity
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanretra.tao.R

val Activity.mRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)
val Activity.change: TextView get() = findViewById<TextView>(R.id.change)
val Activity.et_search: EditText get() = findViewById<EditText>(R.id.et_search)
val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
val Activity.imageButton2: ImageButton get() = findViewById<ImageButton>(R.id.imageButton2)
val Activity.radio1: TextView get() = findViewById<TextView>(R.id.radio1)
val Activity.radio2: TextView get() = findViewById<TextView>(R.id.radio2)
val Activity.radio3: TextView get() = findViewById<TextView>(R.id.radio3)
val Activity.radio4: LinearLayout get() = findViewById<LinearLayout>(R.id.radio4)
val Activity.priceText: TextView get() = findViewById<TextView>(R.id.priceText)
val Activity.btnSearch: TextView get() = findViewById<TextView>(R.id.btnSearch)
val Activity.btnTop: TextView get() = findViewById<TextView>(R.id.btnTop)
