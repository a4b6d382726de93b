package com.lanretra.tao.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lanretra.tao.AppStart;
import com.lanretra.tao.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import shop.server.LocalShop;

/**
 * MainActivity's tabs as a user reaches them, against the shop stand-in server. Destroys every activity it started
 * when the test ends, so that no subscribed fragment of one test receives the EventBus events of the next.
 */
public final class MainTabs extends ExternalResource {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Override
    protected void before() {
        LocalShop.start();
    }

    @Override
    protected void after() {
        for (ActivityController<? extends Activity> screen : started) screen.pause().stop().destroy();
    }

    /** MainActivity after a later start, on the tab at this place of main_tabs once it has the server's answers. */
    Activity open(int tab) throws Exception {
        ActivityController<? extends Activity> main = Screens.laterStart();
        started.add(main);
        ((ViewGroup) main.get().findViewById(R.id.main_tabs)).getChildAt(tab).performClick();
        AppStart.settle();
        return main.get();
    }

    /** Taps the view and starts the screen the tap asks for, as Android would. */
    Activity openFrom(Activity from, View tapped) throws ClassNotFoundException {
        tapped.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        started.add(screen);
        return screen.get();
    }
}
