package com.norlelor.asina.platform.model;

/**
 * Read and written by the platform JSON code through these accessor pairs. A concrete subclass
 * needs a public no-argument constructor for JSONDeserializer.
 */
public abstract class AbstractAccessoryDevice extends OwnableItem{
    private static final long serialVersionUID = 1L;
    
    private Device hostDevice;
    private String macAddress;
    private String configurationData;
    private AccessoryType accessoryType;

    /**
     * @return the hostDevice
     *
     */
    public Device getHostDevice() {
        return hostDevice;
    }

    /**
     * @param hostDevice the hostDevice to set
     *
     */
    public void setHostDevice(Device hostDevice) {
        // If this host device is already being written higher up, JSONWriter writes null here.
        // Reading null leaves the field unset.
        this.hostDevice = hostDevice;
    }

    /**
     * @return the accessoryType
     *
     */
    public AccessoryType getAccessoryType() {
        return accessoryType;
    }

    /**
     * @param accessoryType the accessoryType to set
     *
     */
    public void setAccessoryType(AccessoryType accessoryType) {
        this.accessoryType = accessoryType;
    }

    /**
     * @return the macAddress
     *
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * @param macAddress the macAddress to set
     *
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * @return the configurationData
     *
     */
    public String getConfigurationData() {
        return configurationData;
    }

    /**
     * @param configurationData the configurationData to set
     *
     */
    public void setConfigurationData(String configurationData) {
        this.configurationData = configurationData;
    }

}
