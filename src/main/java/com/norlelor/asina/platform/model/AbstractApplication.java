package com.norlelor.asina.platform.model;

import java.util.Date;

/**
 * Serialized property by property through the public accessors below. For JSONDeserializer a
 * concrete subclass needs a public no-argument constructor. It is accepted because its package
 * starts with the platform prefix.
 */
public abstract class AbstractApplication extends UniqueItem{
    private static final long serialVersionUID = 1L;

    private String name;
    
    private String developer;
    
    private String description;
    
    private ApplicationCategory category;
    
    private Theme theme;
    
    /**
     * icon and apk are written as nested objects. One CommonFile instance used for both is written
     * twice and read back as two separate objects.
     */
    private CommonFile icon;
    
    private String namespace;
    
    private String callingParameter;
    
    /**
     * Kept as text. A JSON number is converted with toString(), so 42 becomes "42" and 42.0
     * becomes "42.0".
     */
    private String versionCode;
    
    private String versionName;
    
    private CommonFile apk;
    
    /**
     * The Boolean flags pair an is getter with a setIs setter, and both map to the same key, e.g.
     * "isHidden". Renaming setIsHidden to setHidden would change the key to "hidden" and stop the
     * written value from being read back.
     */
    private Boolean isHidden;
    
    private Boolean isSystemApplication;
    
    private Boolean isThirdParty;
    
    private Boolean isRestricted;
    
    private Boolean isMultiInstancesAllowed;
    
    private Boolean isCurated;
    
    // Minimum android version number that must be installed for this application
    private String androidSdkMin;
    
    // The android version number this app was developed for
    private String androidSdkTarget;
    
    // Maximum android version for this application
    private String androidSdkMax;
    
    // Date of app verification
    private Date examinationDate;
    
    /**
     * Readability, usability and understandability take whole numbers. A decimal or numeric string
     * is truncated by intValue(), so 4.8 is stored as 4.
     */
    private Integer readability;
    
    private Integer usability;
    
    private Integer understandability;
    
    // Description of the apps' main functions
    private String functionDescription;
    
    // Description of some assistive features of the app which can support the user
    private String tipsDescription;
    
    private String inAppPayments;
    
    private String inAppAdvertisements;
    
    private String accountRequirements;

    /**
     * @return the name
     *
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     *
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the developer
     *
     */
    public String getDeveloper() {
        return developer;
    }

    /**
     * @param developer the developer to set
     *
     */
    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    /**
     * @return the description
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     *
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the category
     *
     */
    public ApplicationCategory getCategory() {
        return category;
    }

    /**
     * @param category the category to set
     *
     */
    public void setCategory(ApplicationCategory category) {
        this.category = category;
    }

    /**
     * @return the theme
     *
     */
    public Theme getTheme() {
        return theme;
    }

    /**
     * @param theme the theme to set
     *
     */
    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    /**
     * @return the icon
     *
     */
    public CommonFile getIcon() {
        return icon;
    }

    /**
     * @param icon the icon to set
     *
     */
    public void setIcon(CommonFile icon) {
        this.icon = icon;
    }

    /**
     * @return the namespace
     *
     */
    public String getNamespace() {
        return namespace;
    }

    /**
     * @param namespace the namespace to set
     *
     */
    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    /**
     * @return the callingParameter
     *
     */
    public String getCallingParameter() {
        return callingParameter;
    }

    /**
     * @param callingParameter the callingParameter to set
     *
     */
    public void setCallingParameter(String callingParameter) {
        this.callingParameter = callingParameter;
    }

    /**
     * @return the versionCode
     *
     */
    public String getVersionCode() {
        return versionCode;
    }

    /**
     * @param versionCode the versionCode to set
     *
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * @return the versionName
     *
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * @param versionName the versionName to set
     *
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * @return the apk
     *
     */
    public CommonFile getApk() {
        return apk;
    }

    /**
     * @param apk the apk to set
     *
     */
    public void setApk(CommonFile apk) {
        this.apk = apk;
    }

    /**
     * @return the isHidden
     *
     */
    public Boolean isHidden() {
        // A null flag is written as JSON null. On reading it leaves the field null, which is
        // distinct from false.
        return isHidden;
    }

    /**
     * @param isHidden the isHidden to set
     *
     */
    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    /**
     * @return the isSystemApplication
     *
     */
    public Boolean isSystemApplication() {
        return isSystemApplication;
    }

    /**
     * @param isSystemApplication the isSystemApplication to set
     *
     */
    public void setIsSystemApplication(Boolean isSystemApplication) {
        this.isSystemApplication = isSystemApplication;
    }

    /**
     * @return the isThirdParty
     *
     */
    public Boolean isThirdParty() {
        return isThirdParty;
    }

    /**
     * @param isThirdParty the isThirdParty to set
     *
     */
    public void setIsThirdParty(Boolean isThirdParty) {
        this.isThirdParty = isThirdParty;
    }

