package com.norlelor.asina.platform.model;

/**
 * The contract a DeviceAccount is bound to.
 */
public abstract class AbstractContract extends UniqueItem {

	private static final long serialVersionUID = 1L;

}
