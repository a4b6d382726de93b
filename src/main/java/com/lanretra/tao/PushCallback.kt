package com.lanretra.tao

import android.util.Log
import com.tencent.android.tpush.XGIOperateCallback

class PushCallback : XGIOperateCallback {
    override fun onSuccess(data: Any?, flag: Int) {
        Log.d("TPush", " XGPushManager success " + data)
    }

    override fun onFail(data: Any?, errCode: Int, msg: String?) {

    }
}
