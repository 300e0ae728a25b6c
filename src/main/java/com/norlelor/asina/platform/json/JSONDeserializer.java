/*
 * Turns JSON text or a stream into Java values. JSONReader parses the input, and the recursive
 * deserialize walks the result: it rebuilds maps, lists, numbers and strings, and turns maps that
 * carry a "class" entry into objects, enum constants or dates. The class name is expected in the
 * "class <name>" form JSONWriter emits, and resolveClass limits which classes may be built. Object
 * fields are filled by matching each public setX setter to a map key x and converting the value to
 * the setter's parameter type.
 */
package com.norlelor.asina.platform.json;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JSONDeserializer {

    /**
     * Names starting with this prefix pass resolveClass even when they are neither enums nor
     * dates; the trailing dot stops a package such as com.norlelor.asina.platformx from matching.
     */
    private static final String PLATFORM_PACKAGE_PREFIX = "com.norlelor.asina.platform.";

    /**
     * Every exception, including a class name rejected by resolveClass, is rethrown wrapped in an
     * IOException.
     */
    public static Object fromJSON(InputStream json) throws IOException {
        try {
            JSONReader read = new JSONReader();
            Object result = read.read(json);
            return deserialize(result);
        } catch (Exception e) {
            throw new IOException("JSON could not be deserialized. Are you missing a class?", e);
        }
    }

    public static Object fromJSON(String json) throws IOException {
        try {
            JSONReader read = new JSONReader();
            Object result = read.read(json);
            return deserialize(result);
        } catch (Exception e) {
            throw new IOException("JSON could not be deserialized. Are you missing a class?", e);
        }
    }

    /**
     * Converts a parsed JSON value into objects; maps with a "class" entry
     * become instances of that class.
     *
     * @param object object to deserialize
     * @return the deserialized object
     */
    private static Object deserialize(Object object) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, ParseException {
        
        if (object == null) {
            return null;
        }
        if (object instanceof Map) {
            final Map<Object, Object> map = (Map<Object, Object>) object;
            // The value must start with the six characters "class ", as Class.toString() produces,
            // so substring(6) turns "class java.util.Date" into "java.util.Date".
            if (map.containsKey("class")) {

                // enums must be considered before creating an instance, otherwise enum constant creation will fail
                Class clazz = resolveClass(map.get("class").toString().substring(6));
                if (clazz.isEnum()) {
                    // The constant is looked up by the text under "value", which JSONWriter writes
                    // from the constant's toString().
                    return Enum.valueOf(clazz, (String) map.get("value"));
                }

                // A public no-argument constructor is required; without one getConstructor throws
                // NoSuchMethodException, which fromJSON wraps.
                Object clzInstance = clazz.getConstructor().newInstance();

                if (clzInstance instanceof Date) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    // Keys are tried in a fixed order: timestring, then timestamp in seconds times
                    // 1000, then time in milliseconds. JSONWriter writes all three, so timestring
                    // wins and a time of 1500 ms comes back as 1000 ms.
                    if (map.get("timestring") != null) {
                        ((Date) clzInstance).setTime(dateFormat.parse(((String) map.get("timestring"))).getTime());
                    } else if (map.get("timestamp") != null) {
                        ((Date) clzInstance).setTime((Long) map.get("timestamp") * 1000);
                    } else if (map.get("time") != null) {
                        ((Date) clzInstance).setTime((Long) map.get("time"));
                    }
                } else {

                    Method[] methods = clzInstance.getClass().getMethods();
                    for (Method method : methods) {
                        String methodName = method.getName();
                        if (methodName.startsWith("set")) {
                            // setBatteryLow gives the key batteryLow and setIsHidden gives
                            // isHidden, matching the keys JSONWriter writes for getBatteryLow and
                            // isHidden.
                            String attributeName = methodName.substring(3, 4).toLowerCase() + methodName.substring(4);
                            if (map.containsKey(attributeName)) {
                                Object argument = deserialize(map.get(attributeName));

                                // A null result leaves the field as the constructor set it, and
                                // this includes numbers that deserialize turns into null.
                                if (argument == null) {
                                    continue;
                                }

                                try {
                                    // Boxed numeric parameters get the value converted to their
                                    // exact type: the string "12" becomes Double 12.0 and then
                                    // Integer 12 for an Integer setter.
                                    if (Number.class.isAssignableFrom(method.getParameterTypes()[0])) {
                                        Number cont;
                                        if (argument instanceof String) {
                                            cont = Double.valueOf((String) argument);
                                        } else if (argument instanceof Number) {
                                            cont = (Number) argument;
                                        } else {
                                            throw new IllegalArgumentException("Argument is not a number for key: " + attributeName);
                                        }
                                        if (method.getParameterTypes()[0].equals(Long.class)) {
                                            method.invoke(clzInstance, cont.longValue());
                                        } else if (method.getParameterTypes()[0].equals(Integer.class)) {
                                            method.invoke(clzInstance, cont.intValue());
                                        } else if (method.getParameterTypes()[0].equals(Float.class)) {
                                            method.invoke(clzInstance, cont.floatValue());
                                        } else if (method.getParameterTypes()[0].equals(Double.class)) {
                                            method.invoke(clzInstance, cont.doubleValue());
                                        } else if (method.getParameterTypes()[0].equals(Short.class)) {
                                            method.invoke(clzInstance, cont.shortValue());
                                        } else if (method.getParameterTypes()[0].equals(Byte.class)) {
                                            method.invoke(clzInstance, cont.byteValue());
                                        }
                                    } else if (method.getParameterTypes()[0].equals(String.class)) {
                                        // Any value reaches a String setter through toString, so
                                        // the number 5 is stored as "5".
                                        method.invoke(clzInstance, argument.toString());
                                    } else {
                                        method.invoke(clzInstance, argument);
                                    }
                                } catch (IllegalArgumentException e) {
                                    // This also catches NumberFormatException from Double.valueOf
                                    // and a type mismatch in invoke; only this setter is skipped
                                    // and the rest of the object is still filled.
                                    Logger.getLogger(JSONDeserializer.class.getName()).log(Level.WARNING, methodName + ": could not save data in object", e);
                                }
                            }
                        }
                    }
                }
                return clzInstance;
            } else {
                // A map without a class entry is copied into a new HashMap with its keys and
                // values deserialized, so entry order is not kept.
                Map<Object, Object> retMap = new HashMap<>();
                for (Object key : map.keySet()) {
                    retMap.put(deserialize(key), deserialize(map.get(key)));
                }
                return retMap;

            }
        } else if (object instanceof List) {
            List<Object> objList = (List<Object>) object;
            List<Object> retList = new ArrayList<>();
            for (Object entry : objList) {
                retList.add(deserialize(entry));
            }
            return retList;
        } else if (object instanceof Number) {
            // Longs inside the int range become Integer: 5 and Integer.MAX_VALUE become Integer,
            // while 3000000000 stays Long.
            if (object instanceof Long) {
                Long longObj = (Long) object;
                if (longObj <= Integer.MAX_VALUE && longObj >= Integer.MIN_VALUE) {
                    return longObj.intValue(); // return deserialized long object as integer
                } else {
                    return longObj; // return deserialized long object as long
                }
            } else if (object instanceof Double) {
                return (Double) object;
            } else {
                // Number types other than Long and Double, such as Integer or BigDecimal, become
                // null.
                return null;
            }
        } else if (object.getClass().isPrimitive() || object instanceof Boolean || object instanceof String || object instanceof Character) {
            // Booleans, strings and characters pass through unchanged; any other type becomes
            // null.
            return object;
        } else {
            return null;
        }

    }

    /**
     * Loads the class without running static initializers and accepts only enums, Date and its
     * subclasses, or classes under PLATFORM_PACKAGE_PREFIX: java.util.Date passes, while
     * java.util.ArrayList is rejected with ClassNotFoundException.
     */
    private static Class<?> resolveClass(String name) throws ClassNotFoundException {
        Class<?> clazz = Class.forName(name, false, JSONDeserializer.class.getClassLoader());
        if (clazz.isEnum() || Date.class.isAssignableFrom(clazz) || clazz.getName().startsWith(PLATFORM_PACKAGE_PREFIX)) {
            return clazz;
        }
        throw new ClassNotFoundException(name);
    }
}
