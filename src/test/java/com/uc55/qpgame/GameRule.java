package com.uc55.qpgame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.uc55.qpgame.nanjingmj.BdMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the launcher activity as the app does and records what reaches Lua (the bridge stand-in's
 * "lua ..." lines on standard output).
 */
public class GameRule extends ExternalResource {
    public ActivityController<BdMainActivity> controller;
    public BdMainActivity activity;
    private PrintStream console;
    private ByteArrayOutputStream recorded;

    @Override
    protected void before() {
        // Kept so after() can restore the real stream.
        console = System.out;
        recorded = new ByteArrayOutputStream();
        // Autoflush, and each println is echoed to the console, so lines are both recorded for
        // lua() and still visible. Only println(String) is echoed; other print calls are only
        // recorded.
        System.setOut(new PrintStream(recorded, true) {
            @Override
            public void println(String line) {
                super.println(line);
                console.println(line);
            }
        });
        // setup() creates, starts and resumes the activity; idling lets its posted startup work
        // finish before the test runs.
        controller = Robolectric.buildActivity(BdMainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @Override
    protected void after() {
        // Some tests destroy the activity themselves, and destroying it twice is not allowed.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
        System.setOut(console);
    }

    /** Runs the action and returns how the process exited ("exit <status>"), or null if it did not. */
    @SuppressWarnings("removal")
    public String exitOf(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws instead of exiting, so System.exit(n) comes back as "exit n". Every
        // other permission is allowed, so the action otherwise runs normally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            return null;
        } catch (SecurityException e) {
            return e.getMessage();
        } finally {
            // Restored even when the action throws something other than SecurityException.
            System.setSecurityManager(previous);
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "lua ..." lines printed since the last call, and forgets them. */
    public List<String> lua() {
        List<String> lines = new ArrayList<String>();
        for (String line : recorded.toString().split("\n")) {
            if (line.startsWith("lua ")) lines.add(line);
        }
        // Drops everything recorded, including lines that were not "lua ...".
        recorded.reset();
        return lines;
    }
}
