package com.norlelor.asina.platform.model;

/**
 * MailLogItem holds data about previously sent emails.
 */
public class MailLogItem extends AbstractMailLogItem {
	
}
