package host;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.torrotra.android.messaging.intune.StartupActivity;

/**
 * Every view binding inflates its layout, with each view it binds, through the app's layout inflater
 * (with its view factories) in an activity of the app.
 */
@RunWith(HostRunner.class)
public class LayoutsTest {
    @Test
    public void everyBindingInflatesItsLayout() throws IOException, ReflectiveOperationException {
        // An activity of the app's, for its theme, its layout inflater factory and its fragments.
        Context context = Robolectric.buildActivity(StartupActivity.class).create().get();
        LayoutInflater inflater = com.torrotra.modules.layout.inflater.LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        Path sources = Paths.get("src/main/java");
        try (Stream<Path> files = Files.walk(sources)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().matches(".*/databinding/\\w+Binding\\.java"))::iterator) {
                String name = sources.relativize(file).toString().replace('/', '.').replace(".java", "");
                Class<?> binding = Class.forName(name);
                try {
                    try {
                        binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                                .invoke(null, inflater, new FrameLayout(context), false);
                    } catch (NoSuchMethodException merging) {
                        // A <merge> layout goes straight into its parent.
                        binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                                .invoke(null, inflater, new FrameLayout(context));
                    }
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    while (cause.getCause() != null) {
                        cause = cause.getCause();
                    }
                    failures.add(name + ": " + cause);
                }
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
