/*
 * Subclasses BaseObserver for String responses with empty success and failure callbacks, and keeps
 * its own activity reference besides the one passed to the superclass.
 */
package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;

import com.lanretra.tao.base.BaseObserver;

// Observer for log requests; the results are ignored.
public final class LogObserver extends BaseObserver<String> {
    public final FragmentActivity context;
    
    @Override
    public void onSuccess(String data, String message) {
    }
    
    @Override
    public void onFailed(String message, Integer code) {
    }
    
    /**
     * Only activity and isShow reach BaseObserver; context is stored separately and may be a
     * different activity.
     */
    public LogObserver(FragmentActivity context, FragmentActivity activity, boolean isShow) {
        super(activity, isShow);
        this.context = context;
    }
}
