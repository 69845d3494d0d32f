package com.elrivia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import server.TestServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

/**
 * The start command (see README): starts the replacement server, launches the app from its launcher activity
 * under Robolectric and plays the user's steps, given as arguments and then read from standard input, one a
 * line: {@code tap:<id>}, {@code tap:<list id>#<position>}, {@code type:<id>=<text>}, {@code ime:<id>} (the keyboard's action key), {@code back},
 * {@code page:<handler>=<data>} (the open web page's message), {@code photo:<file>} (a picture for the album or camera);
 * an id may be a path {@code <parent id>/<id>}. With -Dstart.link=<link> the app opens by that link instead of the
 * launcher. After the launch and each step it saves the top window under target/screens/ and prints its activity and texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    public static void main(String[] argv) {
        // the test runs in Robolectric's own class loader, so the steps travel as a system property
        System.setProperty("start.steps", String.join("\n", argv));
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> f.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        TestServer.start();
        String link = System.getProperty("start.link");
        Phone phone = link == null ? new Phone().launch() : new Phone().openLink(link);
        show(phone, 0, "launch");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        List<String> steps = Arrays.asList(System.getProperty("start.steps", "").split("\n"));
        int n = 0;
        while (true) {
            String step = n < steps.size() ? steps.get(n) : in.readLine();
            if (step == null) break;
            step = step.trim();
            n++;
            if (step.isEmpty()) continue;
            try {
                if (step.equals("back")) {
                    phone.back();
                } else if (step.startsWith("tap:")) {
                    phone.tap(step.substring(4));
                } else if (step.startsWith("grant:")) {
                    phone.grant(step.substring(6));
                } else if (step.startsWith("ime:")) {
                    phone.imeAction(step.substring(4));
                } else if (step.startsWith("page:") && step.contains("=")) {
                    phone.page(step.substring(5, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
                } else if (step.startsWith("photo:")) {
                    phone.photo(new File(step.substring(6)));
                } else if (step.startsWith("type:") && step.contains("=")) {
                    phone.type(step.substring(5, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
                } else {
                    System.out.println("unknown step: " + step);
                    continue;
                }
            } catch (RuntimeException | java.io.IOException e) {
                System.out.println("step failed: " + step + ": " + e);
            }
            phone.pause();
            show(phone, n, step);
            if (phone.top() == null) break;
        }
    }

    private static android.widget.Toast lastToast;

    private static void show(Phone phone, int n, String step) throws Exception {
        Activity top = phone.top();
        File png = new File("target/screens", String.format("%02d.png", n));
        phone.screenshot(png);
        System.out.println("== " + step + " -> " + (top == null ? "(app closed)" : top.getClass().getSimpleName())
                + "  [" + png + "]");
        for (String text : phone.texts()) System.out.println("   " + text.replace("\n", " / "));
        if (phone.webView() != null) System.out.println("   [web page] " + shadowOf(phone.webView()).getLastLoadedUrl());
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) System.out.println("   [toast] " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        lastToast = toast;
    }
}
