// Stand-in for Umeng share (com.umeng.socialize.UMAuthListener): what a third-party sign-in reports back.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);
}
