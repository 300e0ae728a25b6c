package com.norlelor.asina.platform.model;

/**
 * Entity to hold attributes for a localized email 
 */
public class MailLocalizedContent extends AbstractMailLocalizedContent {

}
