package com.norlelor.asina.platform.model;

/**
 * A command that NotifyClient sends from a sender to the target application on devices; not an
 * Entity, so DeviceNotificationValidator checks it on its own.
 */
public class DeviceNotification {

	private String sender;
	private String targetApplication;
	private String command;

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getTargetApplication() {
		return targetApplication;
	}

	public void setTargetApplication(String targetApplication) {
		this.targetApplication = targetApplication;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

}
