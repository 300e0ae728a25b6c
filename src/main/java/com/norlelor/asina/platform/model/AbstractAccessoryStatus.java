package com.norlelor.asina.platform.model;

import java.util.Date;

/**
 * JSONWriter writes each get, is and has accessor of this status, and JSONDeserializer fills the
 * fields through the matching set methods.
 */
public abstract class AbstractAccessoryStatus extends OwnableItem{

    private static final long serialVersionUID = 1L;
    
    private AccessoryDevice accessoryDevice;
    /**
     * Dates are written as time, timestamp and timestring. Reading prefers timestring, so
     * sub-second precision is lost on a round trip.
     */
    private Date timestamp;
    private Boolean batteryLow;
    /**
     * A JSON value for this setter is narrowed with intValue(), so 87.6 or "87.6" is stored as 87.
     */
    private Integer batteryLoad;
    private Date lastMessage;
    private Integer messageCounter;
    private PowerSupply powerSupply;
    /**
     * A non-string JSON value is stored through toString(), so 12 becomes "12".
     */
    private String data;

    /**
     * @return the accessoryDevice
     *
     */
    public AccessoryDevice getAccessoryDevice() {
        return accessoryDevice;
    }

    /**
     * @param accessoryDevice the accessoryDevice to set
     *
     */
    public void setAccessoryDevice(AccessoryDevice accessoryDevice) {
        this.accessoryDevice = accessoryDevice;
    }

    /**
     * @return the powerSupply
     *
     */
    public PowerSupply getPowerSupply() {
        return powerSupply;
    }

    /**
     * @param powerSupply the powerSupply to set
     *
     */
    public void setPowerSupply(PowerSupply powerSupply) {
        this.powerSupply = powerSupply;
    }

    /**
     * @return the timestamp
     *
     */
    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * @param timestamp the timestamp to set
     *
     */
    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return the batteryLow
     *
     */
    public Boolean getBatteryLow() {
        return batteryLow;
    }

    /**
     * @param batteryLow the batteryLow to set
     *
     */
    public void setBatteryLow(Boolean batteryLow) {
        this.batteryLow = batteryLow;
    }

    /**
     * @return the batteryLoad
     *
     */
    public Integer getBatteryLoad() {
        return batteryLoad;
    }

    /**
     * @param batteryLoad the batteryLoad to set
     *
     */
    public void setBatteryLoad(Integer batteryLoad) {
        this.batteryLoad = batteryLoad;
    }

    /**
     * @return the lastMessage
     *
     */
    public Date getLastMessage() {
        return lastMessage;
    }

    /**
     * @param lastMessage the lastMessage to set
     *
     */
    public void setLastMessage(Date lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * @return the messageCounter
     *
     */
    public Integer getMessageCounter() {
        return messageCounter;
    }

    /**
     * @param messageCounter the messageCounter to set
     *
     */
    public void setMessageCounter(Integer messageCounter) {
        this.messageCounter = messageCounter;
    }

    /**
     * @return the data
     *
     */
    public String getData() {
        return data;
    }

    /**
     * @param data the data to set
     *
     */
    public void setData(String data) {
        this.data = data;
    }

}
