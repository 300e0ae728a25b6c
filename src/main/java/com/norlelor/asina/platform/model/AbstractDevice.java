package com.norlelor.asina.platform.model;

/**
 * A device of the owning device account, identified by its serial number (the Android id).
 */
public abstract class AbstractDevice extends OwnableItem {

	private static final long serialVersionUID = 1L;

	private String serialNo;
	private String imei;
	private DeviceType deviceType;

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public DeviceType getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(DeviceType deviceType) {
		this.deviceType = deviceType;
	}

}
