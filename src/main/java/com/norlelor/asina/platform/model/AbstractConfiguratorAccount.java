package com.norlelor.asina.platform.model;

import java.util.Date;

public abstract class AbstractConfiguratorAccount extends Account{
    private static final long serialVersionUID = 1L;
    
    
    /**
     * The getter is protected, so JSONWriter, which writes public getters only, never sends the
     * secret reset code along with an account of this type.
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
    protected String getPasswordResetCode() {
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
