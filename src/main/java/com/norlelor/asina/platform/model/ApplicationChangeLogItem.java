package com.norlelor.asina.platform.model;

/**
 * An ApplicationChangeLogItem describes a change of an Application.
 */

public class ApplicationChangeLogItem extends AbstractApplicationChangeLogItem {
	
}
