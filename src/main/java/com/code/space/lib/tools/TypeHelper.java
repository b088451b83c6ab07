/*
 * Classifies objects by their runtime class. The static block fills NUMBER_CLASS with primitive
 * class objects plus five boxed types, and PRIMITIVE_CLASS with the same plus String, and each
 * test returns false for null. Since getClass of a boxed value is never a primitive class such as
 * int.class, only boxed entries can match. Byte, Boolean and Character are absent, so Boolean.TRUE
 * fails testIsNumber and testIsPrimitive.
 */
package com.code.space.lib.tools;

import com.code.space.lib.framework.data.GenericData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TypeHelper implements Serializable {
    private static final long serialVersionUID = -1508852144549187342L;
    protected static final Set<Class<?>> PRIMITIVE_CLASS;
    protected static final Set<Class<?>> NUMBER_CLASS;

    static {
        PRIMITIVE_CLASS = new HashSet<Class<?>>();
        NUMBER_CLASS = new HashSet<Class<?>>();
        Class<?>[] primi_base = {int.class, long.class, short.class,
                float.class, double.class, byte.class, boolean.class, char.class,
                Integer.class, Long.class, Short.class, Float.class, Double.class};
        List<Class<?>> primi = Arrays.asList(primi_base);
        NUMBER_CLASS.addAll(primi);
        PRIMITIVE_CLASS.addAll(primi);
        PRIMITIVE_CLASS.add(String.class);
    }

    public static boolean testIsNumber(Object obj) {
        if (obj == null) {
            return false;
        }
        Class<?> cls = obj.getClass();
        return NUMBER_CLASS.contains(cls);
    }

    public static boolean testIsPrimitive(Object obj) {

        if (obj == null) {
            return false;
        }
        Class<?> cls = obj.getClass();
        return PRIMITIVE_CLASS.contains(cls);
    }

    /**
     * Also accepts any GenericData subclass.
     */
    public static boolean testIsCommon(Object obj) {
        if (obj == null) {
            return false;
        }
        Class<?> cls = obj.getClass();
        return PRIMITIVE_CLASS.contains(cls)
                || GenericData.class.isAssignableFrom(cls);
    }

    /**
     * Additionally accepts any Number subclass, so a BigDecimal or Byte passes here though not in
     * testIsPrimitive.
     */
    public static boolean testIsData(Object obj) {
        if (obj == null) {
            return false;
        }
        Class<?> cls = obj.getClass();
        return PRIMITIVE_CLASS.contains(cls)
                || GenericData.class.isAssignableFrom(cls)
                || Number.class.isAssignableFrom(cls);
    }

}
