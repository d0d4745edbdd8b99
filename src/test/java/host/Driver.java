package host;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import standin.pod.PodServer;

/**
 * The host's part of the start (build/start.sh): Robolectric creates the manifest's application and
 * starts its launcher activity, then this driver reads commands from standard input and after each
 * prints the foreground activity and the visible text of its views. It does what a person or the
 * device does and no more; the commands are listed in the README's Start section.
 */
@RunWith(HostRunner.class)
public class Driver {
    /** The longest a `waitfor` waits for its view. */
    static final long WAIT_LIMIT_MS = 90_000;

    private final List<Record> stack = new ArrayList<>();
    private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    private int startId;
    /** The latest request to another app, which `answer` answers. */
    private Record outside;
    /**
     * What happened outside the screen since the last command: requests to other apps, notifications
     * posted, toasts shown.
     */
    private final List<String> events = new ArrayList<>();
    private final java.util.Set<android.app.Notification> seen = Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private int toastsShown;
    /** What the latest command failed with, if it failed. */
    private RuntimeException failure;
    /** Whether the Home key has put the app in the background. */
    private boolean home;
    /** The window that has the focus. */
    private View focused;

    /** An activity of the task, with the one that started it for a result (request code >= 0). */
    private static final class Record {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;
        final int requestCode;
        boolean resumed = true;
        boolean stopped;

        Record(ActivityController<? extends Activity> controller, Activity caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Driver.class);
        result.getFailures().forEach(failure -> System.out.println("host stopped: " + failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("pod stand-in: " + PodServer.start(Integer.getInteger("standin.pod.port", 8443)));
        launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            command(line);
        }
        PodServer.stop();
    }

    /** Starts the launcher activity, as the host does when the app's icon is tapped. */
    void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        HostRunner.grantInstallPermissions(app);
        // The display: a frame asked for comes at the next vsync, once the clock gets there, not at once
        // with the clock pushed on, so a view that animates for good leaves the main looper idle between frames.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        connect(app);
        Robolectric.buildContentProvider(PickedFiles.class).create(PickedFiles.AUTHORITY);
        // The device's camera app, which takes the requests for a photo (`answer` answers them).
        ComponentName camera = new ComponentName("com.android.camera2", "com.android.camera.CaptureActivity");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        android.content.IntentFilter capture = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        app.startActivity(launcher());
        settle();
        print();
    }

