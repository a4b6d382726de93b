/*
 * Shows a grid of a product's copywriting images, lets the user pick which ones to keep, and then
 * saves the picked images or hands them to the WeChat or QQ client. onActivityCreated reads
 * goodsId from the host intent, wires the grid, buttons and click rule, and then subscribes to the
 * activity-scoped ShareViewModel, whose data fills entity. The checkStatus flags on
 * entity.imageList are the shared state: the click listener and size keep at least one flag set,
 * and savePic and both event handlers read the flags to decide which images to fetch. Sharing
 * starts when a ShareQQEvent or ShareWxEvent arrives through EventBus, which is registered in
 * onActivityCreated and unregistered in onDestroyView.
 */
package com.lanretra.tao.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding2.view.RxView
import com.lanretra.tao.R
import com.lanretra.tao.activity.SharePosterActivity
import com.lanretra.tao.adapter.ShareImageAdapter
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.bean.CopyWritingEntity
import app.event.LabelHolder
import com.lanretra.tao.event.ShareQQEvent
import com.lanretra.tao.event.ShareWxEvent
import com.lanretra.tao.utils.Constant
import com.lanretra.tao.utils.ImageUtils
import com.lanretra.tao.utils.PlatformUtil
import com.lanretra.tao.viewmodels.ShareViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.support.v4.startActivity

class ShareSourceFragment: BaseFragment(){
    lateinit var viewModel: ShareViewModel
    lateinit var adapter: ShareImageAdapter
    lateinit var shareDialogFragment: ShareDialogFragment
    lateinit var saveDialogFragment: SaveDialogFragment
    /**
     * Set only by the observer in subscribeUi. size, savePic and the event handlers read it, so
     * calling them before the first emission throws because the lateinit is still unset.
     */
    lateinit var entity: CopyWritingEntity
    lateinit var goodsId:String
    lateinit var rxPermission: RxPermissions

    /**
     * Each emission replaces entity with the new object, so selections made on the previous list
     * are not carried over.
     */
    private fun subscribeUi() {
        viewModel.getCopyWritingData().observe(viewLifecycleOwner, Observer {
            entity =it
            if (!entity.imageList.isNullOrEmpty()) {
                // Preselects the first image so size starts at 1 on non-empty data, which matches
                // the click rule that never lets the count drop below one.
                entity.imageList!![0].checkStatus = true
            }
            view!!.findViewById<TextView>(R.id.totalSize).text = it.imageList?.size.toString()
            adapter.setNewData(it.imageList)
        })
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        val activity = requireActivity()
        // Scoping the ViewModel to the activity means any other fragment of the same activity that
        // asks for ShareViewModel gets this same instance.
        viewModel = ViewModelProviders.of(activity).get(ShareViewModel::class.java)
        adapter = ShareImageAdapter(null)

        rxPermission = RxPermissions(activity)


        val manager =
            GridLayoutManager(activity, 3)
        goodsId = activity.intent.getStringExtra("goodsId")
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = manager
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter

        shareDialogFragment = ShareDialogFragment()
        saveDialogFragment = SaveDialogFragment()

        // Toggling is free while more than one image is selected. With exactly one selected,
        // tapping that image shows a toast and leaves it on, and tapping an unselected image turns
        // it on. For example, with 3 selected, tapping a selected one gives 2; with 1 selected,
        // tapping it keeps 1.
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as CopyWritingEntity.ImageBean
                // size here is the fragment's property, recounted from entity on each read, not a
                // count kept by the adapter.
                if (size > 1) {
                    bean.checkStatus = !bean.checkStatus
                } else {
                    if (bean.checkStatus) {
                        Toast.makeText(requireActivity(), "至少选择一张图片", Toast.LENGTH_SHORT).show()
                    } else {
                        bean.checkStatus = !bean.checkStatus
                    }
                }
                requireView().findViewById<TextView>(R.id.currentSize).text = size.toString()
                adapter.notifyDataSetChanged()
            }

