package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.torrotra.android.R;
import com.torrotra.android.messaging.intune.StartupActivity;

/**
 * Every view binding inflates its layout, with each view it binds, through the app's layout inflater
 * (with its view factories) in an activity of the app; and every view holder made on a layout that the
 * code inflates finds in it the views it looks up, of the types it casts to.
 */
@RunWith(HostRunner.class)
public class LayoutsTest {
    private static final Path SOURCES = Paths.get("src/main/java");

    @Test
    public void everyBindingInflatesItsLayout() throws IOException, ReflectiveOperationException {
        // An activity of the app's, for its theme, its layout inflater factory and its fragments.
        Context context = Robolectric.buildActivity(StartupActivity.class).create().get();
        LayoutInflater inflater = com.torrotra.modules.layout.inflater.LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        try (Stream<Path> files = Files.walk(SOURCES)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().matches(".*/databinding/\\w+Binding\\.java"))::iterator) {
                String name = SOURCES.relativize(file).toString().replace('/', '.').replace(".java", "");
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
                    failures.add(name + ": " + rootCause(e));
                }
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    /**
     * Where the code inflates a layout and makes a list's view holder on it ({@code new SomeViewHolder(view,
     * ...)} with the inflate), the holder is made on that layout: it casts each view it looks up,
     * and no view field of it is left null unless its declaration says {@code @Nullable}.
     */
    @Test
    public void everyHolderFindsItsViewsInItsLayout() throws IOException, ReflectiveOperationException {
        Context context = Robolectric.buildActivity(StartupActivity.class).create().get();
        LayoutInflater inflater = com.torrotra.modules.layout.inflater.LayoutInflater.from(context);
        // The holder made in the statement of the inflate, or up to three statements after it.
        Pattern inflateAndHolder = Pattern.compile("R\\.layout\\.(?<layout>\\w+)(?:[^;]*;){0,3}?[^;]*?new (?:\\w+\\.)*(?<holder>\\w+Holder)\\("
                + "|new (?:\\w+\\.)*(?<holder2>\\w+Holder)\\([^;]*?R\\.layout\\.(?<layout2>\\w+)");
        List<String> failures = new ArrayList<>();
        int holders = 0;
        try (Stream<Path> files = Files.walk(SOURCES)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java") && !p.toString().contains("/databinding/"))::iterator) {
                String source = Files.readString(file);
                Matcher found = inflateAndHolder.matcher(source);
                for (int from = 0; found.find(from); from = found.start() + 1) {
                    String layout = found.group("layout") != null ? found.group("layout") : found.group("layout2");
                    Class<?> holder = holderClass(file, source, found.group("holder") != null ? found.group("holder") : found.group("holder2"));
                    if (!androidx.recyclerview.widget.RecyclerView.ViewHolder.class.isAssignableFrom(holder)) {
                        continue;
                    }
                    int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
                    View view = inflater.inflate(id, new FrameLayout(context), false);
                    holders++;
                    try {
                        Object made = make(holder, view);
                        for (String field : nullViews(made)) {
                            failures.add(layout + " for " + holder.getSimpleName() + ": no view for " + field);
                        }
                    } catch (InvocationTargetException e) {
                        failures.add(layout + " for " + holder.getSimpleName() + ": " + rootCause(e));
                    }
                }
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        assertEquals(true, holders > 20);
    }

    /** The VIP list shows its add control, a contact's sheet View profile and Remove, an added contact's row says so. */
    @Test
    public void vipListControlsHaveWords() {
        Context context = Robolectric.buildActivity(StartupActivity.class).create().get();
        assertWords(context, R.layout.fragment_vip_list, R.id.add_people, "Add people");
        assertWords(context, R.layout.dialog_vip_list_more_menu, R.id.contact_profile, "View profile");
        assertWords(context, R.layout.dialog_vip_list_more_menu, R.id.contact_remove, "Remove");
        assertWords(context, R.layout.listitem_vip_list_add_people_contact_added, R.id.contact_added, "Added");
        assertWords(context, R.layout.fragment_vip_list_add_people, R.id.contact_search, "Search");
    }

    /** Create room's settings and the room details tab name each switch and the Private / Public choice. */
    @Test
    public void roomSettingsNameEachSwitch() {
        Context context = Robolectric.buildActivity(StartupActivity.class).create().get();
        int named = 0;
        for (int layout : new int[] {R.layout.room_settings_activity, R.layout.fragment_room_details}) {
            List<View> views = new ArrayList<>();
            all(inflate(context, layout), views);
            for (View view : views) {
                if (view instanceof CompoundButton) {
                    assertTrue(view.getResources().getResourceEntryName(view.getId()) + " has no word", words(view).length() > 0);
                    named++;
                }
            }
        }
        assertEquals(10, named);
        assertWords(context, R.layout.room_settings_activity, R.id.private_rb, "Private");
        assertWords(context, R.layout.room_settings_activity, R.id.public_rb, "Public");
    }

    /** The change and reset password fields show their hints, the strength meter its title. */
    @Test
    public void passwordFieldsHaveHints() {
        Context context = Robolectric.buildActivity(StartupActivity.class).create().get();
        assertWords(context, R.layout.fragment_change_password, R.id.change_password_old_password_input_edit_text, "Current password");
        assertWords(context, R.layout.fragment_change_password, R.id.change_password_new_password_input_edit_text, "New password");
        assertWords(context, R.layout.fragment_reset_password, R.id.reset_password_new_password_input_edit_text, "New password");
        assertWords(context, R.layout.fragment_reset_password, R.id.password_requirements_title, "Password strength");
    }

    /** Buttons and text fields that neither the layout nor the code named have their words. */
    @Test
    public void controlsHaveWords() {
        Context context = Robolectric.buildActivity(StartupActivity.class).create().get();
        assertWords(context, R.layout.header_create_room, R.id.change_room_settings, "Change room settings");
        assertWords(context, R.layout.header_create_room, R.id.room_name_edit_text, "Room name");
        assertWords(context, R.layout.fragment_room_details, R.id.room_desc, "Description");
        assertWords(context, R.layout.fragment_room_details, R.id.copy_link_button, "Copy meeting link");
        assertWords(context, R.layout.header_create_signal, R.id.signal_tag_text_edit, "Tag");
        assertWords(context, R.layout.activity_generic_search, R.id.input, "Search");
        assertWords(context, R.layout.fragment_invite_users, R.id.invite_users_edit_text, "Email");
        assertWords(context, R.layout.dialog_username_password, R.id.sso_password, "Password");
        assertWords(context, R.layout.fragment_create_post, R.id.post_text, "Write a post");
        assertWords(context, R.layout.fragment_profile, R.id.posts_button, "Posts");
        assertWords(context, R.layout.fragment_profile, R.id.chat_button, "Chat");
        assertWords(context, R.layout.activity_symphony_main, R.id.create_room_fab, "Create room");
        assertWords(context, R.layout.view_rte_regular, R.id.rte_bold_button, "Bold");
        assertWords(context, R.layout.view_attachment_item_file, R.id.rte_attachment_item_remove_button, "Remove");
        assertWords(context, R.layout.global_search, R.id.search_arrow_back_btn, "Navigate up");
    }

    /** The words the view shows in the layout inflated in an activity of the app. */
    private static void assertWords(Context context, int layout, int id, String expected) {
        assertEquals(expected, words(inflate(context, layout).findViewById(id)));
    }

    private static View inflate(Context context, int layout) {
        return com.torrotra.modules.layout.inflater.LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
    }

    /** A text field's hint, else a view's text or content description, else the words of the views inside it. */
    private static String words(View view) {
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            return String.valueOf(((EditText) view).getHint());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view.getContentDescription() != null) {
            return view.getContentDescription().toString();
        }
        List<String> words = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String inside = words(((ViewGroup) view).getChildAt(i));
            if (!inside.isEmpty()) {
                words.add(inside);
            }
        }
        return String.join(" ", words);
    }

    private static void all(View view, List<View> views) {
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), views);
        }
    }

    /** The holder's class as the file that makes it names it: its own package, nested in the file's class, or imported. */
    private static Class<?> holderClass(Path file, String source, String name) throws ClassNotFoundException {
        String type = SOURCES.relativize(file).toString().replace('/', '.').replace(".java", "");
        String pkg = type.substring(0, type.lastIndexOf('.'));
        List<String> candidates = new ArrayList<>(List.of(type + "$" + name, pkg + "." + name));
        Matcher imported = Pattern.compile("import ([\\w.]+)\\." + name + ";").matcher(source);
        if (imported.find()) {
            candidates.add(0, imported.group(1) + "." + name);
            candidates.add(1, imported.group(1) + "$" + name);
        }
        for (String candidate : candidates) {
            try {
                return Class.forName(candidate);
            } catch (ClassNotFoundException next) {
                // the next way of naming it
            }
        }
        throw new ClassNotFoundException(name + " made in " + file);
    }

    /** The holder made on the view, with nothing for its other arguments. */
    private static Object make(Class<?> holder, View view) throws ReflectiveOperationException {
        for (Constructor<?> constructor : holder.getConstructors()) {
            // An inner class's first argument is its outer instance; the view comes after it.
            Class<?>[] types = constructor.getParameterTypes();
            int at = types.length > 0 && types[0].isInstance(view) ? 0 : types.length > 1 && types[1].isInstance(view) ? 1 : -1;
            if (at >= 0) {
                constructor.setAccessible(true);
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = i == at ? view : types[i] == boolean.class ? false : types[i] == int.class ? 0 : null;
                }
                return constructor.newInstance(args);
            }
        }
        throw new NoSuchMethodException(holder.getName() + "(View, ...)");
    }

    /** The view fields of the holder and its app superclasses left null, less those declared {@code @Nullable}. */
    private static List<String> nullViews(Object holder) throws IOException, IllegalAccessException {
        List<String> nulls = new ArrayList<>();
        for (Class<?> type = holder.getClass(); type.getName().startsWith("com.torrotra."); type = type.getSuperclass()) {
            Set<String> nullable = new HashSet<>();
            Path file = SOURCES.resolve(type.getName().replaceAll("\\$.*", "").replace('.', '/') + ".java");
            if (Files.exists(file)) {
                Matcher declared = Pattern.compile("@Nullable\\s+(?:\\w+\\s+)*?[\\w.<>]+\\s+(\\w+)\\s*[;=]").matcher(Files.readString(file));
                while (declared.find()) {
                    nullable.add(declared.group(1));
                }
            }
            for (Field field : type.getDeclaredFields()) {
                if (View.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())
                        && !nullable.contains(field.getName())) {
                    field.setAccessible(true);
                    if (field.get(holder) == null) {
                        nulls.add(type.getSimpleName() + "." + field.getName());
                    }
                }
            }
        }
        return nulls;
    }

    private static Throwable rootCause(Throwable e) {
        Throwable cause = e;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        return cause;
    }
}
