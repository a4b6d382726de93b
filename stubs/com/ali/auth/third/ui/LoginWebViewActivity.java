// Stand-in for Alibaba's login UI (com.ali.auth.third.ui.LoginWebViewActivity): the web sign-in screen, never
// started here.
package com.ali.auth.third.ui;

import android.app.Activity;

public class LoginWebViewActivity extends Activity {
}
