/*
 * Collects a real name, account, phone number and SMS code for binding an Alipay account, then
 * submits them through CashViewModel after a confirmation dialog. Four text watchers mirror the
 * input fields into nullable properties, and the buttons read those properties instead of the
 * views. The code button starts a 60-second lockout and asks the view model for a code.
 * subscribeUi ties view-model output to toasts and, on a bind result, to an AlipayBoundEvent
 * broadcast and closing the screen.
 */
package com.lanretra.tao.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanretra.tao.R
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.viewmodels.CashViewModel
import common.kit.app.event.AlipayBoundEvent
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton
import org.jetbrains.anko.yesButton

class BindAlipayActivity : BaseActivity() {
    /**
     * Each of these stays null until its field is first edited; after the field is cleared it
     * becomes an empty string, so the checks use isNullOrBlank to cover both cases.
     */
    private var account: String? = null
    private var phone: String? = null
    private var code: String? = null
    private var username: String? = null
    /**
     * Assigned in initViews before subscribeUi runs, which observes its LiveData.
     */
    lateinit var viewModel: CashViewModel
    /**
     * Created only on the first code request, so onDestroy must check isInitialized before
     * cancelling.
     */
    private lateinit var countDownTimer: CountDownTimer


    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_add_alipay)
        setToolbar(findViewById(R.id.toolbar))
        findViewById<TextView>(R.id.toolbar_title).run {
            text = "添加支付宝账号"
        }

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onHomeAsUpClick()
        }

        // Must come before subscribeUi at the end of this method, or the lateinit access there
        // would throw.
        viewModel = ViewModelProviders.of(this).get(CashViewModel::class.java)
        findViewById<EditText>(R.id.nameText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                p0?.let {
                    username = p0.toString()
                }
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }
        })
        findViewById<EditText>(R.id.accountText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                p0?.let {
                    account = p0.toString()
                }
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }
        })
        findViewById<EditText>(R.id.phoneEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                p0?.let {
                    phone = p0.toString()
                }
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }
        })
        findViewById<EditText>(R.id.editText5).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                p0?.let {
                    code = p0.toString()
                }
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }
        })
        findViewById<Button>(R.id.btn_binding).setOnClickListener {
            // The fields are checked in a fixed order: name, account, phone, code. Only the first
            // missing one is reported, and the handler returns without showing the dialog.
            if (username.isNullOrBlank()) {
                val  mToast = Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT)
                mToast.show()
                return@setOnClickListener
            }
            if (account.isNullOrBlank()) {
                val  mToast = Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT)
                mToast.show()
                return@setOnClickListener
            }
            if (phone.isNullOrBlank()) {
                val  mToast = Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT)
                mToast.show()
                return@setOnClickListener
            }
            if (code.isNullOrBlank()) {
                val  mToast = Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT)
                mToast.show()
                return@setOnClickListener
            }

            alert("支付宝以及姓名一经绑定将无法修改，确认提交") {
                // The view model is called only if the user confirms; the negative button just
                // dismisses the dialog.
                this.yesButton { viewModel.setAlipay(this@BindAlipayActivity, true, account, username, phone, code) }
                noButton{}
            }.show()

        }
        findViewById<Button>(R.id.btnCode).setOnClickListener {
            // A blank phone number shows an inline error on the field, and no timer is started.
            if (phone.isNullOrBlank()) {
                val edit = findViewById<EditText>(R.id.phoneEditText)
                edit.error = getString(R.string.no_empty)
                return@setOnClickListener
            }
            val btn = findViewById<Button>(R.id.btnCode)
            // The button stays disabled for the full countdown, whatever getCode later reports, so
            // only one timer runs at a time.
            btn.isEnabled = false

            countDownTimer = object: CountDownTimer(60*1000, 1000) {
                override fun onTick(p0: Long) {
                    // Integer division turns the remaining milliseconds into whole seconds: 59,400
                    // ms gives 59.
                    var i = p0/1000
                    val btn = findViewById<Button>(R.id.btnCode)
                    btn.text = "重发" + i + "S"
                }

                override fun onFinish() {
                    val btn = findViewById<Button>(R.id.btnCode)
                    btn.isEnabled = true
                    btn.text = "获取验证码"
                }

            }.start()
            // The phone value is non-null here because the blank check above returned early
            // otherwise.
            viewModel.getCode(this, phone!!, "setAlipay")
        }
        // Copies a fixed text to the system clipboard and confirms with a toast.
        findViewById<Button>(R.id.button15).setOnClickListener {
            val myClipboard = (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
            val clip = ClipData.newPlainText("Label", "woyaonayouhui")
            myClipboard.primaryClip = clip
            val  mToast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT)
            mToast.show()
        }
        subscribeUi()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks from updating the button after the activity is gone.
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
    }

    fun subscribeUi() {
        viewModel.message.observe(this, Observer {
            // Shows each message the view model posts as a short toast.
            val  mToast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            mToast.show()
        })
        viewModel.alipayResult.observe(this, Observer {
            // Any emitted value counts as success. The event is posted before finish so that other
            // EventBus subscribers learn about the new binding.
            EventBus.getDefault().post(AlipayBoundEvent())
            // 结束页面
            finish()
        })
    }
}
