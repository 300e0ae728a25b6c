/*
 * Concrete subclass of AbstractSettingFilter that adds no members, so it can be instantiated.
 */
package com.norlelor.asina.platform.filter;

public class SettingFilter extends AbstractSettingFilter {

}
