/*
 * Shows the marketing text for an item, taken from a ShareViewModel scoped to the host activity,
 * and offers actions to open one of two external apps or copy text to the clipboard.
 * onActivityCreated fetches the shared view model, attaches every click listener and then
 * subscribes to the data. Each new value is stored in entity and shown on screen. The two copy
 * actions read entity, so they do nothing until the first value has arrived.
 */
package com.lanretra.tao.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.lanretra.tao.R
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.bean.CopyWritingEntity
import com.lanretra.tao.utils.Constant
import com.lanretra.tao.utils.PlatformUtil
import com.lanretra.tao.viewmodels.ShareViewModel

class ShareWritingFragment : BaseFragment() {
    var goodsId:String?=null
    companion object {
        fun newInstance(data: String): ShareWritingFragment {
            val fragment = ShareWritingFragment()
            fragment.goodsId=data
            return fragment
        }

    }
    /**
     * Latest value from the view model; it stays null until the observer first fires, so the copy
     * listeners skip their work before that.
     */
    var entity:CopyWritingEntity?=null
    lateinit var viewModel:ShareViewModel

    private fun subscribeUi() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed; "<br>"
        // tags become line breaks, so "a<br>b" shows as two lines.
        viewModel.getCopyWritingData().observe(viewLifecycleOwner, Observer {
            entity=it
            requireView().findViewById<TextView>(R.id.contentTextView).text=it.copywriting?.replace("<br>", "\n")
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping to the activity rather than this fragment lets this fragment see the same data
        // as other fragments of that activity.
        viewModel= ViewModelProviders.of(activity!!).get(ShareViewModel::class.java)

        requireView().findViewById<LinearLayout>(R.id.linearLayout3).setOnClickListener {

            // The launch is tried only if the package is installed; otherwise a long toast asks
            // the user to install the app.
            if (PlatformUtil.isInstallApp(context,"com.tencent.mm")){
                val intent = Intent()
                val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                intent.component = cmp
                // The component is started in its own task, not on top of this app's back stack.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }else{
                Toast.makeText(context,"您需要安装微信客户端",Toast.LENGTH_LONG).show()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout9).setOnClickListener {

            if (PlatformUtil.isInstallApp(context,"com.tencent.mobileqq")){
                val intent = Intent()
                val cmp = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity")
                intent.component = cmp
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }else{
                Toast.makeText(context,"您需要安装QQ客户端",Toast.LENGTH_LONG).show()
            }
        }
        // The clipboard gets the text with "<br>" turned into newlines, while Constant.COPYCONTENT
        // keeps the raw text with its tags.
        requireView().findViewById<Button>(R.id.button12).setOnClickListener {
            entity?.let {
                val clipboard: ClipboardManager =  activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip =  ClipData.newPlainText("Label",it.copywriting!!.replace("<br>", "\n"))
                Constant.COPYCONTENT=it.copywriting!!
                clipboard.setPrimaryClip(clip)
                val toast =
                    Toast.makeText(requireActivity(), "文案复制成功", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        // Same flow as the copywriting button, but for the taokouling field, with its own toast.
        requireView().findViewById<LinearLayout>(R.id.linearLayout5).setOnClickListener {
            entity?.let {
                val clipboard: ClipboardManager =   activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip =  ClipData.newPlainText("Label",it.taokouling!!.replace("<br>", "\n"))
                Constant.COPYCONTENT=it.taokouling!!
                clipboard.setPrimaryClip(clip)
                val toast =
                    Toast.makeText(requireActivity(), "淘口令复制成功", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        // Runs after the listeners are attached, so they exist before any data is shown.
        subscribeUi()
    }

    /**
     * Inflates without attaching to the container; the other methods reach the views through
     * requireView().
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_writing, container, false)
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
