/*
 * Drives the app under Robolectric from a line-oriented script. main turns its arguments into
 * system properties and runs Session through JUnit with Runner, which picks the Application class.
 * Session.run then launches the launcher activity, and for each script line runs one command and
 * calls settle. Session keeps a stack of activity controllers whose head is the resumed activity:
 * activities the app starts in its own package are pushed, finishing ones are popped, and intents
 * for other apps are printed. settle drains the loopers, then prints new toasts, activity changes
 * and notifications, so each command's output follows its echoed line.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bridetra.helper.remote.aidl.service.HelperService;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.constant.ViewType;
import com.bridetra.platform.view.page.DKTabPageIndicator;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelpay.PayResp;

import localserver.LocalServer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: builds the app under Robolectric, the app's host here, and then plays the part of the
 * Lua scripts and of the outside apps, one command a line from standard input or from a file.
 * Arguments: [--app=ApplicationClass] [--activity=ActivityClass] [script file].
 */
public class Start {

    /**
     * Arguments reach Session through system properties because JUnit builds that class itself.
     * The prefixes are 6 and 11 characters long, so "--app=com.example.App" stores
     * "com.example.App". Any other argument is the script path, and a later one replaces an
     * earlier one.
     */
    public static void main(String[] args) {
        for (String arg : args) {
            if (arg.startsWith("--app=")) System.setProperty("start.app", arg.substring(6));
            else if (arg.startsWith("--activity=")) System.setProperty("start.activity", arg.substring(11));
            else System.setProperty("start.script", arg);
        }
        // Exceptions from single commands are caught inside run, so only setup, reading or settle
        // errors show up as failures here. The exit status is 0 only when the run succeeded.
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric with the Application named on the command line, when one is. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Config buildGlobalConfig() {
            String app = System.getProperty("start.app");
            // Without --app, Robolectric's usual configuration applies.
            if (app == null) return super.buildGlobalConfig();
            try {
                return new Config.Builder().setApplication((Class<? extends Application>) Class.forName(app)).build();
            } catch (ClassNotFoundException e) {
                // An unknown class name stops the run before any activity starts, with the name as
                // the message.
                throw new IllegalArgumentException(app, e);
            }
        }
    }

    /**
     * Session's single test method is the whole interactive run; JUnit creates it through Runner.
     */
    @RunWith(Runner.class)
    public static class Session {
        /**
         * The head is the resumed activity: start pushes, finishedActivities pops, and top, home,
         * resume and back all act on the head.
         */
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private Application app;
        /**
         * Holds the state from the last outgoing intent that carried "wx_state"; it is used as a
         * login answer's state when the script gives none.
         */
        private String weChatState;
        /**
         * Counts the toasts already printed, so each new one prints once.
         */
        private int toasts;
        /**
         * Maps notification id to text as of the last settle; only new or changed texts are
         * printed.
         */
        private Map<Integer, String> notifications = new HashMap<>();
        /**
         * The active network captured by the first "network" command, put back by any later one
         * other than "off".
         */
        private NetworkInfo network;

        @Test
        public void run() throws Exception {
            // Log output from the app goes to standard output, interleaved with the session's own
            // lines.
            ShadowLog.stream = System.out;
            LocalServer.start();
            app = RuntimeEnvironment.getApplication();
            // as on a device, unbinding a service does not call the connection's onServiceDisconnected
            shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
            // the download service numbers its downloads from 1 (0 is "none" to the app)
            DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            // The request is removed right away, so the app finds no download of its own from it.
            downloads.remove(downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/"))));
            String launcher = System.getProperty("start.activity");
            if (launcher == null) {
                // Without --activity, the package's launch intent names the first activity.
                launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                        .getComponent().getClassName();
            }
            start(new Intent().setClassName(app, launcher));
            // Startup work settles before the first command is read.
            settle();
            String script = System.getProperty("start.script");
            BufferedReader in = new BufferedReader(script == null
                    ? new InputStreamReader(System.in) : new FileReader(script));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                // Blank lines and lines starting with '#' are skipped without being echoed.
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                try {
                    command(split(line));
                } catch (Exception e) {
                    // A failed command prints its exception after "!" and the session goes on;
                    // settle still runs after it.
                    System.out.println("! " + e);
                }
                settle();
            }
        }

