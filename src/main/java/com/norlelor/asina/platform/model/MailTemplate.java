package com.norlelor.asina.platform.model;

/**
 * A template for emails.
 */
public class MailTemplate extends AbstractMailTemplate {

}
