package com.norlelor.asina.platform.model;

/**
 * A file record that belongs to an owner.
 */

public class PrivateFile extends AbstractPrivateFile {
	
}
