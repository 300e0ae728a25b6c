/*
 * Holds one process-wide EventBus in a static field, created with new EventBus() rather than taken
 * from EventBus.getDefault(), together with the event classes posted on it. Subscribers must
 * register with getBus() to receive these events; posts to the default bus never reach them.
 */
package com.norlelor.asina.tools.authenticator.utils;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

@EBean(scope = EBean.Scope.Singleton)
public class BusStop {

    private static final EventBus BUS = new EventBus();

    /**
     * Marker event with no fields; subscribers react to its type alone, as they do for the other
     * empty events.
     */
    public static class ConnectivityChangedEvent {
    }

    public static class ShowValidationErrorsEvent {
        public List<String> validationErrors;

        public ShowValidationErrorsEvent(List<String> validationErrors) {
            this.validationErrors = validationErrors;
        }
    }

    public static class PackageUpdatedEvent {
        public String namespace;

        public PackageUpdatedEvent(String namespace) {
            this.namespace = namespace;
        }
    }

    public static class InstallationHelperDataAvailableEvent {
        public String username;
        public String password;
        public String hostUrl;

        public InstallationHelperDataAvailableEvent(String username, String password, String hostUrl) {
            this.username = username;
            this.password = password;
            this.hostUrl = hostUrl;
        }
    }

    public static class HasWindowFocusEvent {

    }

    public static class RequestEvaluateButtonsEvent {

    }

    public EventBus getBus() {
        return BUS;
    }
}
