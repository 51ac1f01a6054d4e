/*
 * Lets a console act as the Unity side of the activity. main fixes the SDK server address, then
 * gives this class to JUnit so that play runs inside the Robolectric environment. play handles one
 * stdin line at a time: call invokes an activity method by reflection, and tap clicks a dialog
 * button that find locates. After each line play pumps the main looper for about a second, so HTTP
 * answers posted from the client's threads arrive before the next line is read. A running toast
 * count tells it when a new toast has appeared.
 */
package com.jalmerex.lhty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meltavio.sdk.library.config.UrlOverride;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/**
 * Example that plays Unity's part: it starts the SDK server stand-in on 127.0.0.1 (unless the
 * sdk.server.url setting names one) and UnityProjectActivity under Robolectric with the manifest's
 * application, then reads lines from standard input:
 *   METHOD ARG...   calls that public method of the activity, arguments converted to its parameter types
 *   tap TEXT        clicks the button with that text on the dialog that is showing
 * After each line it prints every UnitySendMessage (the Unity stand-in prints them) and toast that came.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityConsole {

    public static void main(String[] args) throws Exception {
        // The property is set before JUnitCore runs play, because the activity is only created
        // there.
        if (UrlOverride.getUrl().isEmpty()) {
            System.setProperty(UrlOverride.PROPERTY, new SdkServer(0).url());
        }
        // Running the class through JUnit gives play the Robolectric runner, and with it the
        // Android environment the activity needs.
        Result result = JUnitCore.runClasses(UnityConsole.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon thread behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        UnityProjectActivity activity = Robolectric.buildActivity(UnityProjectActivity.class).setup().get();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int toasts = ShadowToast.shownToastCount();
        // Each loop pass reads one line, and the loop ends at end of input.
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            // A blank or whitespace-only line splits into a single empty word and is skipped.
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                if (words[0].equals("tap")) {
                    // Takes everything after the word tap, so a button text may contain spaces:
                    // "tap Log in" looks for "Log in". Arguments for call, by contrast, are split
                    // on whitespace.
                    tap(line.trim().substring(3).trim());
                } else {
                    call(activity, words);
                }
            } catch (Exception e) {
                // A reflective call wraps the method's own exception in InvocationTargetException,
                // so the cause is printed when there is one. A failed line does not stop the loop.
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
            // Lets the main looper run, and the HTTP answers arrive from the client's threads.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Only the latest toast is printed. If two toasts appear during one line, the count
            // jumps by two but only the second text is shown.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static void call(UnityProjectActivity activity, String[] words) throws Exception {
        // Picks the first public method, inherited ones included, whose name and parameter count
        // both match. getMethods has no defined order, so with two overloads of the same count
        // either one may be chosen.
        for (Method method : UnityProjectActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(words[0]) && types.length == words.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1];
                    // Only int, long, double and boolean parameters are parsed, and every other
                    // parameter gets the raw word, so a parameter of any other type makes invoke
                    // throw. A bad number throws NumberFormatException, and Boolean.valueOf gives
                    // false for anything but "true" in any letter case. For example, "login 1"
                    // calls a one-parameter login with Integer 1 when that parameter is an int.
                    args[i] = types[i] == int.class ? Integer.valueOf(word)
                            : types[i] == long.class ? Long.valueOf(word)
                            : types[i] == double.class ? Double.valueOf(word)
                            : types[i] == boolean.class ? Boolean.valueOf(word) : word;
                }
                Object result = method.invoke(activity, args);
                // A null result prints as "returned: null", and void methods print nothing.
                if (method.getReturnType() != void.class) {
                    System.out.println("returned: " + result);
                }
                return;
            }
        }
        System.out.println("no public method " + words[0] + " with " + (words.length - 1) + " arguments");
    }

    private static void tap(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches the most recently shown dialogs first and skips dismissed ones that
        // ShadowDialog still lists.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                View button = find(dialogs.get(i).getWindow().getDecorView(), text);
                if (button != null) {
                    button.performClick();
                    return;
                }
            }
        }
        System.out.println("no button " + text + " on a showing dialog");
    }

    /**
     * Depth-first, pre-order search that returns the first Button whose text equals the given text
     * exactly. Views that are not Buttons never match, but their children are still searched.
     */
    private static View find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
