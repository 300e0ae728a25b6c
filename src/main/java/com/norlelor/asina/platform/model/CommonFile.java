package com.norlelor.asina.platform.model;

/**
 * A general purpose file record
 */

public class CommonFile extends AbstractCommonFile  {
	
}
