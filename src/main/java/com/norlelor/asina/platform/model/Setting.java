package com.norlelor.asina.platform.model;

/**
 * A general purpose settings record for general application behaviour.
 */
public class Setting extends AbstractSetting {

}
