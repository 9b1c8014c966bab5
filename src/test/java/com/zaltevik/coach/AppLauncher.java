/*
 * Boots the app under Robolectric and follows at most five screens in turn. The server in Backend
 * starts first so each screen's requests get answers. The launch intent of the package gives the
 * first activity. Each later screen comes from the intent the previous one started. For every
 * screen, the main looper is pumped until that screen starts another or about three seconds pass,
 * and then the texts of its visible views are printed.
 */
package com.zaltevik.coach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric, its host here, with the stand-in backend serving: builds the
 * manifest's launcher activity, lets its looper run, follows the activities it starts and prints
 * each screen with its visible texts. Run by `mvn -q test-compile exec:exec@app`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Backend.start();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The loop ends after five screens even if each screen keeps starting another; a null
        // launch intent or no started activity ends it sooner.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            // Robolectric builds activities from a Class, so the component's class name is loaded
            // by reflection; the cast is unchecked, hence the suppression.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Each of up to 30 rounds sleeps 100 ms of real time, so network threads can answer,
            // then idles 200 ms of looper time to deliver what they posted. peek leaves the
            // started intent in place for the read after printing.
            for (int i = 0; i < 30 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            }
            StringBuilder texts = new StringBuilder();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("Screen " + activity.getClass().getSimpleName() + ":" + texts);
            // getNextStartedActivity consumes the intent; null here ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Depth-first walk that appends each visible, non-empty text in brackets, as " [A] [B]"; a
     * hidden group skips its whole subtree.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
