package com.norlelor.asina.platform.model;

/**
 * A simple entity item.
 */
public class SimpleItem extends AbstractSimpleItem {

}