        private void command(List<String> words) throws Exception {
            // Words come from split, so quoted arguments may hold spaces. A missing word throws
            // IndexOutOfBoundsException, which run prints.
            String verb = words.get(0);
            if (verb.equals("call")) {
                call(null, words.get(1), words.subList(2, words.size()));
            } else if (verb.equals("js")) {
                // The call goes to the object that the top activity's first WebView registered
                // under the second word. For example, "js bridge login 3" calls login(3) or
                // login("3") on the interface named "bridge".
                call(shadowOf(webView(top().getWindow().getDecorView())).getJavascriptInterface(words.get(1)),
                        words.get(2), words.subList(3, words.size()));
            } else if (verb.equals("wechat")) {
                wechat(words.get(1), words.subList(2, words.size()));
            } else if (verb.equals("download")) {
                // "download 500 1000" moves the app's download to 500 of 1000 bytes, still
                // running; a fourth word picks another status.
                download(Long.parseLong(words.get(1)), Long.parseLong(words.get(2)),
                        words.size() > 3 ? words.get(3) : "running");
            } else if (verb.equals("install")) {
                PackageInfo info = new PackageInfo();
                info.packageName = words.get(1);
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = info.packageName;
                // Without a version word, versionCode is 1.
                info.versionCode = words.size() > 2 ? Integer.parseInt(words.get(2)) : 1;
                shadowOf(app.getPackageManager()).installPackage(info);
                if (info.packageName.equals(HelperService.PACKAGE)) {
                    // For the helper package, binding its service action connects to a
                    // HelperService instance in this process.
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                            new Intent(HelperService.ACTION).setPackage(HelperService.PACKAGE),
                            new ComponentName(HelperService.PACKAGE, HelperService.class.getName()), new HelperService());
                }
                // The broadcast carries a package: URI, the form the system uses for package
                // changes.
                app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName)));
            } else if (verb.equals("uninstall")) {
                shadowOf(app.getPackageManager()).removePackage(words.get(1));
                app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + words.get(1))));
            } else if (verb.equals("network")) {
                ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Captured once, so "network off" followed by "network on" brings back the
                // original info instead of null.
                if (network == null) network = connectivity.getActiveNetworkInfo();
                shadowOf(connectivity).setActiveNetworkInfo(words.get(1).equals("off") ? null : network);
            } else if (verb.equals("location")) {
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(words.get(1)));
                location.setLongitude(Double.parseDouble(words.get(2)));
                // Only the GPS provider's last location is set, and that is the provider
                // AppActivity's reportLocation asks first.
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                        .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
            } else if (verb.equals("pick")) {
                pick(words.get(1));
            } else if (verb.equals("home") || verb.equals("resume")) {
                RunningAppProcessInfo process = new RunningAppProcessInfo();
                process.processName = app.getPackageName();
                process.importance = verb.equals("home") ? RunningAppProcessInfo.IMPORTANCE_CACHED
                        : RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                // The process importance is set first, so code asking ActivityManager sees the app
                // in the background after home and in the foreground after resume.
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
                // home pauses and stops the head; resume restarts, starts and resumes it, as when
                // returning from the launcher.
                if (verb.equals("home")) stack.peek().pause().stop();
                else stack.peek().restart().start().resume();
            } else if (verb.equals("page")) {
                // The word must match a ViewType constant exactly; otherwise valueOf throws and
                // run prints the exception.
                DkPlatform.getInstance().open(top(), ViewType.valueOf(words.get(1)));
            } else if (verb.equals("views")) {
                Dialog dialog = showingDialog();
                // A showing dialog's tree prints first, with each line prefixed by "dialog ".
                if (dialog != null) print(dialog.getWindow().getDecorView(), "dialog ");
                print(top().getWindow().getDecorView(), "");
            } else if (verb.equals("click") || verb.equals("longclick")) {
                tap(words, verb.equals("longclick"));
            } else if (verb.equals("type")) {
                ((TextView) find(words.get(1))).setText(words.get(2));
            } else if (verb.equals("back")) {
                // Unlike the other commands, back ignores dialogs owned by other activities and
                // closes only one that the head activity owns.
                Dialog dialog = topDialog();
                if (dialog != null) dialog.onBackPressed();
                else top().onBackPressed();
            } else {
                System.out.println("! unknown command " + verb);
            }
        }

        /** Calls the static method of LuaEvent, or with a target, that object's method. */
        private void call(Object target, String name, List<String> args) throws Exception {
            // A method must match the name, the argument count and staticness: no target means a
            // static LuaEvent method, and a target means an instance method. int parameters get
            // parsed words and all others get the raw word. So "call f 3 x" runs f(int, String) as
            // f(3, "x"), and a parameter of any other type makes invoke throw. Among overloads
            // with equal counts, the first in getMethods order is taken.
            Class<?> type = target == null ? Class.forName("com.uc55.qpgame.entity.common.LuaEvent") : target.getClass();
            for (Method method : type.getMethods()) {
                if (!method.getName().equals(name) || method.getParameterCount() != args.size()
                        || Modifier.isStatic(method.getModifiers()) != (target == null)) continue;
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = method.getParameterTypes()[i] == int.class ? (Object) Integer.parseInt(args.get(i)) : args.get(i);
                }
                Object ret = method.invoke(target, values);
                // Only a non-void result is printed, after "=>"; void calls print nothing.
                if (method.getReturnType() != void.class) System.out.println("=> " + ret);
                return;
            }
            System.out.println("! no " + type.getSimpleName() + "." + name + " with " + args.size() + " arguments");
        }

        /**
         * WeChat's part, delivered to a wxapi activity: "show <extInfo> [description]" is WeChat's
         * request to show the app's message. Otherwise it is WeChat's answer to the last request:
         * [errCode] and, for a login, a code ("-" for none) and the request's state unless one is
         * given; without a code, the answer to a share, or to a payment (WeChat's own answer).
         */
        private void wechat(String activity, List<String> args) {
            Bundle extras = new Bundle();
            // "show" needs its extInfo word, and the description word is optional. "show" alone is
            // read as an errCode and fails to parse.
            if (args.size() > 1 && args.get(0).equals("show")) {
                WXAppExtendObject appData = new WXAppExtendObject();
                appData.extInfo = args.get(1);
                ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
                req.message = new WXMediaMessage(appData);
                req.message.description = args.size() > 2 ? args.get(2) : null;
                req.toBundle(extras);
            } else {
                BaseResp resp;
                // A second word marks a login answer. For example, "wechat .wxapi.WXEntryActivity
                // 0 abc" yields code "abc" with errCode 0 and the state remembered from the app's
                // last request.
                if (args.size() > 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = args.get(1).equals("-") ? null : args.get(1);
                    auth.state = args.size() > 2 ? args.get(2) : weChatState;
                    resp = auth;
                } else if (activity.endsWith("PayEntryActivity")) {
                    // With only an errCode, the activity's name decides between a payment answer
                    // and a share answer.
                    resp = new PayResp();
                } else {
                    resp = new SendMessageToWX.Resp();
                }
                // With no words, errCode is 0.
                resp.errCode = args.isEmpty() ? 0 : Integer.parseInt(args.get(0));
                resp.toBundle(extras);
            }
            // A name starting with '.' is relative to the app's package, as in
            // ".wxapi.WXEntryActivity".
            if (activity.startsWith(".")) activity = app.getPackageName() + activity;
            // The answer arrives as the new activity's starting extras, and start pushes that
            // activity onto the stack.
            start(new Intent().setClassName(app, activity).putExtras(extras));
        }

        /** The download service's part: the app's recorded download moves on to these bytes and status. */
        private void download(long bytes, long total, String status) {
            DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            // The id is the one the app stored under "downloadInfo" in its preferences of the same
            // name, or 0 when it stored none.
            long id = app.getSharedPreferences("downloadInfo", 0).getLong("downloadInfo", 0);
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
            request.setBytesSoFar(bytes);
            request.setTotalSize(total);
            // Any status word other than successful, failed or paused counts as running.
            request.setStatus(status.equals("successful") ? DownloadManager.STATUS_SUCCESSFUL
                    : status.equals("failed") ? DownloadManager.STATUS_FAILED
                    : status.equals("paused") ? DownloadManager.STATUS_PAUSED : DownloadManager.STATUS_RUNNING);
        }

        /** The image picker's part: answers the app's pending image request with the file's image, "-" cancelled. */
        private void pick(String file) {
            ShadowActivity.IntentForResult request;
            // Activities started for other request codes are taken off the queue and dropped on
            // the way to 1001, the code that AppActivity checks for the image.
            do {
                request = shadowOf(top()).getNextStartedActivityForResult();
            } while (request != null && request.requestCode != 1001);
            if (request == null) {
                System.out.println("! no image request");
            } else if (file.equals("-")) {
                // A cancel carries no Intent, so AppActivity, when it is the top, skips the image
                // step and only its platform sees the result.
                shadowOf(top()).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
            } else {
                // The picked image travels as a Bitmap in the "data" extra.
                shadowOf(top()).receiveResult(request.intent, Activity.RESULT_OK,
                        new Intent().putExtra("data", BitmapFactory.decodeFile(file)));
            }
        }

        /**
         * A tap (or long press) on the view of that id; with n, on a list's n-th row (the row's own
         * click, else the list's item click), a tab bar's n-th tab, or else the n-th shown view of that id.
         */
        private void tap(List<String> words, boolean longPress) {
            // Without a count word, the view found by id gets the tap; counts are 1-based.
            View view = find(words.get(1));
            if (words.size() > 2) {
                int n = Integer.parseInt(words.get(2));
                if (view instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view;
                    // Rows on screen are children indexed from the first visible position, so n=5
                    // with position 2 first gives child 2. An off-screen row is built fresh from
                    // the adapter instead.
                    View row = list.getChildAt(n - 1 - list.getFirstVisiblePosition());
                    if (row == null) row = list.getAdapter().getView(n - 1, null, list);
                    // A long press always goes to the row. A plain tap uses the row's own listener
                    // when it has one, and otherwise the list's item click at position n-1.
                    if (longPress) row.performLongClick();
                    else if (row.hasOnClickListeners()) row.performClick();
                    else list.performItemClick(row, n - 1, list.getItemIdAtPosition(n - 1));
                    return;
                }
                if (view instanceof DKTabPageIndicator) {
                    // Tabs are the indicator's direct children, in order.
                    view = ((ViewGroup) view).getChildAt(n - 1);
                } else {
                    // Otherwise n counts every shown view that shares the found view's id, dialog
                    // views before the activity's, so a repeated layout can be told apart.
                    List<View> shown = new ArrayList<>();
                    Dialog dialog = showingDialog();
                    if (dialog != null) shown(dialog.getWindow().getDecorView(), view.getId(), shown);
                    shown(top().getWindow().getDecorView(), view.getId(), shown);
                    // A count beyond the number of matches throws IndexOutOfBoundsException.
                    view = shown.get(n - 1);
                }
            }
            if (longPress) view.performLongClick();
            else view.performClick();
        }

        /** The first WebView in the tree, whose page's script the start plays. */
        private static WebView webView(View view) {
            // The search is depth first, in child order; the first WebView wins, and null means
            // there is none.
            if (view instanceof WebView) return (WebView) view;
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
            return null;
        }

        private static void shown(View view, int id, List<View> found) {
            // Traversal is pre-order, so matches come in layout order. Views that are not shown,
            // including those inside a hidden parent, are left out.
            if (view.getId() == id && view.isShown()) found.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), id, found);
            }
        }

        /**
         * Runs the loopers and background work until nothing has happened for a while; then a second
         * of the app's time passes (delayed work runs) and they run until idle again.
         */
        private void settle() throws InterruptedException {
            // Two quiet phases surround one simulated second, so work posted with a delay of up to
            // a second runs in between.
            runUntilQuiet();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            runUntilQuiet();
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Map<Integer, String> now = new HashMap<>();
            // Each active notification is read fresh. Its text comes from its custom view's
            // visible TextViews, or else from its title and text, as in " Title | Body".
            for (StatusBarNotification posted : manager.getActiveNotifications()) {
                Notification n = posted.getNotification();
                StringBuilder text = new StringBuilder();
                if (n.contentView != null) texts(n.contentView.apply(app, null), text);
                else text.append(' ').append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
                        .append(" | ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT));
                now.put(posted.getId(), text.toString());
                // A text equal to last time's for the same id prints nothing, so only posted or
                // changed notifications show.
                if (!text.toString().equals(notifications.get(posted.getId()))) {
                    System.out.println("notification " + posted.getId() + ":" + text);
                }
            }
            // Replacing the map forgets cancelled notifications, so one that is reposted later
            // prints again.
            notifications = now;
        }

        private static void texts(View view, StringBuilder text) {
            // Only visible TextViews add text; groups are entered whatever their own visibility.
            if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
                text.append(' ').append(((TextView) view).getText());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), text);
            }
        }

        private void runUntilQuiet() throws InterruptedException {
            // The loop ends once 300 ms of wall time pass with nothing happening, or after 15 s in
            // total even while still busy.
            long quietSince = System.currentTimeMillis();
            long end = quietSince + 15000;
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
                // Queued main-looper work, started activities and finished activities count as
                // activity; toasts are printed but do not count.
                boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
                shadowOf(Looper.getMainLooper()).idle();
                busy |= startedActivities();
                busy |= finishedActivities();
                if (ShadowToast.shownToastCount() > toasts) {
                    System.out.println("toast " + ShadowToast.getTextOfLatestToast());
                    toasts = ShadowToast.shownToastCount();
                }
                // Sleeping 20 ms between idle passes gives background threads time to post work to
                // the main looper.
                if (busy) quietSince = System.currentTimeMillis();
                else Thread.sleep(20);
            }
        }

        private boolean startedActivities() {
            Deque<Intent> started = new ArrayDeque<>();
            // push puts the newest intent at the head, so the loop below handles the intents
            // newest first.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.push(next);
            boolean any = !started.isEmpty();
            for (Intent next : started) {
                ComponentName component = next.getComponent();
                // Intents for the app's own package become new activities on the stack, after the
                // current head loses focus and pauses. An intent for any other target is only
                // printed.
                if (component != null && component.getPackageName().equals(app.getPackageName())) {
                    top().onWindowFocusChanged(false);
                    stack.peek().pause();
                    start(next);
                } else {
                    // An outgoing "wx_state" extra is remembered so that a later wechat login
                    // answer can echo it.
                    if (next.hasExtra("wx_state")) weChatState = next.getStringExtra("wx_state");
                    System.out.println("started " + next + extras(next.getExtras()));
                }
            }
            return any;
        }

        /** An intent's extras, with a byte array given by its length. */
        private static String extras(Bundle extras) {
            if (extras == null) return "";
            StringBuilder text = new StringBuilder();
            // Keys are sorted so the output is stable, and a byte array prints by its length,
            // giving for example " {data=2048 bytes, title=x}".
            for (String key : new java.util.TreeSet<>(extras.keySet())) {
                Object value = extras.get(key);
                text.append(text.length() == 0 ? " {" : ", ").append(key).append('=')
                        .append(value instanceof byte[] ? ((byte[]) value).length + " bytes" : value);
            }
            return text.append('}').toString();
        }

        private boolean finishedActivities() {
            boolean any = false;
            // Several activities can finish in one pass; each is popped and destroyed, and the one
            // beneath it is resumed.
            while (stack.size() > 0 && top().isFinishing()) {
                System.out.println("finished " + top().getClass().getName());
                stack.pop().pause().stop().destroy();
                if (stack.size() > 0) stack.peek().resume();
                any = true;
            }
            return any;
        }

        @SuppressWarnings("unchecked")
        private void start(Intent intent) {
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // setup runs the activity's create, start and resume steps before it goes on the
                // stack, so it becomes the head.
                stack.push(Robolectric.buildActivity(type, intent).setup());
                // the browser engine's part: the pages that its WebView loads from now on finish loading
                WebView web = webView(top().getWindow().getDecorView());
                if (web != null) shadowOf(web).performSuccessfulPageLoadClientCallbacks();
                System.out.println("resumed " + type.getName());
            } catch (ClassNotFoundException e) {
                // Targets that this process cannot load are reported instead of started, and the
                // stack stays unchanged.
                System.out.println("! no activity " + intent.getComponent());
            }
        }

        private Activity top() {
            // The stack must not be empty.
            return stack.peek().get();
        }

        private Dialog showingDialog() {
            // Returns the latest dialog only if it is still showing, whichever activity owns it;
            // topDialog narrows this to the head's own dialogs.
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        }

        /** The resumed activity's own showing dialog, the latest one. */
        private Dialog topDialog() {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                // A dialog's context may wrap the activity, so the wrapper chain is unwound until
                // the head activity or a non-wrapper is reached.
                Context owner = dialogs.get(i).getContext();
                while (owner instanceof ContextWrapper && owner != top()) owner = ((ContextWrapper) owner).getBaseContext();
                if (owner == top() && dialogs.get(i).isShowing()) return dialogs.get(i);
            }
            return null;
        }

        private View find(String idName) {
            // getIdentifier returns 0 when no id has that name, so the framework's ids are tried
            // next; this lets "list" find android.R.id.list.
            int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
            if (id == 0) id = app.getResources().getIdentifier(idName, "id", "android");
            Dialog dialog = showingDialog();
            // A showing dialog is searched before the activity, so its views take precedence.
            View view = dialog == null ? null : dialog.getWindow().getDecorView().findViewById(id);
            if (view == null) view = top().getWindow().getDecorView().findViewById(id);
            if (view == null) throw new IllegalArgumentException("no view " + idName);
            return view;
        }

        private void print(View view, String indent) {
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            // Views without a positive id print only their class.
            if (view.getId() > 0) {
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException e) {
                    // An id with no resource entry name prints as its number.
                    line.append(" #").append(view.getId());
                }
            }
            if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
            if (!view.isShown()) line.append(" (hidden)");
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Each level of the tree is indented by two more spaces.
                for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
            }
        }

        /** Splits a line into words; '...' or "..." keeps spaces inside one word. */
        private static List<String> split(String line) {
            List<String> words = new ArrayList<>();
            // word stays null between words, so a run of spaces adds nothing, while '' still makes
            // an empty word.
            StringBuilder word = null;
            char quote = 0;
            for (char c : line.toCharArray()) {
                if (quote != 0) {
                    // Inside quotes, only the opening quote character ends them and the other kind
                    // is kept, so "it's" stays one word.
                    if (c == quote) quote = 0;
                    else word.append(c);
                } else if (c == '\'' || c == '"') {
                    quote = c;
                    // Quotes can start mid-word and join it: ab'c d'e gives the single word "abc
                    // de".
                    if (word == null) word = new StringBuilder();
                } else if (Character.isWhitespace(c)) {
                    if (word != null) words.add(word.toString());
                    word = null;
                } else {
                    if (word == null) word = new StringBuilder();
                    word.append(c);
                }
            }
            // An unclosed quote keeps the rest of the line in the last word. For example, call f
            // 'a b' "c" gives [call, f, a b, c].
            if (word != null) words.add(word.toString());
            return words;
        }
    }
}
