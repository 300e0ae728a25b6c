/*
 * Adds password-reset criteria to the account filter: a reset code string and an expiry given as a
 * TimeRange, both stored and returned exactly as set.
 */
package com.norlelor.asina.platform.filter;

public abstract class AbstractConfiguratorAccountFilter extends AccountFilter {

    private static final long serialVersionUID = 1L;
    
    private String passwordResetCode;
    /**
     * The expiry is a range, not a single instant.
     */
    private TimeRange passwordResetExpiry;
    

    public String getPasswordResetCode() {
        return passwordResetCode;
    }
    public void setPasswordResetCode(String passwordResetCode) {
        this.passwordResetCode = passwordResetCode;
    }
    
    public TimeRange getPasswordResetExpiry() {
        return passwordResetExpiry;
    }
    public void setPasswordResetExpiry(TimeRange passwordResetExpiry) {
        this.passwordResetExpiry = passwordResetExpiry;
    }
}