        // ensure emits true for a click only when both storage permissions are granted and false
        // otherwise, so the save runs only when it is allowed.
        RxView.clicks(requireView().findViewById<Button>(R.id.btnSave)).compose(
            RxPermissions(this).ensure(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
            .subscribe {
                if(it){
                    savePic()
                }else{
                    Toast.makeText(requireActivity(), "需要授权读写权限", Toast.LENGTH_SHORT).show()
                }

            }
        RxView.clicks(requireView().findViewById<Button>(R.id.btnShare)).compose(
            RxPermissions(this).ensure(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
            .subscribe {
                if(it){
                    // Only opens the dialog. The share itself runs when one of the share events
                    // below arrives.
                    shareDialogFragment.show(childFragmentManager,"")
                }else{
                    Toast.makeText(requireActivity(), "需要授权读写权限", Toast.LENGTH_SHORT).show()
                }
            }
        requireView().findViewById<TextView>(R.id.textView18).setOnClickListener {
            // Passes the same goodsId this fragment read from its host intent on to the poster
            // screen.
            startActivity<SharePosterActivity>("goodsId" to goodsId)
        }
        subscribeUi()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_source, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShareQQEvent) {
        // The handler is called on the main thread, but fetching the bitmaps and sharing happen
        // inside doAsync on a background thread.
        doAsync{
            val bitmaps =  ArrayList<Bitmap>()
            entity.imageList?.forEach {
                if (it.checkStatus){
                    // Only checked images are fetched, in list order.
                    bitmaps.add(ImageUtils.returnBitMap(it.url))
                }
            }
            shareImageToQQ(activity!!,bitmaps)
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShareWxEvent) {
        doAsync{
            val files =  ArrayList<File>()
            entity.imageList?.forEach {
                if (it.checkStatus){
                    // Each selected image is written through ImageUtils.saveFile under its
                    // filename plus ".png", and the resulting files are then shared.
                    files.add(ImageUtils.saveFile(ImageUtils.returnBitMap(it.url),it.filename+".png"))
                }
            }
            shareWeChat(activity!!,files)
        }
    }

    fun savePic(){
        // The dialog is shown before the background saving starts, so it is already visible while
        // the images are written.
        saveDialogFragment.show(childFragmentManager,"")
        doAsync{

                entity.imageList?.forEach {
                    if (it.checkStatus){
                        ImageUtils.saveFile(ImageUtils.returnBitMap(it.url),it.filename+".png")
                    }
                }
                // Posted only after the loop has gone through every selected image.
                EventBus.getDefault().post(LabelHolder(""))


        }
    }

 fun shareWeChat(context: Context, picFile: ArrayList<File>?) {
        // When the WeChat package is missing, the method shows a toast and launches nothing.
        if (PlatformUtil.isInstallApp(context, "com.tencent.mm")) {
            val shareIntent = Intent()
            val comp =
                ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
            shareIntent.component = comp
            shareIntent.type = "image/*"
            // ACTION_SEND_MULTIPLE lets the one intent carry every selected file as a list under
            // EXTRA_STREAM.
            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
            if (picFile != null) {
                val imageList =
                    ArrayList<Uri>()
                for (file in picFile) {
                    // Files that are missing or are not regular files are skipped, so the list can
                    // end up shorter than picFile.
                    if (file.isFile && file.exists()) {
                        val uri: Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(
                                context,
                                Constant.AUTHORITY,
                                file
                            )
                        } else {
                            uri = Uri.fromFile(file)
                        }
                        imageList.add(uri)
                    }
                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList)
            }
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Wrapping the intent in a chooser shows a system picker instead of opening the target
            // directly.
            context.startActivity(Intent.createChooser(shareIntent, "Share"))
        } else {
            Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shares a single image to the WeChat timeline screen. Unlike shareWeChat, it starts the
     * activity directly without a chooser, and it still launches with no image when the file is
     * absent.
     */
    fun shareWechatMoment(context: Context, picFile: File?) {
        if (PlatformUtil.isInstallApp(context, "com.tencent.mm")) {
            val shareIntent =
                Intent()
            val comp = ComponentName(
                "com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI"
            )
            shareIntent.component = comp
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "image/*"
            if (picFile != null && picFile.isFile && picFile.exists()) {
                val uri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(
                        context,
                        Constant.AUTHORITY,
                        picFile
                    )
                } else {
                    uri = Uri.fromFile(picFile)
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            }
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(shareIntent)
        } else {
            Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Instead of using FileProvider, each bitmap is inserted into MediaStore and the returned
     * content URI is shared. If the QQ package is missing, the method returns without any
     * feedback.
     */
    fun shareImageToQQ(context: Context, bitmap: List<Bitmap>) {
        if (PlatformUtil.isInstallApp(context, "com.tencent.mobileqq")) {
            try {

                val imageList = ArrayList<Uri>()
                for (bitmap1 in bitmap) {
                    // insertImage returns null when the insert fails, and Uri.parse of null
                    // throws, so the catch below turns that case into the toast as well.
                    imageList.add(Uri.parse(MediaStore.Images.Media.insertImage(context.contentResolver, bitmap1, null, null)))
                }
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList)
                shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                shareIntent.type = "image/*"
                shareIntent.component =
                    ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
                context.startActivity(Intent.createChooser(shareIntent, "Share"))
            } catch (ex: Exception) {
                Toast.makeText(context, "您需要安装QQ客户端", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call in onActivityCreated, so no events reach this fragment after
        // its view is gone.
        EventBus.getDefault().unregister(this)
    }
    // Number of currently selected images
    val size:Int
    get() {
        // Counts the entries whose checkStatus is true. A null imageList gives 0.
        var i = 0
        entity.imageList?.forEach {
            if (it.checkStatus){
                i++
            }
        }
        return i
    }
}
