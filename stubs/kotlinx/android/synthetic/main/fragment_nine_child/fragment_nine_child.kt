// Stand-in for the view accessors that the retired kotlin-android-extensions plugin generated for fragment_nine_child.xml
package kotlinx.android.synthetic.main.fragment_nine_child

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanretra.tao.R

val Fragment.mRecyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
