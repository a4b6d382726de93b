package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.lanretra.tao.AppStart;
import com.lanretra.tao.R;
import com.lanretra.tao.event.LoginEvent;
import com.lanretra.tao.utils.SharePreferencesUtil;
import com.lanretra.tao.viewmodels.LoginViewModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shop.server.LocalShop;
import shop.server.ShopServer;

/** Registering, logging in, resetting the password and the WeChat login against the shop stand-in server, screen by screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final PostedEvents events = new PostedEvents();

    @Before
    public void startServer() {
        LocalShop.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void askCode(Activity activity, String phone) {
        type(activity, R.id.accountEditText, phone);
        activity.findViewById(R.id.tv_register_get_code).performClick();
    }

    private static void register(String phone, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        askCode(register, phone);
        Screens.waitUntil(() -> ShopServer.codeFor(phone) != null);
        type(register, R.id.codeEditText, ShopServer.codeFor(phone));
        type(register, R.id.passwordText, password);
        ((CheckBox) register.findViewById(R.id.checkBox)).setChecked(true);
        register.findViewById(R.id.btnConfirm).performClick();
        Screens.waitUntil(register::isFinishing);
    }

    private static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.accountEditText, phone);
        type(login, R.id.passwordText, password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void aNewPhoneRegistersWithTheIssuedCodeAndLogsInWithItsPassword() {
        register("15000000001", "secret1");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        LoginActivity login = logIn("15000000001", "secret1");
        Screens.waitUntil(login::isFinishing);

        assertFalse(SharePreferencesUtil.INSTANCE.readString("token").isEmpty());
        assertEquals("15000000001", SharePreferencesUtil.INSTANCE.readString("phone_number"));
        assertFalse(SharePreferencesUtil.INSTANCE.readString("id").isEmpty());
        assertFalse(SharePreferencesUtil.INSTANCE.readString("avatar").isEmpty());
        assertTrue(events.posted.get(0) instanceof LoginEvent);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        register("15000000002", "secret2");

        LoginActivity login = logIn("15000000002", "wrong");
        Screens.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertTrue(SharePreferencesUtil.INSTANCE.readString("token").isEmpty());
        assertTrue(events.posted.isEmpty());
    }

    @Test
    public void resettingThePasswordByCodeLetsTheNewOneLogIn() {
        register("15000000003", "old-secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        askCode(login, "15000000003");
        LoginViewModel viewModel = ViewModelProviders.of(login).get(LoginViewModel.class);
        Screens.waitUntil(() -> viewModel.getCodeResult().getValue() != null);
        type(login, R.id.codeEditText, ShopServer.codeFor("15000000003"));
        login.findViewById(R.id.forget).performClick();

        Intent reset = shadowOf(login).getNextStartedActivity();
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, reset).setup().get();
        type(password, R.id.et_forget_pwd_pwd, "new-secret");
        password.findViewById(R.id.btn_forget_pwd).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(password::isFinishing);

        LoginActivity again = logIn("15000000003", "new-secret");
        Screens.waitUntil(again::isFinishing);
        assertFalse(SharePreferencesUtil.INSTANCE.readString("token").isEmpty());
    }

    @Test
    public void anUnboundWechatBindsTheTypedPhoneByCodeAndThenLogsInDirectly() {
        register("15000000004", "secret4");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnWechat).performClick();
        Screens.waitUntil(() -> ((EditText) login.findViewById(R.id.accountEditText)).getError() != null);

        type(login, R.id.accountEditText, "15000000004");
        login.findViewById(R.id.btnWechat).performClick();
        Screens.waitUntil(login::isFinishing);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(PhoneVerifyActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(60015, bind.getIntExtra("type", 0));
        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, bind).setup().get();
        assertEquals(View.GONE, verify.findViewById(R.id.pwdLayout).getVisibility());
        AppStart.settle();
        String code = ShopServer.codeFor("15000000004");
        type(verify, R.id.codeEditText, code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btnConfirm).performClick();
        Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        type(verify, R.id.codeEditText, code);
        verify.findViewById(R.id.btnConfirm).performClick();
        Screens.waitUntil(verify::isFinishing);

        Screens.open(SettingActivity.class).findViewById(R.id.btnLogout).performClick();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.btnWechat).performClick();
        Screens.waitUntil(again::isFinishing);
        assertFalse(SharePreferencesUtil.INSTANCE.readString("token").isEmpty());
        assertEquals("15000000004", SharePreferencesUtil.INSTANCE.readString("phone_number"));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aNewPhoneBoundToWechatLogsInWithThePasswordSetWhenBinding() {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), PhoneVerifyActivity.class)
                .putExtra("phone", "15000000005").putExtra("openid", "openid-5");
        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, bind).setup().get();
        Screens.waitUntil(() -> ShopServer.codeFor("15000000005") != null);
        type(verify, R.id.codeEditText, ShopServer.codeFor("15000000005"));
        type(verify, R.id.passwordText, "secret5");
        verify.findViewById(R.id.btnConfirm).performClick();
        Screens.waitUntil(verify::isFinishing);

        Screens.waitUntil(logIn("15000000005", "secret5")::isFinishing);
    }
}
