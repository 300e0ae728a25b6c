/*
 * Holds criteria for application screenshots: the owning application, a position and an image
 * file, each behind a plain getter and setter. Position is a boxed Integer with no range check, so
 * null, zero or negative values pass through unchanged.
 */
package com.norlelor.asina.platform.filter;

import com.norlelor.asina.platform.model.Application;
import com.norlelor.asina.platform.model.CommonFile;

public abstract class AbstractApplicationScreenshotFilter extends UniqueItemFilter {

    private static final long serialVersionUID = 1L;
    
    private Application application;
    private Integer position;
    private CommonFile image;
    
    public Application getApplication() {
        return application;
    }
    public void setApplication(Application application) {
        this.application = application;
    }
    
    public Integer getPosition() {
        return position;
    }
    public void setPosition(Integer position) {
        this.position = position;
    }
    
    public CommonFile getImage() {
        return image;
    }
    public void setImage(CommonFile image) {
        this.image = image;
    }
}