    /**
     * @return the isRestricted
     *
     */
    public Boolean isRestricted() {
        return isRestricted;
    }

    /**
     * @param isRestricted the isRestricted to set
     *
     */
    public void setIsRestricted(Boolean isRestricted) {
        this.isRestricted = isRestricted;
    }

    /**
     * @return the isMultiInstancesAllowed
     *
     */
    public Boolean isMultiInstancesAllowed() {
        return isMultiInstancesAllowed;
    }

    /**
     * @param isMultiInstancesAllowed the isMultiInstancesAllowed to set
     *
     */
    public void setIsMultiInstancesAllowed(Boolean isMultiInstancesAllowed) {
        this.isMultiInstancesAllowed = isMultiInstancesAllowed;
    }

    /**
     * @return the isCurated
     *
     */
    public Boolean isCurated() {
        return isCurated;
    }

    /**
     * @param isCurated the isCurated to set
     *
     */
    public void setIsCurated(Boolean isCurated) {
        this.isCurated = isCurated;
    }

    /**
     * @return the androidSdkMin
     *
     */
    public String getAndroidSdkMin() {
        // The SDK bounds are text. A JSON 21 is stored as "21", while 21.0 is stored as "21.0".
        return androidSdkMin;
    }

    /**
     * @param androidSdkMin the androidSdkMin to set
     *
     */
    public void setAndroidSdkMin(String androidSdkMin) {
        this.androidSdkMin = androidSdkMin;
    }

    /**
     * @return the androidSdkTarget
     *
     */
    public String getAndroidSdkTarget() {
        return androidSdkTarget;
    }

    /**
     * @param androidSdkTarget the androidSdkTarget to set
     *
     */
    public void setAndroidSdkTarget(String androidSdkTarget) {
        this.androidSdkTarget = androidSdkTarget;
    }

    /**
     * @return the androidSdkMax
     *
     */
    public String getAndroidSdkMax() {
        return androidSdkMax;
    }

    /**
     * @param androidSdkMax the androidSdkMax to set
     *
     */
    public void setAndroidSdkMax(String androidSdkMax) {
        this.androidSdkMax = androidSdkMax;
    }

    /**
     * @return the examinationDate
     *
     */
    public Date getExaminationDate() {
        // Written as time, timestamp and timestring. Reading uses timestring first, so
        // milliseconds do not survive a round trip.
        return examinationDate;
    }

    /**
     * @param examinationDate the examinationDate to set
     *
     */
    public void setExaminationDate(Date examinationDate) {
        this.examinationDate = examinationDate;
    }

    /**
     * @return the readability
     *
     */
    public Integer getReadability() {
        return readability;
    }

    /**
     * @param readability the readability to set
     *
     */
    public void setReadability(Integer readability) {
        this.readability = readability;
    }

    /**
     * @return the usability
     *
     */
    public Integer getUsability() {
        return usability;
    }

    /**
     * @param usability the usability to set
     *
     */
    public void setUsability(Integer usability) {
        this.usability = usability;
    }

    /**
     * @return the understandability
     *
     */
    public Integer getUnderstandability() {
        return understandability;
    }

    /**
     * @param understandability the understandability to set
     *
     */
    public void setUnderstandability(Integer understandability) {
        this.understandability = understandability;
    }

    /**
     * @return the functionDescription
     *
     */
    public String getFunctionDescription() {
        return functionDescription;
    }

    /**
     * @param functionDescription the functionDescription to set
     *
     */
    public void setFunctionDescription(String functionDescription) {
        this.functionDescription = functionDescription;
    }

    /**
     * @return the tipsDescription
     *
     */
    public String getTipsDescription() {
        return tipsDescription;
    }

    /**
     * @param tipsDescription the tipsDescription to set
     *
     */
    public void setTipsDescription(String tipsDescription) {
        this.tipsDescription = tipsDescription;
    }

    /**
     * @return the inAppPayments
     *
     */
    public String getInAppPayments() {
        return inAppPayments;
    }

    /**
     * @param inAppPayments the inAppPayments to set
     *
     */
    public void setInAppPayments(String inAppPayments) {
        this.inAppPayments = inAppPayments;
    }

    /**
     * @return the inAppAdvertisements
     *
     */
    public String getInAppAdvertisements() {
        return inAppAdvertisements;
    }

    /**
     * @param inAppAdvertisements the inAppAdvertisements to set
     *
     */
    public void setInAppAdvertisements(String inAppAdvertisements) {
        this.inAppAdvertisements = inAppAdvertisements;
    }

    /**
     * @return the accountRequirements
     *
     */
    public String getAccountRequirements() {
        return accountRequirements;
    }

    /**
     * @param accountRequirements the accountRequirements to set
     *
     */
    public void setAccountRequirements(String accountRequirements) {
        this.accountRequirements = accountRequirements;
    }
    

    
}
