// Stand-in for Alibaba's login UI (com.ali.auth.third.ui.LoginActivity): the sign-in screen, never started here.
package com.ali.auth.third.ui;

import android.app.Activity;

public class LoginActivity extends Activity {
}