    /** What the launcher's icon starts: the app's launcher activity, in a task of its own. */
    private static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * The device's network: connected with internet, validated, as a device's Wi-Fi is, so that
     * work waiting for a connection runs.
     */
    private static void connect(android.app.Application app) {
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        for (int capability : new int[] {android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET,
                android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED}) {
            Shadows.shadowOf(capabilities).addCapability(capability);
        }
        android.net.Network network = connectivity.getActiveNetwork();
        Shadows.shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        for (android.net.ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }

    /** Runs the lines, as a test gives them; a view waited for must have shown. */
    static void run(Driver driver, String... lines) throws InterruptedException {
        for (String line : lines) {
            driver.command(line);
            if (line.startsWith("waitfor ") && driver.failure != null) {
                throw driver.failure;
            }
        }
    }

    /** Carries out one command line, then prints the screen. */
    void command(String line) throws InterruptedException {
        failure = null;
        String[] words = line.trim().split(" ", 3);
        String rest = line.trim().substring(words[0].length()).trim();
        try {
            switch (words[0]) {
                case "tap":
                    tap(find(rest));
                    break;
                case "longpress":
                    longPress(find(rest));
                    break;
                case "taps":
                    View tapped = find(words[2]);
                    for (int n = Integer.parseInt(words[1]); n > 0; n--) {
                        tap(tapped);
                    }
                    break;
                case "twofingertaps":
                    twoFingerTaps(find(words[2]), Integer.parseInt(words[1]));
                    break;
                case "tapword":
                case "longpressword":
                    pressWords(rest, words[0].equals("longpressword"));
                    break;
                case "type":
                    type(field(words[1]), words.length > 2 ? words[2] : "");
                    break;
                case "clear":
                    EditText emptied = (EditText) editable(field(rest));
                    emptied.requestFocus();
                    selectAll(emptied);
                    emptied.getText().delete(emptied.getSelectionStart(), emptied.getSelectionEnd());
                    break;
                case "done":
                    editable(field(rest)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
                    break;
                case "menu":
                    choose(rest);
                    break;
                case "touch":
                    View window = screen();
                    touch(window, window.getWidth() / 2f, window.getHeight() / 2f, 0);
                    break;
                case "swipe":
                    if (words[1].equals("up") || words[1].equals("down")) {
                        scroll(find(words[2]), words[1].equals("up"));
                    } else {
                        swipe(find(words[2]), words[1].equals("left"));
                    }
                    break;
                case "back":
                    // On the home screen, or with no activity left, the key reaches no activity of the app.
                    if (!home && !stack.isEmpty()) {
                        back();
                    }
                    break;
                case "home":
                    Record shown = stack.get(stack.size() - 1);
                    shown.controller.userLeaving();
                    toBack(shown);
                    home = true;
                    break;
                case "return":
                    home = false;
                    if (stack.isEmpty()) {
                        app().startActivity(launcher());
                    } else {
                        toFront(stack.get(stack.size() - 1));
                    }
                    break;
                case "link":
                    home = false;
                    app().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "push":
                    app().startService(toMessagingService(extras(new Intent("com.google.firebase.MESSAGING_EVENT"), rest)));
                    break;
                case "token":
                    app().startService(toMessagingService(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", rest)));
                    break;
                case "notification":
                    home = false;
                    tapNotification(rest);
                    break;
                case "biometric":
                    biometric(rest);
                    break;
                case "sms":
                    app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                            .putExtra("pdus", new Object[] {smsPdu(rest)}).putExtra("format", "3gpp"));
                    break;
                case "mam":
                    mam(words[1], words.length > 2 ? words[2] : null);
                    break;
                case "pod":
                    try {
                        System.out.println("pod: " + PodServer.act(rest));
                    } catch (Exception e) {
                        System.out.println("failed: " + e);
                    }
                    break;
                case "answer":
                    answer(new java.io.File(rest));
                    break;
                case "load":
                    load(webView(screen()));
                    break;
                case "wait":
                    for (long end = System.currentTimeMillis() + Long.parseLong(rest); System.currentTimeMillis() < end; ) {
                        pause();
                    }
                    break;
                case "waitfor":
                    for (long end = System.currentTimeMillis() + WAIT_LIMIT_MS; lookup(rest) == null; ) {
                        if (System.currentTimeMillis() > end) {
                            throw new IllegalStateException(rest + " not shown within " + WAIT_LIMIT_MS / 1000 + " s");
                        }
                        pause();
                    }
                    break;
                case "":
                    break;
                default:
                    System.out.println("unknown command: " + words[0]);
            }
        } catch (RuntimeException e) {
            failure = e;
            System.out.println("failed: " + e);
        }
        settle();
        print();
    }

    /** Lets the app run for 50 ms. */
    private void pause() throws InterruptedException {
        settle();
        Thread.sleep(50);
    }

    /**
     * The back key, to the window in front: a dialog that is showing takes it (one that can't be
     * cancelled stays), else the activity in front, whose action mode takes it first.
     */
    private void back() {
        View window = screen();
        long down = SystemClock.uptimeMillis();
        window.dispatchKeyEvent(new android.view.KeyEvent(down, down, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
        window.dispatchKeyEvent(new android.view.KeyEvent(down, SystemClock.uptimeMillis(), android.view.KeyEvent.ACTION_UP,
                android.view.KeyEvent.KEYCODE_BACK, 0));
    }

    /** The class of the activity or service an intent names. */
    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> intentClass(String name) {
        try {
            return (Class<? extends T>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    Activity top() {
        return stack.get(stack.size() - 1).activity();
    }

    /** The window in front that takes input: the dialog that is showing, else the activity's window. */
    View screen() {
        List<View> windows = windows();
        return windows.get(0);
    }

    /**
     * The windows of the activity in front that a person sees, back to front: the front one that takes
     * input (a dialog, else the activity) and the pop-ups over it (a drop-down, for instance).
     */
    List<View> windows() {
        Activity top = top();
        List<View> views = new ArrayList<>(ReflectionHelpers.<List<View>>getField(windowManager(), "mViews"));
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(windowManager(), "mParams");
        List<View> shown = new ArrayList<>();
        for (View view : views) {
            if (view.getVisibility() == View.VISIBLE && view.getWindowToken() != null && activityOf(view.getContext()) == top) {
                shown.add(view);
            }
        }
        // Dialogs lie over their activity and pop-ups over both; among equals the later one is in front.
        shown.sort(Comparator.comparingInt(view -> layer(params.get(views.indexOf(view)).type)));
        List<View> front = new ArrayList<>();
        for (int i = shown.size() - 1; i >= 0; i--) {
            front.add(0, shown.get(i));
            if ((params.get(views.indexOf(shown.get(i))).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                break;
            }
        }
        if (front.isEmpty() || layer(params.get(views.indexOf(front.get(0))).type) > 1) {
            front.add(0, top.getWindow().getDecorView());
        }
        return front;
    }

    private static Object windowManager() {
        return ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(Driver.class.getClassLoader(),
                "android.view.WindowManagerGlobal"), "getInstance");
    }

    private static int layer(int type) {
        return type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0
                : type < WindowManager.LayoutParams.FIRST_SUB_WINDOW ? 1 : 2;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Runs the main looper 50 ms on, runs the services, starts the activities the app asked for,
     * drops the finished ones and draws a frame, as the device does; again while a view still scrolls
     * or the app asks for the next frame (an animation), at most 20 times (one runs for good).
     */
    private void settle() {
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            runServices();
            showWindows();
            if (!startActivities() & !dropFinished() & !drawFrame()
                    & !ReflectionHelpers.<Boolean>getField(android.view.Choreographer.getInstance(), "mFrameScheduled")) {
                return;
            }
        }
    }

    /**
     * Shows the windows of the activity in front and hides the others, and gives the focus to the one in
     * front that takes input, as the window manager does (a drop-down shows only in a visible, focused
     * window).
     */
    private void showWindows() {
        List<View> views = ReflectionHelpers.getField(windowManager(), "mViews");
        List<Object> roots = ReflectionHelpers.getField(windowManager(), "mRoots");
        Activity top = stack.isEmpty() || home ? null : top();
        for (int i = 0; i < views.size(); i++) {
            Activity owner = activityOf(views.get(i).getContext());
            for (Record record : stack) {
                owner = record.activity().getWindow().peekDecorView() == views.get(i) ? record.activity() : owner;
            }
            boolean visible = owner != null && owner == top;
            if (owner != null && ReflectionHelpers.<Boolean>getField(roots.get(i), "mAppVisible") != visible) {
                ReflectionHelpers.callInstanceMethod(roots.get(i), "handleAppVisibility",
                        ReflectionHelpers.ClassParameter.from(boolean.class, visible));
            }
        }
        View input = top == null ? null : screen();
        if (input != focused) {
            if (focused != null && focused.getParent() != null) {
                ReflectionHelpers.callInstanceMethod(focused.getParent(), "windowFocusChanged",
                        ReflectionHelpers.ClassParameter.from(boolean.class, false));
            }
            if (input != null && input.getParent() != null) {
                ReflectionHelpers.callInstanceMethod(input.getParent(), "windowFocusChanged",
                        ReflectionHelpers.ClassParameter.from(boolean.class, true));
            }
            focused = input;
        }
    }

    /**
     * Draws the windows in front, as the display does each frame: a view that scrolls on its own
     * (a pager turning to the page of a tab) moves on. True while one still moves.
     */
    private boolean drawFrame() {
        boolean moving = false;
        for (View window : stack.isEmpty() || home ? List.<View>of() : windows()) {
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                List<Integer> before = scrolls(window, new ArrayList<>());
                window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                        android.graphics.Bitmap.Config.ARGB_8888)));
                moving |= !before.equals(scrolls(window, new ArrayList<>()));
            }
        }
        return moving;
    }

    private static List<Integer> scrolls(View view, List<Integer> into) {
        into.add(view.getScrollX());
        into.add(view.getScrollY());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrolls(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** Starts the activities the app asked for, in the order it asked. */
    private boolean startActivities() {
        Object instrumentation = Shadow.extract(ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getActivityThread(), "getInstrumentation"));
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult")) != null; ) {
            ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
            started.add(0, next);
        }
        Activity caller = stack.isEmpty() ? null : top();
        for (ShadowActivity.IntentForResult next : started) {
            open(next.intent, next.requestCode, caller);
        }
        return !started.isEmpty();
    }

    /** Carries out one activity start: in the app's task as its flags and launch mode say, or to another app. */
    private void open(Intent intent, int requestCode, Activity caller) {
        ActivityInfo info = ownActivity(intent);
        if (info == null) {
            Intent shown = intent.getAction() != null && intent.getAction().equals(Intent.ACTION_CHOOSER)
                    ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            events.add("to another app: " + (shown == null ? intent : shown).toUri(Intent.URI_INTENT_SCHEME));
            outside = new Record(null, caller, intent, requestCode);
            return;
        }
        int flags = intent.getFlags();
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        Record existing = null;
        for (Record record : stack) {
            if (!record.activity().isFinishing() && record.activity().getClass().getName().equals(info.name)) {
                existing = record;
            }
        }
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            stack.forEach(record -> record.activity().finish());
        } else if (existing != null && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE)) {
            stack.subList(stack.indexOf(existing) + 1, stack.size()).forEach(record -> record.activity().finish());
            if (singleTop) {
                existing.controller.newIntent(intent);
                return;
            }
            existing.activity().finish();
        } else if (existing != null && existing == stack.get(stack.size() - 1) && singleTop) {
            existing.controller.newIntent(intent);
            return;
        }
        if (!stack.isEmpty() && stack.get(stack.size() - 1).resumed) {
            Record below = stack.get(stack.size() - 1);
            below.controller.pause();
            below.resumed = false;
        }
        stack.add(new Record(Robolectric.buildActivity(Driver.<Activity>intentClass(info.name), intent).setup(), caller, intent, requestCode));
        for (Record record : stack.subList(0, stack.size() - 1)) {
            if (!record.activity().isFinishing()) {
                toBack(record);
            }
        }
    }

    /** The activity of this app that an intent starts, or null when it goes to another app. */
    private static ActivityInfo ownActivity(Intent intent) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PackageManager packages = app.getPackageManager();
        try {
            if (intent.getComponent() != null) {
                return intent.getComponent().getPackageName().equals(app.getPackageName())
                        ? packages.getActivityInfo(intent.getComponent(), 0) : null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        ResolveInfo resolved = packages.resolveActivity(intent, 0);
        return resolved != null && resolved.activityInfo.packageName.equals(app.getPackageName()) ? resolved.activityInfo : null;
    }

    /**
     * Drops the finished activities: each hands its result to the activity that started it for one,
     * and the activity below comes to the front.
     */
    private boolean dropFinished() {
        List<Record> finished = new ArrayList<>();
        for (int i = stack.size() - 1; i >= 0; i--) {
            Record record = stack.get(i);
            if (record.activity().isFinishing()) {
                stack.remove(i);
                finished.add(record);
                if (record.resumed) {
                    record.controller.pause();
                }
                if (record.requestCode >= 0 && record.caller != null && !record.caller.isDestroyed()) {
                    ShadowActivity result = Shadows.shadowOf(record.activity());
                    Shadows.shadowOf(record.caller).receiveResult(record.intent, result.getResultCode(), result.getResultIntent());
                }
            }
        }
        if (!finished.isEmpty() && !stack.isEmpty()) {
            toFront(stack.get(stack.size() - 1));
        }
        for (Record record : finished) {
            if (!record.stopped) {
                record.controller.stop();
            }
            record.controller.destroy();
        }
        return !finished.isEmpty();
    }

    private static void toBack(Record record) {
        if (record.resumed) {
            record.controller.pause();
            record.resumed = false;
        }
        if (!record.stopped) {
            record.controller.stop();
            record.stopped = true;
        }
    }

    private static void toFront(Record record) {
        if (record.stopped) {
            record.controller.restart();
            record.stopped = false;
        }
        if (!record.resumed) {
            record.controller.resume().topActivityResumed(true);
            record.resumed = true;
        }
    }

    /**
     * Creates and starts the services the app started, and destroys those it stopped or that stopped
     * themselves, as the host does (a start after a stop makes a new instance); a stop asked for while a
     * service started here (a stop, then a start, of another service) goes before the next start.
     */
    private void runServices() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (Intent started; ; ) {
            for (java.util.Iterator<ServiceController<? extends Service>> running = services.values().iterator(); running.hasNext(); ) {
                ServiceController<? extends Service> controller = running.next();
                if (Shadows.shadowOf(controller.get()).isStoppedBySelf()) {
                    running.remove();
                    controller.destroy();
                }
            }
            for (Intent stopped; (stopped = Shadows.shadowOf(app).getNextStoppedService()) != null; ) {
                ServiceController<? extends Service> controller = services.remove(stopped.getComponent().getClassName());
                if (controller != null) {
                    controller.destroy();
                }
            }
            if ((started = Shadows.shadowOf(app).getNextStartedService()) == null) {
                return;
            }
            String name = started.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService(Driver.<Service>intentClass(name), started).create();
                services.put(name, controller);
            }
            controller.withIntent(started).startCommand(0, ++startId);
        }
    }

    private void print() {
        for (android.service.notification.StatusBarNotification posted : Shadows.shadowOf(notifications()).getActiveNotifications()) {
            if (seen.add(posted.getNotification())) {
                events.add("notification: " + notificationText(posted.getNotification()));
            }
        }
        List<android.widget.Toast> toasts = Shadows.shadowOf(app()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            events.add("toast: " + ReflectionHelpers.getField(Shadows.shadowOf(toasts.get(toastsShown)), "text"));
        }
        events.forEach(event -> System.out.println("  >> " + event));
        events.clear();
        if (stack.isEmpty() || home) {
            System.out.println(stack.isEmpty() ? "== no activity" : "== home screen (the app is in the background)");
            return;
        }
        System.out.println("== " + top().getClass().getName());
        for (View window : windows()) {
            if (window != top().getWindow().getDecorView()) {
                System.out.println(window == screen() ? "  (dialog)" : "  (pop-up)");
            }
            printTexts(window);
            for (Menu menu : menus(window)) {
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i).isVisible()) {
                        titles.add(String.valueOf(menu.getItem(i).getTitle()));
                    }
                }
                if (!titles.isEmpty()) {
                    System.out.println("  menu: " + String.join(", ", titles));
                }
            }
        }
        System.out.flush();
    }

    private static void printTexts(View view) {
        if (!shown(view)) {
            return;
        }
        if (view instanceof android.widget.CompoundButton) {
            CharSequence text = ((TextView) view).getText();
            System.out.println("  " + (((android.widget.CompoundButton) view).isChecked() ? "(on)" : "(off)") + (text.length() > 0 ? " " + text : ""));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof EditText ? "  [" + idName(view) + "] " : "  ") + ((TextView) view).getText());
        } else if (view instanceof EditText) {
            System.out.println("  [" + idName(view) + "] (" + ((EditText) view).getHint() + ")");
        } else if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            System.out.println("  <" + view.getContentDescription() + ">");
        } else if (view.isClickable() && !(view instanceof ViewGroup) && !idName(view).isEmpty()) {
            System.out.println("  {" + idName(view) + "}");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Whether a view is visible and not scrolled off to the side (as a pager's other pages are). */
    private static boolean shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (!(view.getParent() instanceof View)) {
            return true;
        }
        View parent = (View) view.getParent();
        float left = view.getLeft() + view.getTranslationX() - parent.getScrollX();
        return parent.getWidth() == 0 || left < parent.getWidth() && left + view.getWidth() > 0;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() & 0xff000000) == 0) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /** The view itself when it holds text, else the first text field inside it. */
    private static TextView editable(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView field = editable(((ViewGroup) view).getChildAt(i));
            if (field instanceof EditText) {
                return field;
            }
        }
        return null;
    }

    /**
     * Types into a field as a keyboard does: a field that doesn't have the focus takes it, and what it
     * holds, beside a token field's tokens, is selected, as a person's Select all does, for the text to
     * replace (a field filled in beforehand); one that has it keeps its cursor where it is (after a
     * picked @-mention). The text goes in at the cursor, which moves on past it, so the field's
     * watchers see the cursor after it (a token field completes a token at its separator).
     */
    private static void type(View view, String text) {
        TextView field = editable(view);
        if (!(field instanceof EditText)) {
            field.requestFocus();
            field.setText(text);
            return;
        }
        EditText edit = (EditText) field;
        if (!edit.hasFocus() || edit.getSelectionStart() < 0) {
            edit.requestFocus();
            selectAll(edit);
        }
        edit.getText().replace(Math.min(edit.getSelectionStart(), edit.getSelectionEnd()),
                Math.max(edit.getSelectionStart(), edit.getSelectionEnd()), text);
    }

    /** Selects a field's text, as Select all does; in a token field, the text after its tokens. */
    private static void selectAll(EditText field) {
        android.text.Editable content = field.getText();
        int from = 0;
        if (field instanceof com.tokenautocomplete.TokenCompleteTextView) {
            for (android.text.style.ReplacementSpan token : content.getSpans(0, content.length(), android.text.style.ReplacementSpan.class)) {
                from = Math.max(from, Math.min(content.getSpanEnd(token) + 1, content.length()));
            }
        }
        field.setSelection(from, content.length());
    }

    /**
     * A finger's tap on the middle of the view (scrolled into sight first), reaching whatever lies
     * there; a view the layout leaves no room on the screen gets the click of its nearest clickable
     * view, unless that one is disabled, as a disabled button ignores a finger.
     */
    private void tap(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        if (view.getWidth() > 0 && view.getHeight() > 0 && x < window.getWidth() && y < window.getHeight()) {
            touch(window, x, y, 0);
            return;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view.isEnabled()) {
            view.performClick();
        }
    }

    /** A long press on the row or view that handles it, as a finger held on it does. */
    private static void longPress(View view) {
        View target = view;
        while (longClickListener(target) == null && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (longClickListener(target) != null ? target : view).performLongClick();
    }

    /**
     * A finger on the given words of the visible text that holds them, at their place in its layout
     * (the middle of their first line), lifted at once or held as long as a long press.
     */
    private void pressWords(String words, boolean hold) {
        TextView view = null;
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
            view = holding(windows.get(i), words);
        }
        if (view == null) {
            throw new IllegalArgumentException("no visible text holds " + words);
        }
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        android.text.Layout layout = view.getLayout();
        int start = view.getText().toString().indexOf(words);
        int end = start + words.length();
        int line = layout.getLineForOffset(start);
        float right = layout.getLineForOffset(end) == line ? layout.getPrimaryHorizontal(end) : layout.getLineRight(line);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getTotalPaddingLeft() - view.getScrollX() + (layout.getPrimaryHorizontal(start) + right) / 2,
                at[1] + view.getTotalPaddingTop() - view.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f,
                hold ? ViewConfiguration.getLongPressTimeout() + 100 : 0);
        // A tap is one once no second tap follows.
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout(), TimeUnit.MILLISECONDS);
    }

    private static TextView holding(View view, String words) {
        if (!shown(view)) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = holding(((ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object longClickListener(View view) {
        Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
        return listeners == null ? null : ReflectionHelpers.getField(listeners, "mOnLongClickListener");
    }

    /** A finger put down at (x, y) of a window, held for some milliseconds, and lifted. */
    private static void touch(View window, float x, float y, long holdMs) {
        long down = SystemClock.uptimeMillis();
        dispatch(window, down, MotionEvent.ACTION_DOWN, x, y);
        if (holdMs > 0) {
            ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS);
        }
        dispatch(window, down, MotionEvent.ACTION_UP, x, y);
        // A list's row takes the tap once its press has shown.
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
    }

    private static void dispatch(View window, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Two fingers put down on the view side by side and lifted, the second a moment after the first,
     * some times in quick succession, as the device hands such taps to the window.
     */
    private static void twoFingerTaps(View view, int count) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        float[] xs = {at[0] + view.getWidth() / 3f, at[0] + view.getWidth() * 2 / 3f};
        View window = view.getRootView();
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
        }
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        for (int n = 0; n < count; n++) {
            long down = SystemClock.uptimeMillis();
            int[][] steps = {{MotionEvent.ACTION_DOWN, 1}, {MotionEvent.ACTION_POINTER_DOWN | second, 2},
                    {MotionEvent.ACTION_POINTER_UP | second, 2}, {MotionEvent.ACTION_UP, 1}};
            for (int[] step : steps) {
                MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), step[0], step[1], fingers, coords,
                        0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
                window.dispatchTouchEvent(event);
                event.recycle();
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Chooses an item by its title: from a menu on screen (a toolbar's, the options menu, the action
     * mode's), else, in a list dialog, taps the item.
     */
    private void choose(String title) {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            for (Menu menu : menus(windows.get(w))) {
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if (item.isVisible() && item.isEnabled() && title.contentEquals(String.valueOf(item.getTitle()))) {
                        menu.performIdentifierAction(item.getItemId(), 0);
                        return;
                    }
                }
            }
        }
        tap(find(title));
    }

    /** The menus shown in a window: those of its toolbars and of the action mode's bar. */
    private static List<Menu> menus(View view) {
        List<Menu> menus = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return menus;
        }
        if (view instanceof androidx.appcompat.widget.ActionMenuView) {
            menus.add(((androidx.appcompat.widget.ActionMenuView) view).getMenu());
        } else if (view instanceof android.widget.ActionMenuView) {
            menus.add(((android.widget.ActionMenuView) view).getMenu());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            menus.addAll(menus(((ViewGroup) view).getChildAt(i)));
        }
        return menus;
    }

    /**
     * A finger drawn across a list row, from near one edge to near the other, as a swipe to hide
     * or mute a conversation is.
     */
    private static void swipe(View view, boolean left) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        float from = window.getWidth() * (left ? 0.9f : 0.1f);
        float to = window.getWidth() * (left ? 0.1f : 0.9f);
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        dispatch(window, down, MotionEvent.ACTION_DOWN, from, y);
        for (int step = 1; step <= 10; step++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            dispatch(window, down, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y);
        }
        dispatch(window, down, MotionEvent.ACTION_UP, to, y);
    }

    /**
     * A finger drawn up (or down) the list that holds the view, from near one end of the list to near
     * the other, and held still before it lifts: the list follows the finger, the rows below (above)
     * come into sight.
     */
    private static void scroll(View view, boolean up) {
        while (!view.canScrollVertically(1) && !view.canScrollVertically(-1) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        float x = at[0] + view.getWidth() / 2f;
        float top = Math.max(at[1], 0);
        float height = Math.min(at[1] + view.getHeight(), window.getHeight()) - top;
        float from = top + height * (up ? 0.8f : 0.2f);
        float to = top + height * (up ? 0.2f : 0.8f);
        long down = SystemClock.uptimeMillis();
        dispatch(window, down, MotionEvent.ACTION_DOWN, x, from);
        for (int step = 1; step <= 10; step++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            dispatch(window, down, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10);
        }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        dispatch(window, down, MotionEvent.ACTION_UP, x, to);
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static android.app.NotificationManager notifications() {
        return app().getSystemService(android.app.NotificationManager.class);
    }

    private static String notificationText(android.app.Notification notification) {
        return notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": "
                + notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT);
    }

    /** The intent addressed to the app's Firebase messaging service, as the platform starts it. */
    private static Intent toMessagingService(Intent intent) {
        Intent filter = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName());
        return intent.setClassName(app(), app().getPackageManager().resolveService(filter, 0).serviceInfo.name);
    }

    /** Puts `key=value` pairs into an intent's extras; a value may hold spaces. */
    private static Intent extras(Intent intent, String pairs) {
        String key = null;
        StringBuilder value = new StringBuilder();
        for (String word : (pairs + " =").split(" ")) {
            if (word.contains("=")) {
                if (key != null) {
                    intent.putExtra(key, value.toString());
                }
                key = word.substring(0, word.indexOf('='));
                value.setLength(0);
                value.append(word.substring(word.indexOf('=') + 1));
            } else {
                value.append(' ').append(word);
            }
        }
        return intent;
    }

    /** A tap on a posted notification (by title or text): its content intent is sent, as the system does. */
    private void tapNotification(String text) {
        for (android.service.notification.StatusBarNotification posted : Shadows.shadowOf(notifications()).getActiveNotifications()) {
            android.app.Notification notification = posted.getNotification();
            if (notificationText(notification).contains(text)) {
                try {
                    notification.contentIntent.send();
                } catch (android.app.PendingIntent.CanceledException e) {
                    throw new IllegalStateException(e);
                }
                if ((notification.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
                    notifications().cancel(posted.getTag(), posted.getId());
                }
                return;
            }
        }
        throw new IllegalArgumentException("no notification " + text);
    }

    /** The outcome of the biometric prompt that is showing: success, failure, cancel or error. */
    private static void biometric(String outcome) {
        switch (outcome) {
            case "success":
                org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
                break;
            case "failure":
                org.robolectric.shadows.ShadowBiometricPrompt.failCurrentSessionOnce();
                break;
            case "cancel":
                org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionWithError(
                        android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
                break;
            default:
                org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionWithError(
                        android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts");
        }
    }

    /** An SMS-DELIVER PDU from the number 1234 with the text in the GSM 7-bit alphabet, as the radio hands it on. */
    private static byte[] smsPdu(String text) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.writeBytes(new byte[] {0x00, 0x04, 0x04, (byte) 0x81, 0x21, 0x43, 0x00, 0x00, 0x42, 0x10, 0x10, 0x00, 0x00, 0x00, 0x00});
        try {
            pdu.writeBytes(com.android.internal.telephony.GsmAlphabet.stringToGsm7BitPacked(text));
        } catch (com.android.internal.telephony.EncodeException e) {
            throw new IllegalArgumentException(e);
        }
        return pdu.toByteArray();
    }

    /**
     * A notification of the MAM service to the receivers the app registered: a type
     * (MAM_ENROLLMENT_RESULT with its result, REFRESH_APP_CONFIG, ...).
     */
    private static void mam(String type, String result) {
        com.microsoft.intune.mam.policy.notification.MAMNotificationType kind =
                com.microsoft.intune.mam.policy.notification.MAMNotificationType.valueOf(type);
        com.microsoft.intune.mam.client.app.MAMComponents.get(com.microsoft.intune.mam.client.notification.MAMNotificationReceiverRegistry.class)
                .sendNotification(result == null ? () -> kind : new com.microsoft.intune.mam.policy.notification.MAMEnrollmentNotification() {
                    @Override
                    public com.microsoft.intune.mam.policy.MAMEnrollmentManager.Result getEnrollmentResult() {
                        return com.microsoft.intune.mam.policy.MAMEnrollmentManager.Result.valueOf(result);
                    }

                    @Override
                    public com.microsoft.intune.mam.policy.notification.MAMNotificationType getType() {
                        return kind;
                    }
                });
    }

    /**
     * Answers the latest request to another app with a file of this machine: a camera writes it
     * where the request asked, a document picker hands back its address.
     */
    private void answer(java.io.File file) {
        Record request = outside;
        outside = null;
        Uri output = request.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        Intent result = null;
        if (output != null) {
            try (java.io.OutputStream out = app().getContentResolver().openOutputStream(output)) {
                java.nio.file.Files.copy(file.toPath(), out);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        } else {
            result = new Intent().setData(new Uri.Builder().scheme("content").authority(PickedFiles.AUTHORITY)
                    .path(file.getAbsolutePath()).build());
        }
        Shadows.shadowOf(request.caller).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /**
     * The document provider of the device's file picker (another app): it serves the files of this
     * machine that `answer` hands back, their name, size and type, and their content.
     */
    public static final class PickedFiles extends android.content.ContentProvider {
        static final String AUTHORITY = "com.android.externalstorage.documents";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            java.io.File file = new java.io.File(uri.getPath());
            String[] columns = projection != null ? projection
                    : new String[] {android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE};
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            android.database.MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : columns) {
                row.add(column.equals(android.provider.OpenableColumns.DISPLAY_NAME) ? file.getName()
                        : column.equals(android.provider.OpenableColumns.SIZE) ? (Object) file.length() : null);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return java.net.URLConnection.guessContentTypeFromName(uri.getPath());
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(new java.io.File(uri.getPath()), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView && view.getVisibility() == View.VISIBLE) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A browser's part of a page load for the WebView, and no more (the page itself is neither run
     * nor drawn): fetches the URL the app told it to load, with the cookies of the app's cookie
     * manager, follows redirects keeping the cookies they set, and tells the WebViewClient of each
     * URL (shouldInterceptRequest, shouldOverrideUrlLoading for a redirect, onPageStarted,
     * onPageFinished; with no client, the WebView's own handling: it follows the redirects itself).
     * Tells the page's status and length.
     */
    private void load(android.webkit.WebView webView) {
        org.robolectric.shadows.ShadowWebView shadow = Shadows.shadowOf(webView);
        android.webkit.WebViewClient client = shadow.getWebViewClient() != null ? shadow.getWebViewClient() : new android.webkit.WebViewClient();
        android.webkit.CookieManager cookies = android.webkit.CookieManager.getInstance();
        String url = shadow.getLastLoadedUrl();
        java.util.Map<String, String> headers = new java.util.HashMap<>();
        if (shadow.getLastAdditionalHttpHeaders() != null) {
            headers.putAll(shadow.getLastAdditionalHttpHeaders());
        }
        for (int hop = 0; hop < 20; hop++) {
            client.onPageStarted(webView, url, null);
            if (cookies.getCookie(url) != null) {
                headers.put("Cookie", cookies.getCookie(url));
            }
            android.webkit.WebResourceResponse response = client.shouldInterceptRequest(webView, request(url, hop > 0, headers));
            if (response == null) {
                response = fetch(url, headers);
            }
            // A response the app's client gave keeps the cookies as the client set them.
            String location = null;
            for (java.util.Map.Entry<String, String> header : response.getResponseHeaders().entrySet()) {
                location = header.getKey().equalsIgnoreCase("Location") ? header.getValue() : location;
            }
            if (response.getStatusCode() / 100 != 3 || location == null) {
                events.add("page " + url + ": " + response.getStatusCode() + ", " + length(response) + " bytes");
                client.onPageFinished(webView, url);
                return;
            }
            url = java.net.URI.create(url).resolve(location).toString();
            headers.clear();
            if (client.shouldOverrideUrlLoading(webView, request(url, true, headers))) {
                events.add("page " + url + ": taken by the app");
                return;
            }
        }
    }

    /** The length of a page, read as it comes (a provider's pipe, too). */
    private static long length(android.webkit.WebResourceResponse response) {
        long length = 0;
        try (java.io.InputStream data = response.getData()) {
            for (int read; data != null && (read = data.read(new byte[8192])) >= 0; ) {
                length += read;
            }
            return length;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fetches a URL over the network without following redirects, and keeps the cookies it sets, as
     * a browser's network stack does; a file:///android_asset/ URL is read from the app's assets, and
     * a content:// one through the app's content resolver, as the WebView serves them.
     */
    private static android.webkit.WebResourceResponse fetch(String url, java.util.Map<String, String> headers) {
        try {
            if (url.startsWith("file:///android_asset/")) {
                return new android.webkit.WebResourceResponse("text/html", "UTF-8", 200, "OK", new java.util.HashMap<>(),
                        RuntimeEnvironment.getApplication().getAssets().open(url.substring("file:///android_asset/".length())));
            }
            if (url.startsWith("content://")) {
                android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
                return new android.webkit.WebResourceResponse(resolver.getType(Uri.parse(url)), "UTF-8", 200, "OK", new java.util.HashMap<>(),
                        resolver.openInputStream(Uri.parse(url)));
            }
            return fetchOrFail(url, headers);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static android.webkit.WebResourceResponse fetchOrFail(String url, java.util.Map<String, String> headers) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        headers.forEach(connection::setRequestProperty);
        int status = connection.getResponseCode();
        java.util.Map<String, String> received = new java.util.HashMap<>();
        connection.getHeaderFields().forEach((name, values) -> {
            for (String value : name == null ? java.util.List.<String>of() : values) {
                if (name.equalsIgnoreCase("Set-Cookie")) {
                    android.webkit.CookieManager.getInstance().setCookie(url, value);
                } else {
                    received.put(name, value);
                }
            }
        });
        java.io.InputStream body = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] data = body == null ? new byte[0] : body.readAllBytes();
        String reason = connection.getResponseMessage();
        return new android.webkit.WebResourceResponse(connection.getContentType(), "UTF-8", status,
                reason == null || reason.isEmpty() ? "OK" : reason, received, new java.io.ByteArrayInputStream(data));
    }

    private static android.webkit.WebResourceRequest request(String url, boolean redirect, java.util.Map<String, String> headers) {
        return new android.webkit.WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return redirect;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public java.util.Map<String, String> getRequestHeaders() {
                return headers;
            }
        };
    }

    /** The visible view whose id name, text or content description is the given one, in the windows in front. */
    View find(String key) {
        View found = lookup(key);
        if (found == null) {
            throw new IllegalArgumentException("no visible view " + key);
        }
        return found;
    }

    /**
     * The field of that id name, in the windows in front; of two of one name (a picker's search field
     * over a form's), the one that has the focus, as a person types into the field in front.
     */
    private View field(String key) {
        for (View view = screen().findFocus(); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (key.equals(idName(view))) {
                return view;
            }
        }
        return find(key);
    }

    private View lookup(String key) {
        if (stack.isEmpty()) {
            return null;
        }
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = search(windows.get(i), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of a list that holds the visible view with this id name, text or content description. */
    View row(String key) {
        View row = find(key);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The visible view whose id name, text or content description is the given one. */
    static View find(View view, String key) {
        View found = search(view, key);
        if (found == null) {
            throw new IllegalArgumentException("no visible view " + key);
        }
        return found;
    }

    private static View search(View view, String key) {
        if (!shown(view)) {
            return null;
        }
        if (key.equals(idName(view)) || view instanceof TextView && key.contentEquals(((TextView) view).getText())
                || key.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = search(((ViewGroup) view).getChildAt(i), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
