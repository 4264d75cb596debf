/*
 * Child listeners hear only additions, and leaves keep their Java types instead of the real
 * client's Long and Double.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Realtime Database (its servers can't be had here): one in-memory tree for
 * the current FirebaseApp, addressed by '/' paths. A node is a leaf (String, Number or Boolean)
 * or a sorted Map of children; an empty map is no node. Each write copies the maps along
 * its path, so a snapshot keeps the tree as it was. Listeners are called on the main looper.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final FirebaseApp app;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;
    private long lastPushTime;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized void set(String path, Object value) {
        Object before = root;
        root = put(root, segments(path), 0, toNode(value));
        for (Registration registration : registrations) {
            Object old = find(before, registration.path);
            Object now = find(root, registration.path);
            if (Objects.equals(old, now)) {
                continue;
            }
            if (registration.valueListener != null) {
                tellValue(registration);
            } else if (now instanceof Map) {
                // Only new keys reach a child listener, while the real client also reports
                // onChildChanged, onChildRemoved and onChildMoved, which this stub never calls.
                tellChildren(registration, now, old instanceof Map ? (Map<?, ?>) old : null);
            }
        }
    }

    synchronized void listen(String path, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
        Registration registration = new Registration(path, valueListener, childListener);
        if (valueListener != null) {
            tellValue(registration);
        } else {
            tellChildren(registration, find(root, path), null);
        }
        if (!once) {
            registrations.add(registration);
        }
    }

    /** A unique key that sorts after every key pushed before it. */
    synchronized String pushKey() {
        // Real push IDs are 20 characters mixing time with random characters, while here a key is
        // '-' followed by 19 decimal digits.
        lastPushTime = Math.max(System.currentTimeMillis() * 1000, lastPushTime + 1);
        return String.format("-%019d", lastPushTime);
    }

    private void tellValue(Registration registration) {
        DataSnapshot snapshot = new DataSnapshot(lastSegment(registration.path), find(root, registration.path));
        mainHandler.post(() -> registration.valueListener.onDataChange(snapshot));
    }

    private void tellChildren(Registration registration, Object node, Map<?, ?> known) {
        if (!(node instanceof Map)) {
            return;
        }
        String previous = null;
        for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
            String key = (String) child.getKey();
            if (known == null || !known.containsKey(key)) {
                DataSnapshot snapshot = new DataSnapshot(key, child.getValue());
                String previousKey = previous;
                mainHandler.post(() -> registration.childListener.onChildAdded(snapshot, previousKey));
            }
            previous = key;
        }
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    static String lastSegment(String path) {
        String[] segments = segments(path);
        return segments.length == 0 ? null : segments[segments.length - 1];
    }

    static Object find(Object node, String path) {
        for (String segment : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    private static Object put(Object node, String[] segments, int index, Object value) {
        if (index == segments.length) {
            return value;
        }
        TreeMap<String, Object> children = new TreeMap<>();
        if (node instanceof Map) {
            children.putAll((Map<String, ?>) node);
        }
        Object child = put(children.get(segments[index]), segments, index + 1, value);
        if (child == null) {
            children.remove(segments[index]);
        } else {
            children.put(segments[index], child);
        }
        return children.isEmpty() ? null : children;
    }

    /** A value as the tree holds it: a bean by its getters, as the real client stores it. */
    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number) {
            return value;
        }
        // ServerValue.TIMESTAMP becomes the device clock at write time here, not the server's time
        // as in the real database.
        if (ServerValue.TIMESTAMP.equals(value)) {
            return System.currentTimeMillis();
        }
        TreeMap<String, Object> children = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(children, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            // Lists, arrays, public fields and 'is' getters are not mapped as the real client maps
            // them, and a List finds no matching getters, becomes null and so removes the node.
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0
                        && getter.getDeclaringClass() != Object.class && !Modifier.isStatic(getter.getModifiers())) {
                    putChild(children, property(name), invoke(getter, value));
                }
            }
        }
        return children.isEmpty() ? null : children;
    }

    private static void putChild(Map<String, Object> children, String key, Object value) {
        Object node = toNode(value);
        if (node != null) {
            children.put(key, node);
        }
    }

    /** A node as the given class: a bean through its no-arg constructor and its setters. */
    static <T> T toClass(Object node, Class<T> type) {
        if (node == null) {
            return null;
        }
        // The real client converts between number types, but here a leaf is only cast, so a stored
        // Integer read as Long throws ClassCastException.
        if (type.isInstance(node) || !(node instanceof Map)) {
            return type.cast(node);
        }
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Method setter : type.getMethods()) {
                String name = setter.getName();
                if (name.startsWith("set") && name.length() > 3 && setter.getParameterCount() == 1) {
                    Object child = ((Map<?, ?>) node).get(property(name));
                    if (child != null) {
                        invoke(setter, bean, toClass(child, setter.getParameterTypes()[0]));
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't convert to " + type.getName(), e);
        }
    }

    private static String property(String accessorName) {
        return Character.toLowerCase(accessorName.charAt(3)) + accessorName.substring(4);
    }

    /** Accessors may be declared in a class that is not public, so they are opened first. */
    private static Object invoke(Method method, Object target, Object... args) {
        try {
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't call " + method.getName(), e);
        }
    }

    private static final class Registration {
        final String path;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;

        Registration(String path, ValueEventListener valueListener, ChildEventListener childListener) {
            this.path = path;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }
}
