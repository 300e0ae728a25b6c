package com.norlelor.asina.platform.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * An Account is the user (or Asina account) in the Asina system.
 * Subtypes are AdminAccount, DeviceAccount and ConfiguratorAccount.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({AdminAccount.class, DeviceAccount.class, ConfiguratorAccount.class})
public class Account extends AbstractAccount {

}
