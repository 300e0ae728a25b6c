package com.norlelor.asina.platform.model;

/**
 * An ApplicationStatus entry holds the status of an Application.
 */
public class ApplicationStatus extends AbstractApplicationStatus {
	
	
}
