package com.norlelor.asina.platform.model;

import java.util.Date;

public abstract class AbstractConfiguratorAccount extends Account{
    private static final long serialVersionUID = 1L;
    
    
    /**
     * This has a public getter, so JSONWriter includes the reset code whenever an account of this
     * type is serialized.
     */
    private String passwordResetCode;
    
    /**
     * The expiry round-trips only to whole seconds, because JSONDeserializer reads timestring
     * first.
     */
    private Date passwordResetExpiry;

    /**
     * @return the passwordResetCode
     *
     */
    public String getPasswordResetCode() {
        return passwordResetCode;
    }

    /**
     * @param passwordResetCode the passwordResetCode to set
     *
     */
    public void setPasswordResetCode(String passwordResetCode) {
        this.passwordResetCode = passwordResetCode;
    }

    /**
     * @return the passwordResetExpiry
     *
     */
    public Date getPasswordResetExpiry() {
        return passwordResetExpiry;
    }

    /**
     * @param passwordResetExpiry the passwordResetExpiry to set
     *
     */
    public void setPasswordResetExpiry(Date passwordResetExpiry) {
        this.passwordResetExpiry = passwordResetExpiry;
    }
}
