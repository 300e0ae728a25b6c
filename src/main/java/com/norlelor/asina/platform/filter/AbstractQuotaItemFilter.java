/*
 * Adds a namespace string and a used-space value to OwnableItemFilter; used space is a boxed Long,
 * so null is allowed and no bound is checked.
 */
package com.norlelor.asina.platform.filter;

public abstract class AbstractQuotaItemFilter extends OwnableItemFilter {

    private static final long serialVersionUID = 1L;

    private String namespace;
    private Long usedSpace;

    public String getNamespace() {
        return namespace;
    }
    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public Long getUsedSpace() {
        return usedSpace;
    }
    public void setUsedSpace(Long usedSpace) {
        this.usedSpace = usedSpace;
    }
}
