package com.norlelor.asina.core;

import com.norlelor.asina.core.helper.AsinaTracker_;
import com.norlelor.asina.core.network.ClientManager_;
import com.norlelor.asina.core.util.ApplicationUtil_;
import com.norlelor.asina.core.util.SettingsUtil_;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tests share one JVM, while a process has one application. The singleton beans keep the
 * application of the test that made them; this drops them, so each test's application makes its
 * own, as a new process would.
 */
public final class FreshBeans {

    private FreshBeans() {
    }

    /**
     * Drops the core's singleton beans and the given ones (an app's own).
     */
    public static void reset(Class<?>... appBeans) {
        List<Class<?>> beans = new ArrayList<>(Arrays.asList(SettingsUtil_.class, ClientManager_.class,
                AsinaTracker_.class, ApplicationUtil_.class));
        beans.addAll(Arrays.asList(appBeans));
        for (Class<?> bean : beans) {
            try {
                Field instance = bean.getDeclaredField("instance_");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
