/*
 * Instantiable configurator account filter, which AbstractAdminAccountFilter in turn extends.
 */
package com.norlelor.asina.platform.filter;

public class ConfiguratorAccountFilter extends AbstractConfiguratorAccountFilter {

}
