/*
 * Gathers criteria for filtering applications, grouped into descriptive metadata, version, binary
 * file, boolean flags, Android SDK levels and test-examination results. Every field is private and
 * reached only through its own getter and setter, which return or assign it without checks,
 * conversion or cross-field rules. Nothing keeps the fields consistent with one another, such as
 * the three SDK levels or the version code and name, so callers must supply matching values.
 * Further inherited state comes from UniqueItemFilter.
 */
package com.norlelor.asina.platform.filter;

import com.norlelor.asina.platform.model.ApplicationCategory;
import com.norlelor.asina.platform.model.CommonFile;
import com.norlelor.asina.platform.model.Theme;

public abstract class AbstractApplicationFilter extends UniqueItemFilter {

    private static final long serialVersionUID = 1L;
    
    /**
     * Declared apart from the metadata group, but reached like the others through getNamespace and
     * setNamespace further down.
     */
    private String namespace;
    
    
    // basic meta data:
    
    private String name;
    private String developer;
    private String description;
    /**
     * Category, theme and icon hold model object references rather than identifiers, stored
     * exactly as passed.
     */
    private ApplicationCategory category;
    private Theme theme;
    /**
     * The icon and the binary below share the CommonFile type.
     */
    private CommonFile icon;
    /**
     * Plain text with no format enforced here.
     */
    private String callingParameter;
    
    
    // application's version
    
    private String versionCode;
    /**
     * Version code and name are separate strings; nothing here ties one to the other or parses the
     * code as a number.
     */
    private String versionName;
    
    
    // application binary 
    
    private CommonFile apk;
    
    
    // flags
    
    private Boolean isHidden;
    /**
     * Flags are boxed Boolean, so each can be true, false or null, where null means the setter was
     * never called or was given null.
     */
    private Boolean isSystemApplication;
    private Boolean isThirdParty;
    private Boolean isRestricted;
    private Boolean isMultiInstancesAllowed;
    private Boolean isCurated;
    
    
    // Android SDK levels
    
    private String androidSdkMin;
    /**
     * SDK levels are strings, so no ordering between minimum, target and maximum is checked here;
     * compared as text, "10" sorts before "9".
     */
    private String androidSdkTarget;
    private String androidSdkMax;
    
    
    // extended meta data from test examination
    
    private TimeRange examinationDate;
    /**
     * Readability, usability and understandability are boxed Integer values with no range enforced
     * by this class.
     */
    private Integer readability;
    private Integer usability;
    private Integer understandability;
    private String functionDescription;
    private String tipsDescription;

    /**
     * In-app payments, advertisements and account requirements are free strings rather than flags,
     * so they can hold wording beyond yes or no.
     */
    private String inAppPayments;
    private String inAppAdvertisements;
    private String accountRequirements;
    
    
    /**
     * Getters return the stored reference directly; for model objects such as the category or
     * icon, the caller receives the same instance the setter was given.
     */
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    
    public String getDeveloper() {
        return developer;
    }
    public void setDeveloper(String developer) {
        this.developer = developer;
    }
    
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    
    public ApplicationCategory getCategory() {
        return category;
    }
    public void setCategory(ApplicationCategory category) {
        this.category = category;
    }
    
    public Theme getTheme() {
        return theme;
    }
    public void setTheme(Theme theme) {
        this.theme = theme;
    }
    
    public CommonFile getIcon() {
        return icon;
    }
    public void setIcon(CommonFile icon) {
        this.icon = icon;
    }
    
    /**
     * Accessor pair for the namespace field declared at the top of the class.
     */
    public String getNamespace() {
        return namespace;
    }
    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }
    
    public String getCallingParameter() {
        return callingParameter;
    }
    public void setCallingParameter(String callingParameter) {
        this.callingParameter = callingParameter;
    }
    
    public String getVersionCode() {
        return versionCode;
    }
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
    
    public String getVersionName() {
        return versionName;
    }
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
    
    public CommonFile getApk() {
        return apk;
    }
    public void setApk(CommonFile apk) {
        this.apk = apk;
    }
    
    /**
     * Flag readers use an is prefix but return Boolean, so the result may be null and must be
     * checked before auto-unboxing to boolean.
     */
    public Boolean isHidden() {
        return isHidden;
    }
    /**
     * Setter names keep the Is prefix of the field, for example setIsHidden rather than setHidden.
     */
    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }
    
    public Boolean isSystemApplication() {
        return isSystemApplication;
    }
    public void setIsSystemApplication(Boolean isSystemApplication) {
        this.isSystemApplication = isSystemApplication;
    }
    
    public Boolean isThirdParty() {
        return isThirdParty;
    }
    public void setIsThirdParty(Boolean isThirdParty) {
        this.isThirdParty = isThirdParty;
    }
    
    public Boolean isRestricted() {
        return isRestricted;
    }
    public void setIsRestricted(Boolean isRestricted) {
        this.isRestricted = isRestricted;
    }
    
    public Boolean isMultiInstancesAllowed() {
        return isMultiInstancesAllowed;
    }
    public void setIsMultiInstancesAllowed(Boolean isMultiInstancesAllowed) {
        this.isMultiInstancesAllowed = isMultiInstancesAllowed;
    }
    
    public Boolean isCurated() {
        return isCurated;
    }
    public void setIsCurated(Boolean isCurated) {
        this.isCurated = isCurated;
    }
    
    public String getAndroidSdkMin() {
        return androidSdkMin;
    }
    public void setAndroidSdkMin(String androidSdkMin) {
        this.androidSdkMin = androidSdkMin;
    }
    
    public String getAndroidSdkTarget() {
        return androidSdkTarget;
    }
    public void setAndroidSdkTarget(String androidSdkTarget) {
        this.androidSdkTarget = androidSdkTarget;
    }
    
    public String getAndroidSdkMax() {
        return androidSdkMax;
    }
    public void setAndroidSdkMax(String androidSdkMax) {
        this.androidSdkMax = androidSdkMax;
    }
    
    /**
     * The examination date is filtered by a TimeRange, not a single date value.
     */
    public TimeRange getExaminationDate() {
        return examinationDate;
    }
    public void setExaminationDate(TimeRange examinationDate) {
        this.examinationDate = examinationDate;
    }
    
    public Integer getReadability() {
        return readability;
    }
    public void setReadability(Integer readability) {
        this.readability = readability;
    }
    
    public Integer getUsability() {
        return usability;
    }
    public void setUsability(Integer usability) {
        this.usability = usability;
    }
    
    public Integer getUnderstandability() {
        return understandability;
    }
    public void setUnderstandability(Integer understandability) {
        this.understandability = understandability;
    }
    
    public String getFunctionDescription() {
        return functionDescription;
    }
    public void setFunctionDescription(String functionDescription) {
        this.functionDescription = functionDescription;
    }
    
    public String getTipsDescription() {
        return tipsDescription;
    }
    public void setTipsDescription(String tipsDescription) {
        this.tipsDescription = tipsDescription;
    }
    
    public String getInAppPayments() {
        return inAppPayments;
    }
    public void setInAppPayments(String inAppPayments) {
        this.inAppPayments = inAppPayments;
    }
    
    public String getInAppAdvertisements() {
        return inAppAdvertisements;
    }
    public void setInAppAdvertisements(String inAppAdvertisements) {
        this.inAppAdvertisements = inAppAdvertisements;
    }
    
    public String getAccountRequirements() {
        return accountRequirements;
    }
    public void setAccountRequirements(String accountRequirements) {
        this.accountRequirements = accountRequirements;
    }
    
}
