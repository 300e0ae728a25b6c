/*
 * Plain bean for a device type: each of its six properties is a private field with a getter that
 * returns it and a setter that replaces it, and nothing checks the values or ties them to one
 * another.
 */
package com.norlelor.asina.platform.model;

/**
 * The make and screen of a device. The screen density is in dpi, width and height in pixels.
 */
public abstract class AbstractDeviceType extends UniqueItem {

	private static final long serialVersionUID = 1L;

	private String manufacturer;
	private String model;
	private String name;
	/**
	 * These three are boxed Integers, so a property that was never set reads as null, and unboxing
	 * such a getter's result into an int throws NullPointerException; callers check for null
	 * first.
	 */
	private Integer screenDensity;
	private Integer screenWidth;
	private Integer screenHeight;

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getScreenDensity() {
		return screenDensity;
	}

	public void setScreenDensity(Integer screenDensity) {
		this.screenDensity = screenDensity;
	}

	public Integer getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(Integer screenWidth) {
		this.screenWidth = screenWidth;
	}

	public Integer getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(Integer screenHeight) {
		this.screenHeight = screenHeight;
	}

}
