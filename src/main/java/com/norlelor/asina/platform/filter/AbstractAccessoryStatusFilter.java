/*
 * Carries status criteria for an accessory device: the accessory and its power supply, two
 * time-range fields, a battery flag and load, a message counter and a free text data field. Each
 * field has a getter and a setter that only return or assign it, with no validation or derived
 * values, so reads give back exactly what the caller set.
 */
package com.norlelor.asina.platform.filter;

import com.norlelor.asina.platform.model.AccessoryDevice;
import com.norlelor.asina.platform.model.PowerSupply;

public abstract class AbstractAccessoryStatusFilter extends OwnableItemFilter {

    private static final long serialVersionUID = 1L;
    
    private AccessoryDevice accessoryDevice;
    private PowerSupply powerSupply;
    /**
     * Typed as TimeRange rather than a single instant, like lastMessage below.
     */
    private TimeRange timestamp;
    /**
     * Boxed Boolean and Integer fields allow a third state, null, when no value has been set.
     */
    private Boolean batteryLow;
    private Integer batteryLoad;
    private TimeRange lastMessage;
    private Integer messageCounter;
    private String data;
    
    public AccessoryDevice getAccessoryDevice() {
        return accessoryDevice;
    }
    public void setAccessoryDevice(AccessoryDevice accessoryDevice) {
        this.accessoryDevice = accessoryDevice;
    }
    
    public PowerSupply getPowerSupply() {
        return powerSupply;
    }
    public void setPowerSupply(PowerSupply powerSupply) {
        this.powerSupply = powerSupply;
    }

    public TimeRange getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(TimeRange timestamp) {
        this.timestamp = timestamp;
    }
    
    /**
     * The reader is named batteryLow(), with no get or is prefix, while its setter is
     * setBatteryLow.
     */
    public Boolean batteryLow() {
        return batteryLow;
    }
    public void setBatteryLow(Boolean batteryLow) {
        this.batteryLow = batteryLow;
    }
    
    public Integer getBatteryLoad() {
        return batteryLoad;
    }
    public void setBatteryLoad(Integer batteryLoad) {
        this.batteryLoad = batteryLoad;
    }
    
    public TimeRange getLastMessage() {
        return lastMessage;
    }
    public void setLastMessage(TimeRange lastMessage) {
        this.lastMessage = lastMessage;
    }
    
    public Integer getMessageCounter() {
        return messageCounter;
    }
    public void setMessageCounter(Integer messageCounter) {
        this.messageCounter = messageCounter;
    }
    
    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }
}
