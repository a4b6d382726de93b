package com.lanretra.tao.base

import androidx.fragment.app.FragmentActivity
import app.loading.LoadingDialogFragment
import com.lanretra.tao.module.HttpResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 接口回调：code 为 200 时 onSuccess(data, msg)，否则 onFailed(msg, code)；网络错误 onFailed(错误信息, null)。
 * isShow 为 true 时请求期间显示加载框
 */
abstract class BaseObserver<T> @JvmOverloads constructor(
    private val context: FragmentActivity,
    private val isShow: Boolean = false
) : Observer<HttpResult<T>> {
    private var loadingDialog: LoadingDialogFragment? = null

    override fun onSubscribe(d: Disposable) {
        if (isShow) {
            loadingDialog = LoadingDialogFragment()
            loadingDialog!!.show(context.fragmentManager, "loading")
        }
    }

    override fun onNext(result: HttpResult<T>) {
        if (result.code == 200) {
            onSuccess(result.data, result.msg)
        } else {
            onFailed(result.msg, result.code)
        }
    }

    override fun onError(e: Throwable) {
        dismissLoading()
        onFailed(e.message, null)
    }

    override fun onComplete() {
        dismissLoading()
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    abstract fun onSuccess(data: T?, msg: String?)

    abstract fun onFailed(msg: String?, code: Int?)
}
