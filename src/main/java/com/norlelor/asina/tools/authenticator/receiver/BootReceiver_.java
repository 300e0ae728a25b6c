/*
 * Subclass of BootReceiver that adds no members, so it behaves exactly like its parent.
 */
package com.norlelor.asina.tools.authenticator.receiver;

public final class BootReceiver_ extends BootReceiver {
}
