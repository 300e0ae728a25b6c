/*
 * Serializes Java values to JSON on an OutputStream in UTF-8. The method value dispatches on the
 * runtime type to writers for strings, numbers, maps, arrays, iterators, collections, enums, dates
 * and beans, and calls itself for nested values. A bean becomes an object built from its public
 * no-argument get, has and is methods. The calls stack holds the objects currently being written,
 * and a value already on it is written as null, which cuts reference cycles.
 */
package com.norlelor.asina.platform.json;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.CharacterIterator;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JSONWriter {

    /**
     * Holds the objects on the path from the root to the value being written; each write clears
     * it, so one instance handles one write at a time.
     */
    private final Stack<Object> calls = new Stack<>();
    private boolean emitClassName = true;

    public JSONWriter(boolean emitClassName) {
        this.emitClassName = emitClassName;
    }

    public JSONWriter() {
        this(true);
    }

    static char[] hex = "0123456789ABCDEF".toCharArray();

    private static final String UTF_8 = "UTF-8";

    /**
     * Closing the PrintWriter at the end of the try also closes the caller's outputStream, so each
     * write call uses up the stream.
     */
    public void write(Object object, OutputStream outputStream) throws IOException {
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(outputStream, UTF_8))) {
            calls.clear();
            value(object, out);
        }
    }
    
    /**
     * The primitive overloads write the number or boolean text directly; the char overload writes
     * a quoted, escaped string.
     */
    public void write(long object, OutputStream outputStream) throws IOException {
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(outputStream, UTF_8))) {
            calls.clear();
            out.append(String.valueOf(object));
        }
    }
    
    public void write(double object, OutputStream outputStream) throws IOException {
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(outputStream, UTF_8))) {
            calls.clear();
            out.append(String.valueOf(object));
        }
    }
    public void write(char object, OutputStream outputStream) throws IOException {
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(outputStream, UTF_8))) {
            calls.clear();
            string(object, out);
        }
    }

    public void write(boolean object, OutputStream outputStream) throws IOException {
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(outputStream, UTF_8))) {
            calls.clear();
            out.append(String.valueOf(object));
        }
    }

    private void value(Object object, PrintWriter out) {
        // Cycles are found by identity, not equals, and only ancestors count: an object met twice
        // in sibling positions is written twice, while a → b → a writes the inner a as null.
        if ((object == null) || cyclic(object)) {
            out.append("null");
        } else {
            // The object is pushed before its children are written and popped after, so the stack
            // mirrors the current nesting.
            calls.push(object);
            // Order matters here: Enum and Date must be tested before the bean fallback, and
            // writing an Iterator consumes it.
            if (object instanceof Class) {
                string(object, out);
            } else if (object instanceof Boolean) {
                bool((Boolean) object, out);
            } else if (object instanceof Number) {
                number(object, out);
            } else if (object instanceof String) {
                string(object, out);
            } else if (object instanceof Character) {
                string(object, out);
            } else if (object instanceof Map) {
                map((Map) object, out);
            } else if (object.getClass().isArray()) {
                array(object, out);
            } else if (object instanceof Iterator) {
                array((Iterator) object, out);
            } else if (object instanceof Collection) {
                array(((Collection) object).iterator(), out);
            } else if (object instanceof Enum) {
                enumeration((Enum) object, out);
            } else if (object instanceof Date) {
                date((Date) object, out);
            } else {
                bean(object, out);
            }
            calls.pop();
        }
    }

    private boolean cyclic(Object object) {
        for (Object obj : calls) {
            if (object == obj) {
                return true;
            }
        }
        return false;
    }
    private void enumeration(Enum object, PrintWriter out) {
        if(emitClassName){
            out.append("{");
            out.append("\"class\": \"class " + object.getClass().getName() + "\", \"value\" :");
        }
        out.append("\"" + object.toString() + "\"");
        if(emitClassName){
            out.append("}");
        }
    }
    
    private void bean(Object object, PrintWriter out) {
        out.append("{ ");
        if(emitClassName){
            out.append("\"class\" : \"class " + object.getClass().getCanonicalName() + "\"");
        }
        Object[] params = new Object[]{};
        // Every entry after the first is preceded by a comma.
        boolean separate = emitClassName;
        Method[] methods = object.getClass().getMethods();
        for (Method method : methods) {
            String methodName = method.getName();
            // getClass also passes this filter, so every bean gets a "class" entry holding
            // Class.toString(), "class " plus the name, even when emitClassName is off; hashCode
            // is kept out by the "hash" test.
            if (method.getParameterTypes().length == 0 && !methodName.startsWith("hash") && (methodName.startsWith("get") || methodName.startsWith("has") || methodName.startsWith("is"))) {
                try {
                    Object retObject = method.invoke(object, params);
                    // The separator is written only after the getter has returned, so a getter
                    // that throws leaves no stray comma.
                    out.append(separate ? ", " : "");
                    separate = true;
                    // "is" getters keep their full name as the key, so isHidden() is written as
                    // "isHidden", which the deserializer matches to setIsHidden; get and has lose
                    // three letters, so getMacAddress becomes "macAddress".
                    if (methodName.startsWith("is")) {
                        out.append("\"" + methodName + "\" : ");
                    } else {
                        out.append("\"" + methodName.substring(3, 4).toLowerCase() + methodName.substring(4) + "\" : ");
                    }
                    value(retObject, out);
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                    // A failing getter is logged and its entry left out, and the rest of the bean
                    // is still written.
                    Logger.getLogger(JSONWriter.class.getName()).log(Level.SEVERE, "Could not serialize object.", ex);
                }
            }
        }
        out.append("}");
    }

    private void number(Object object, PrintWriter out) {
        out.append(object.toString());
    }

    private void map(Map object, PrintWriter out) {
        out.append("{");
        Set entries = object.entrySet();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // JSON keys are strings, so every key is written as the quoted text of its toString().
            string(String.valueOf(entry.getKey()), out);
            out.append(":");
            value(entry.getValue(), out);
            if (iterator.hasNext()) {
                out.append(',');
            }
        }
        out.append("}");
    }

    private void array(Iterator iterator, PrintWriter out) {
        out.append("[");
        while (iterator.hasNext()) {
            value(iterator.next(), out);
            if (iterator.hasNext()) {
                out.append(",");
            }
        }
        out.append("]");
    }

    @SuppressWarnings("ManualArrayToCollectionCopy")
    private void array(Object object, PrintWriter out) {
        out.append("[");
        // Array.getLength and Array.get also handle primitive arrays, boxing each element before
        // value dispatches it.
        int length = Array.getLength(object);
        for (int i = 0; i < length; ++i) {
            value(Array.get(object, i), out);
            if (i < (length - 1)) {
                out.append(',');
            }
        }
        out.append("]");
    }

    private void bool(boolean object, PrintWriter out) {
        out.append(object ? "true" : "false");
    }

    private void string(Object object, PrintWriter out) {
        out.append('\"');
        CharacterIterator it = new StringCharacterIterator(object.toString());
        for (char c = it.first(); c != CharacterIterator.DONE; c = it.next()) {
            if (c == '"') {
                out.append("\\\"");
            } else if (c == '\\') {
                out.append("\\\\");
            } else if (c == '/') {
                out.append("\\/");
            } else if (c == '\b') {
                out.append("\\b");
            } else if (c == '\f') {
                out.append("\\f");
            } else if (c == '\n') {
                out.append("\\n");
            } else if (c == '\r') {
                out.append("\\r");
            } else if (c == '\t') {
                out.append("\\t");
            } else if (Character.isISOControl(c)) {
                unicode(c, out);
            } else {
                out.append(c);
            }
        }
        out.append('\"');
    }

    private void unicode(char c, PrintWriter out) {
        int n = c;
        out.append("\\u");
        for (int i = 0; i < 4; ++i) {
            int digit = (n & 0xf000) >> 12;
            out.append(hex[digit]);
            n <<= 4;
        }
    }

    private void date(Date date, PrintWriter out) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

        out.append("{");
        if(emitClassName){
            out.append("\"class\": \"class " + date.getClass().getName() + "\", ");
        }
        // Three encodings of the same instant: milliseconds, whole seconds by integer division
        // (1500 ms gives 1), and formatted text in the default time zone, which the deserializer
        // reads first.
        out.append("\"time\" :" + date.getTime() + ", ");
        out.append("\"timestamp\" :" + date.getTime() / 1000 + ", ");
        out.append("\"timestring\" : \"" + dateFormat.format(date) + "\"");
        out.append("}");
    }

}
