/*
 * Collects criteria for device status records: the device, timing, power and battery, SIM and
 * mobile network, Wi-Fi, internet connection, activity, free data, update request details, Android
 * version and storage space. The fields are independent, and each has one getter and one setter
 * that return or assign it, with no validation or derived values. Time-based criteria use
 * TimeRange rather than single instants, and numeric criteria are boxed so they can stay null.
 * Further state is inherited from OwnableItemFilter.
 */
package com.norlelor.asina.platform.filter;

import com.norlelor.asina.platform.model.ActivityType;
import com.norlelor.asina.platform.model.Device;
import com.norlelor.asina.platform.model.InternetConnection;
import com.norlelor.asina.platform.model.MobileConnection;
import com.norlelor.asina.platform.model.PowerSupply;
import com.norlelor.asina.platform.model.SimCardStatus;
import com.norlelor.asina.platform.model.UpdateReason;
import com.norlelor.asina.platform.model.WifiConnection;

public abstract class AbstractDeviceStatusFilter extends OwnableItemFilter {

    private static final long serialVersionUID = 1L;
    
    private Device device;
    /**
     * Two separate time criteria, timestamp and tabletTime, each a TimeRange; nothing here relates
     * one to the other.
     */
    private TimeRange timestamp;
    private TimeRange tabletTime;
    
    private PowerSupply powerSupply;
    /**
     * Battery charge level is a boxed Integer; no range such as 0 to 100 is enforced, so any int
     * or null is kept.
     */
    private Integer batteryChargeLevel;
    
    private SimCardStatus simCardStatus;
    private MobileConnection mobileConnection;
    /**
     * The provider name is free text, separate from the MobileConnection value above.
     */
    private String mobileProvider;
    
    private WifiConnection wifiConnection;
    
    private InternetConnection internetConnection;
    /**
     * The public IP is kept as a plain string, without parsing or format checks.
     */
    private String internetPublicIp;
    
    /**
     * Activity time and type are set separately; a type without a time, or the reverse, is
     * allowed.
     */
    private TimeRange activityTime;
    private ActivityType activityType;
    
    private String data;
    
    private UpdateReason updateReason;
    
    /**
     * updateRequested is a boxed flag paired with updateRequestTime; setting one does not set the
     * other.
     */
    private Boolean updateRequested;
    private TimeRange updateRequestTime;
    
    private String androidVersionName;
    /**
     * The Android version code is a string, not a number, so no numeric range or parsing applies
     * here.
     */
    private String androidVersionCode;
    
    /**
     * Available and used space are boxed Long values; nothing checks that used space fits within
     * available space.
     */
    private Long availableSpace;
    private Long usedSpace;
    
    
    /**
     * Getters return stored references directly, so the Device and TimeRange objects handed to a
     * setter are the same ones read back.
     */
    public Device getDevice() {
        return device;
    }
    public void setDevice(Device device) {
        this.device = device;
    }
    
    public TimeRange getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(TimeRange timestamp) {
        this.timestamp = timestamp;
    }
    
    public TimeRange getTabletTime() {
        return tabletTime;
    }
    public void setTabletTime(TimeRange tabletTime) {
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
    
    
    public TimeRange getActivityTime() {
        return activityTime;
    }
    public void setActivityTime(TimeRange activityTime) {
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
     * The reader is named updateRequested(), without a get or is prefix, and returns Boolean, so a
     * null result must be checked before unboxing.
     */
    public Boolean updateRequested() {
        return updateRequested;
    }
    public void setUpdateRequested(Boolean updateRequested) {
        this.updateRequested = updateRequested;
    }
    
    public TimeRange getUpdateRequestTime() {
        return updateRequestTime;
    }
    public void setUpdateRequestTime(TimeRange updateRequestTime) {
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
