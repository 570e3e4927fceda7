package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the Firebase Realtime Database: a path's value at one moment. */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children, in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** Maps the children onto the fields of a new object of the class, by name. */
    public <T> T getValue(Class<T> valueType) {
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            // A missing value gives an empty object here, where the real snapshot gives null.
            T object = constructor.newInstance();
            for (Field field : valueType.getDeclaredFields()) {
                Object child = value instanceof Map ? ((Map<?, ?>) value).get(field.getName()) : null;
                if (child instanceof Number && field.getType() == int.class) {
                    child = ((Number) child).intValue();
                }
                if (child != null) {
                    field.setAccessible(true);
                    field.set(object, child);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
