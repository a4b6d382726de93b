package app.loading

import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.lanretra.tao.R

class LoadingDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      var builder: AlertDialog.Builder?
        builder = AlertDialog.Builder(activity,R.style.DialogNoTitleStyle)
        builder.setView( LayoutInflater.from(activity).inflate(R.layout.loading_dialog,null).apply {
            (findViewById<ImageView>(R.id.loading).background as Animatable).start()
        })
        return builder.create()
    }


    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
        }

    }

    override fun dismiss() {
        dismissAllowingStateLoss()
    }



    private var views: HashMap<Int, View?>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }
    /**
     * Finds a view by its resource id in this fragment's view and caches the result.
     *
     * @param id the resource id of the view
     * @return the view, or `null` if the fragment has no view or the view does not exist
     */
    fun findCachedView(id: Int): View? {
        if (views == null) {
            views = HashMap()
        }
        var v: View? = views!![id]
        if (v == null) {
            val findViewById = view ?: return v
            v = findViewById.findViewById(id)
            views!![id] = v
        }
        return v
    }
    fun clearCachedViews() {
        if (views != null) {
            views!!.clear()
        }
    }
}
