package com.norlelor.asina.core.util;

import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

/**
 * Busses are used to dispatch Events between application components. This bus is used for wizard page navigation and
 * page state updates.
 */
@EBean(scope = EBean.Scope.Singleton)
public class WizardBusStop {
    /**
     * The process-wide default EventBus, so events posted here also reach subscribers registered
     * on EventBus.getDefault() elsewhere, and the reverse.
     */
    private static final EventBus BUS = EventBus.getDefault();

    /**
     * Holds the event message. If the next flag is set to true the Wizard will navigate to the next page, if the flag is set to false the wizard will navigate to the previous page.
     */
    public static class WizardRequestedPageChangeEvent {
        private boolean mNext = false;

        public WizardRequestedPageChangeEvent(boolean next) {
            mNext = next;
        }

        /**
         * True means go to the next page, false the previous one.
         */
        public boolean ismNext() {
            return mNext;
        }
    }

    public EventBus getBus() {
        return BUS;
    }

    public void post(Object event) {
        BUS.post(event);
    }

    public void register(Object subscriber) {
        BUS.register(subscriber);
    }

    public void unregister(Object subscriber) {
        BUS.unregister(subscriber);
    }
}
