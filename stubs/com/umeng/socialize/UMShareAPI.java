// Stand-in for Umeng share (com.umeng.socialize.UMShareAPI): no share platform app returns a result to hand on.
// As a sign-in service it is a plain stand-in: getPlatformInfo answers one WeChat profile for this device, at once,
// with no WeChat app asked.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-openid-device");
        profile.put("unionid", "wx-unionid-device");
        profile.put("name", "微信用户");
        listener.onComplete(platform, 2, profile); // 2: the action of fetching a profile
    }
}
