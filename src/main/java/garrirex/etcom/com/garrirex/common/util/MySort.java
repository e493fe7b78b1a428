/*
 * Sorts beans in place by a named property, read by reflection for every comparison. value tries a
 * public no-argument getter, then a declared field up the class chain. compareValues puts nulls
 * first, orders numbers by double value, same-class Comparables naturally and anything else by
 * toString. DESC negates each result.
 */
package garrirex.etcom.com.garrirex.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list of beans in place by one property, read through its getter (getSeq for "seq")
 * or else the field of that name.
 */
public class MySort {

    private MySort() {
    }

    /**
     * @param field 属性名，如 "seq"
     * @param sort  "ASC" 升序，"DESC" 降序
     */
    public static <E> void sortList(List<E> list, final String field, final String sort) {
        if (list == null || list.size() < 2) {
            return;
        }
        // Any sort text other than DESC, including null, means ascending.
        final boolean desc = "DESC".equalsIgnoreCase(sort);
        Collections.sort(list, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                int ret = compareValues(value(a, field), value(b, field));
                return desc ? -ret : ret;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        // Mixed number types compare by value, so Integer 3 against Long 10 gives -1.
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        // Values of different classes fall back to string order, so Integer 10 against String "9"
        // compares "10" with "9" and gives a negative result.
        return a.toString().compareTo(b.toString());
    }

    private static Object value(Object bean, String field) {
        if (bean == null) {
            return null;
        }
        // field must be non-empty. Its first letter is capitalized, so seq becomes getSeq.
        String getter = "get" + field.substring(0, 1).toUpperCase() + field.substring(1);
        try {
            Method m = bean.getClass().getMethod(getter);
            return m.invoke(bean);
        } catch (Exception e) {
            // falls back to the field
        }
        Class<?> c = bean.getClass();
        // Walks up the superclasses so inherited fields are found; setAccessible lets private ones
        // be read.
        while (c != null && c != Object.class) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(bean);
            } catch (Exception e) {
                c = c.getSuperclass();
            }
        }
        return null;
    }
}
