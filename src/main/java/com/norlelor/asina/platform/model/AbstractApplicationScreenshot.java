package com.norlelor.asina.platform.model;

/**
 * JSONWriter writes the application as a nested object. If that application is already being
 * written higher up, it writes null instead.
 */
public abstract class AbstractApplicationScreenshot extends UniqueItem{
    
    private static final long serialVersionUID = 1L;

    private Application application;
    
    private CommonFile image; 
    
    private Integer position;

    /**
     * @return the application
     *
     */
    public Application getApplication() {
        return application;
    }

    /**
     * @param application the application to set
     *
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * @return the position
     *
     */
    public Integer getPosition() {
        return position;
    }

    /**
     * @param position the position to set
     *
     */
    public void setPosition(Integer position) {
        this.position = position;
    }

    /**
     * @return the image
     *
     */
    public CommonFile getImage() {
        return image;
    }

    /**
     * @param image the image to set
     *
     */
    public void setImage(CommonFile image) {
        this.image = image;
    }
    
    
    
}
