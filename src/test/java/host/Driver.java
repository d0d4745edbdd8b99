package host;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import standin.pod.PodServer;

/**
 * The host's part of the start (build/start.sh): Robolectric creates the manifest's application and
 * starts its launcher activity, then this driver reads commands from standard input and after each
 * prints the foreground activity and the visible text of its views.
 * Commands: tap ID-OR-TEXT, type ID-OR-TEXT TEXT, back, wait MILLISECONDS.
 */
@RunWith(HostRunner.class)
public class Driver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    private int startId;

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
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Carries out one command line, then prints the screen. */
    void command(String line) throws InterruptedException {
        String[] words = line.trim().split(" ", 3);
        try {
            if (words[0].equals("tap")) {
                // A touch reaches the nearest clickable view under the finger.
                View target = find(screen(), line.trim().substring(4));
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
            } else if (words[0].equals("type")) {
                editable(find(screen(), words[1])).setText(words.length > 2 ? words[2] : "");
            } else if (words[0].equals("back")) {
                top().onBackPressed();
            } else if (words[0].equals("wait")) {
                for (long end = System.currentTimeMillis() + Long.parseLong(words[1]); System.currentTimeMillis() < end; ) {
                    settle();
                    Thread.sleep(50);
                }
            } else if (!words[0].isEmpty()) {
                System.out.println("unknown command: " + words[0]);
            }
        } catch (RuntimeException e) {
            System.out.println("failed: " + e);
        }
        settle();
        print();
    }

    private void start(Intent intent) {
        stack.add(Robolectric.buildActivity(Driver.<Activity>intentClass(intent), intent).setup());
        settle();
        print();
    }

    /** The class of the activity or service an intent names. */
    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> intentClass(Intent intent) {
        try {
            return (Class<? extends T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The window in front (a dialog over its activity), as the window manager holds them. */
    View screen() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<?> windows = (List<?>) views.get(global.getMethod("getInstance").invoke(null));
            for (int i = windows.size() - 1; i >= 0; i--) {
                View window = (View) windows.get(i);
                if (window.getVisibility() == View.VISIBLE && window.getWindowToken() != null) {
                    return window;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return top().getWindow().getDecorView();
    }

    /**
     * Runs the main looper 50 ms on, runs the services and starts the activities the app asked for,
     * and drops the finished ones.
     */
    private void settle() {
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            runServices();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                Intent started = Shadows.shadowOf(controller.get()).getNextStartedActivity();
                next = next == null ? started : next;
            }
            if (next != null && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                stack.forEach(controller -> controller.get().finish());
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                if (controller.get().isFinishing()) {
                    controller.pause().stop().destroy();
                    stack.remove(controller);
                }
            }
            if (next == null) {
                return;
            }
            stack.add(Robolectric.buildActivity(Driver.<Activity>intentClass(next), next).setup());
        }
    }

    /** Creates and starts the services the app started, and destroys those it stopped, as the host does. */
    private void runServices() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (Intent stopped; (stopped = Shadows.shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> controller = services.remove(stopped.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
            }
        }
        for (Intent started; (started = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            String name = started.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService(Driver.<Service>intentClass(started), started).create();
                services.put(name, controller);
            }
            controller.withIntent(started).startCommand(0, ++startId);
            if (Shadows.shadowOf(controller.get()).isStoppedBySelf()) {
                services.remove(name).destroy();
            }
        }
    }

    private void print() {
        if (stack.isEmpty()) {
            System.out.println("== no activity");
            return;
        }
        System.out.println("== " + top().getClass().getName());
        if (screen() != top().getWindow().getDecorView()) {
            System.out.println("  (dialog)");
        }
        printTexts(screen());
        System.out.flush();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof EditText ? "  [" + idName(view) + "] " : "  ") + ((TextView) view).getText());
        } else if (view instanceof EditText) {
            System.out.println("  [" + idName(view) + "] (" + ((EditText) view).getHint() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String idName(View view) {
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

    /** The visible view whose id name or text is the given one. */
    static View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (key.equals(idName(view)) || view instanceof TextView && key.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        if (view.getRootView() == view) {
            throw new IllegalArgumentException("no visible view " + key);
        }
        return null;
    }
}
