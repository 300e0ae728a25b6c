/*
 * Holds criteria for an accessory device filter: the host device, accessory type, MAC address and
 * configuration text. Each is a private field read and written through its own getter and setter,
 * with no checks or conversion, and stays null until set; further state comes from
 * OwnableItemFilter.
 */
package com.norlelor.asina.platform.filter;

import com.norlelor.asina.platform.model.AccessoryType;
import com.norlelor.asina.platform.model.Device;

public abstract class AbstractAccessoryDeviceFilter extends OwnableItemFilter {

    private static final long serialVersionUID = 1L;
    
    private Device hostDevice;
    private AccessoryType accessoryType;
    private String macAddress;
    private String configurationData;
    
    public Device getHostDevice() {
        return hostDevice;
    }
    /**
     * Keeps the passed reference itself, not a copy, so later changes to that Device object show
     * through this filter.
     */
    public void setHostDevice(Device hostDevice) {
        this.hostDevice = hostDevice;
    }
    
    public AccessoryType getAccessoryType() {
        return accessoryType;
    }
    public void setAccessoryType(AccessoryType accessoryType) {
        this.accessoryType = accessoryType;
    }
    
    public String getMacAddress() {
        return macAddress;
    }
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
    
    public String getConfigurationData() {
        return configurationData;
    }
    public void setConfigurationData(String configurationData) {
        this.configurationData = configurationData;
    }
}
