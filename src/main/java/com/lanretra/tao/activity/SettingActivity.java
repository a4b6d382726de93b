package com.lanretra.tao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanretra.tao.R;
import com.lanretra.tao.base.BaseActivity;
import com.lanretra.tao.event.LogoutEvent;
import com.lanretra.tao.utils.Constant;
import com.lanretra.tao.utils.SharePreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

/**
 * 设置：显示版本号，退出登录
 */
public final class SettingActivity extends BaseActivity {

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        TextView versionText = findViewById(R.id.versionText);
        versionText.setText("v" + Constant.Companion.getVERSION());
        findViewById(R.id.btnLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SharePreferencesUtil.INSTANCE.writeString("token", "");
                EventBus.getDefault().post(new LogoutEvent());
                finishActivity();
            }
        });
    }
}
