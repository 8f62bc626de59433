/*
 * Entry point that runs the FirstScreen test through JUnitCore with System.out and System.err
 * silenced. It prints each failure's trace to the real standard output and exits with 0 on success
 * or 1 otherwise. FirstScreen launches the app and waits for its first /config request. It then
 * prints the shown text views of the window, and of the latest dialog when one is showing.
 */
package com.welrono.xmw;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/** The start: runs the app in Robolectric with the stand-in server and prints its first screen. */
public class Start {
    /** The process's own standard output: the app's own prints and logs are silenced. */
    static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true);

    public static void main(String[] args) {
        // Discards every byte, so output from the app and from Robolectric goes nowhere. OUT
        // writes to file descriptor 1 directly and is not affected.
        PrintStream silent = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
            }
        });
        System.setOut(silent);
        System.setErr(silent);
        Result result = new JUnitCore().run(FirstScreen.class);
        for (Failure failure : result.getFailures()) {
            OUT.println(failure.getTrace());
        }
        // The exit code tells a calling script whether the first screen came up without a failed
        // assertion.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class FirstScreen {
        @Test
        public void show() {
            View root = Harness.launch().get().getWindow().getDecorView();
            // Waiting for a /config request means the start-up requests have begun before the
            // screen is printed.
            Harness.await("init requests", () -> !Harness.server().requests("ahost.sdkserver.example", "/config").isEmpty());
            OUT.println("First screen:");
            print(root);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                OUT.println("Dialog:");
                print(dialog.getWindow().getDecorView());
            }
        }

        /**
         * Only shown views are printed, so a hidden group is skipped with all its children. A text
         * view prints its class name, a [x] or [ ] box for compound buttons, its text in quotes,
         * and (disabled) when it is disabled. Other groups recurse, and other views print nothing.
         * For example, a ticked CheckBox with text "Agree" prints as CheckBox [x] "Agree".
         */
        static void print(View view) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [x]" : " [ ]") : "";
                OUT.println("  " + view.getClass().getSimpleName() + state + " \"" + ((TextView) view).getText() + "\""
                        + (view.isEnabled() ? "" : " (disabled)"));
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
