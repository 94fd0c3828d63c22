/*
 * Builds the launcher activity under Robolectric against a fresh local ApiServer and writes the
 * visible view tree to standard output. Each shown view gets one line, indented two spaces per
 * level, with its class, resource id, and text or hint. All three base-URL system properties get
 * the server's address before the activity is built, and the server is stopped after printing.
 */
package com.example.christhu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * The README's start command, left out of the default test run: starts the stubs/ API server,
 * points the app at it, starts the app's launcher activity as the phone's launcher would and
 * prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        ApiServer server = new ApiServer(0);
        for (String setting : new String[]{"api.base.url", "register.base.url", "userdetails.base.url"}) {
            System.setProperty(setting, server.url());
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity. setup()
        // takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs the work posted to the main looper so that the printed screen includes it.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("API server (stubs/) at " + server.url() + "; the screen of " + launch.getComponent().getClassName() + ":");
        print(activity.getWindow().getDecorView(), "");
        server.stop();
    }

    private static void print(View view, String indent) {
        // isShown is false when the view or any ancestor isn't visible, so a hidden branch is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        try {
            line += view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            // an id made at run time has no name
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text is shown in quotes, else the hint in brackets, else nothing. For example, an
            // empty field with hint Phone prints as [Phone].
            line += text.length() > 0 ? " \"" + text.getText() + "\"" : text.getHint() != null ? " [" + text.getHint() + "]" : "";
        }
        System.out.println(line);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
