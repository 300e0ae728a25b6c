package com.norlelor.asina.platform.model;

/**
 * An AccessRight entry grants or revokes access (accessType) to a namespace/name combination
 * for a DeviceAccount identified by either a username or the generic account name ALL.
 */
public class AccessRight extends AbstractAccessRight {
	
}
