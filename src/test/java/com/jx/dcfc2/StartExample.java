package com.jx.dcfc2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example (README): starts Redis and the server replacement, launches the app as Android
 * does, types the account given as -Daccount=… -Dpassword=… into Login, taps 登录, follows the started
 * activities and prints each screen: the activity's name and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void start() throws Exception {
        Host.start();
        Activity screen = Robolectric.buildActivity(Login.class).setup().get();
        print(screen);
        String account = System.getProperty("account", "");
        if (account.isEmpty()) {
            return;
        }
        ((EditText) screen.findViewById(R.id.username)).setText(account);
        ((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("password", ""));
        screen.findViewById(R.id.login).performClick();
        final Activity login = screen;
        if (shadowOf(login).peekNextStartedActivity() != null) {
            Host.launch(shadowOf(login).getNextStartedActivity()); // LoadingActivity
        }
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        if (shadowOf(login).peekNextStartedActivity() == null) {
            // 登录 opened no next screen: the user sees Login's toast
            System.out.println("   " + ShadowToast.getTextOfLatestToast());
            return;
        }
        screen = Host.next(login);
        Host.settle();
        print(screen);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        for (String text : Host.texts(screen)) {
            System.out.println("   " + text);
        }
    }
}
