/*
 * Instantiable screenshot filter; all criteria come from AbstractApplicationScreenshotFilter.
 */
package com.norlelor.asina.platform.filter;

public class ApplicationScreenshotFilter extends AbstractApplicationScreenshotFilter {

}
