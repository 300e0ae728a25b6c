/*
 * Holds one status report of a device: power, battery, storage, SIM, mobile, Wi-Fi and internet
 * connection state, the last user activity, the reason for the report and the Android version,
 * together with a server time and a device time. It extends OwnableItem, so each report also
 * carries the name of the owning device account. All members are plain getter and setter pairs
 * with no checks or derived values. Every field has an object or boxed type and stays null until
 * it is set, so null means the value was not reported.
 */
package com.norlelor.asina.platform.model;

import java.util.Date;

public abstract class AbstractDeviceStatus extends OwnableItem {
    
    private static final long serialVersionUID = 1L;

    /**
     * The device is held as a whole Device object, not as an id.
     */
    private Device device;
    /**
     * timestamp and tabletTime come from two different clocks and can differ, so neither stands in
     * for the other.
     */
    private Date timestamp; //Serverzeit bei der Speicherung
    private Date tabletTime; //Tabletzeit bei Statusabfrage
    private PowerSupply powerSupply;
    /**
     * There is no range check here, so any Integer, including negative values or null, is
     * accepted.
     */
    private Integer batteryChargeLevel;
    /**
     * usedSpace and availableSpace are set independently, and no unit or relation between them is
     * enforced.
     */
    private Long usedSpace;
    private Long availableSpace;
    private SimCardStatus simCardStatus;
    private MobileConnection mobileConnection; 
    /**
     * Free text kept beside the MobileConnection enum, which covers only the connection type.
     */
    private String mobileProvider;
    private WifiConnection wifiConnection;
    private InternetConnection internetConnection;
    /**
     * Stored as a plain String with no format check.
     */
    private String internetPublicIp;
    /**
     * activityTime and activityType are set separately, so a report may have one without the
     * other.
     */
    private Date activityTime;
    private ActivityType activityType;
    private String data; //eigenes Feld für zusätzliche Daten
    private UpdateReason updateReason; //Grund der Statusabfrage
    private Boolean updateRequested; //zurückzumeldendes Flag bei Abfrage
    private Date updateRequestTime; //letzte Statusabfrage für entsprechenden Asset durch die App
    /**
     * Both version fields are Strings, so the version code is not treated as a number here.
     */
    private String androidVersionName;
    private String androidVersionCode;
    
    public Device getDevice() {
    	return device;
    }
    
    public void setDevice(Device device) {
    	this.device = device;
    }
    
    public Date getTimestamp() {
    	return timestamp;
    }
    
    /**
     * The caller's Date object is stored itself rather than a copy, so later changes to that
     * object also change this report.
     */
    public void setTimestamp(Date timestamp) {
    	this.timestamp = timestamp;
    }
    
    public Date getTabletTime() {
    	return tabletTime;
    }
    
    public void setTabletTime(Date tabletTime) {
    	this.tabletTime = tabletTime;
    }
    
    public PowerSupply getPowerSupply() {
	    return powerSupply;
    }
    
    public void setPowerSupply(PowerSupply powerSupply) {
	    this.powerSupply = powerSupply;
    }
    
    public Integer getBatteryChargeLevel() {
    	return batteryChargeLevel;
    }
    
    public void setBatteryChargeLevel(Integer batteryChargeLevel) {
    	this.batteryChargeLevel = batteryChargeLevel;
    }
    
    public SimCardStatus getSimCardStatus() {
    	return simCardStatus;
    }
    
    public void setSimCardStatus(SimCardStatus simCardStatus) {
    	this.simCardStatus = simCardStatus;
    }
    
    public MobileConnection getMobileConnection() {
    	return mobileConnection;
    }
    
    public void setMobileConnection(MobileConnection mobileConnection) {
    	this.mobileConnection = mobileConnection;
    }
    
    public String getMobileProvider() {
    	return mobileProvider;
    }
    
    public void setMobileProvider(String mobileProvider) {
    	this.mobileProvider = mobileProvider;
    }
    
    public WifiConnection getWifiConnection() {
    	return wifiConnection;
    }
    
    public void setWifiConnection(WifiConnection wifiConnection) {
    	this.wifiConnection = wifiConnection;
    }
    
    public InternetConnection getInternetConnection() {
    	return internetConnection;
    }
    
    public void setInternetConnection(InternetConnection internetConnection) {
    	this.internetConnection = internetConnection;
    }
    
    public String getInternetPublicIp() {
    	return internetPublicIp;
    }
    
    public void setInternetPublicIp(String internetPublicIp) {
    	this.internetPublicIp = internetPublicIp;
    }
    
    public Date getActivityTime() {
    	return activityTime;
    }
    
    public void setActivityTime(Date activityTime) {
    	this.activityTime = activityTime;
    }
    
    public ActivityType getActivityType() {
    	return activityType;
    }
    
    public void setActivityType(ActivityType activityType) {
    	this.activityType = activityType;
    }
    
    public String getData() {
    	return data;
    }
    
    public void setData(String data) {
    	this.data = data;
    }
    
    public UpdateReason getUpdateReason() {
    	return updateReason;
    }
    
    public void setUpdateReason(UpdateReason updateReason) {
    	this.updateReason = updateReason;
    }
    
    /**
     * Returns a Boolean that may be null, so unboxing it into a boolean throws a
     * NullPointerException.
     */
    public Boolean getUpdateRequested() {
    	return updateRequested;
    }
    
    public void setUpdateRequested(Boolean updateRequested) {
    	this.updateRequested = updateRequested;
    }
    
    public Date getUpdateRequestTime() {
    	return updateRequestTime;
    }
    
    public void setUpdateRequestTime(Date updateRequestTime) {
    	this.updateRequestTime = updateRequestTime;
    }
    
    public String getAndroidVersionName() {
    	return androidVersionName;
    }
    
    public void setAndroidVersionName(String androidVersionName) {
    	this.androidVersionName = androidVersionName;
    }
    
    public String getAndroidVersionCode() {
    	return androidVersionCode;
    }
    
    public void setAndroidVersionCode(String androidVersionCode) {
    	this.androidVersionCode = androidVersionCode;
    }
    
    public Long getAvailableSpace() {
        return availableSpace;
    }
    
    public void setAvailableSpace(Long availableSpace) {
        this.availableSpace = availableSpace;
    }
    
    public Long getUsedSpace() {
        return usedSpace;
    }
    
    public void setUsedSpace(Long usedSpace) {
        this.usedSpace = usedSpace;
    }
    
}
