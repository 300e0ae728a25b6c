/*
 * Renders a title row of app icon, app title, arrow and screen title, each of which can be hidden.
 * Values come from XML attributes that applyAttributes reads in the constructors taking an
 * AttributeSet, with boolean resources as defaults for the display flags. Once views are bound,
 * afterViews applies them and fills a missing icon and app title from the package manager and a
 * missing screen title from the hosting Activity's title. The setters write both the field and the
 * bound view, so they need views bound first.
 */
package com.norlelor.asina.core.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.asina.core.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;

@EViewGroup(resName = "asina_breadcrumbs")
public class AsinaBreadcrumbs extends LinearLayout {

    private static final String TAG = AsinaBreadcrumbs.class.getSimpleName();

    @ViewById
    TextView appTitleView;

    @ViewById
    TextView screenTitleView;

    @ViewById
    ImageView appIconView;

    @ViewById
    ImageView arrowView;

    /**
     * A null title or icon here means afterViews derives one.
     */
    String screenTitle;

    String appTitle;

    Drawable appIcon;

    /**
     * The Context-only constructor reads no attributes, so all four flags stay false and
     * afterViews hides every part.
     */
    boolean displayArrow;

    boolean displayScreenTitle;

    boolean displayAppTitle;

    boolean displayAppIcon;

    /**
     * Pixel sizes that the icon sizing in afterViews uses.
     */
    @DimensionPixelSizeRes
    int marginTiny;

    @DimensionPixelSizeRes
    int titleBarHeight;

    public AsinaBreadcrumbs(Context context) {
        super(context);
    }

    public AsinaBreadcrumbs(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public AsinaBreadcrumbs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    @AfterViews
    void afterViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        if (!displayAppIcon) {
            appIconView.setVisibility(GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = appIconView.getLayoutParams();
            // Makes the icon a square that fills the bar height less a tiny margin on each side.
            // Example: a 48 px bar with a 4 px margin gives a 40 by 40 icon.
            layoutParams.width = titleBarHeight - marginTiny - marginTiny;
            layoutParams.height = titleBarHeight - marginTiny - marginTiny;
            if (appIcon == null) {
                if (isInEditMode()) {
                    appIcon = new ColorDrawable(Color.WHITE);
                } else {
                    // If the package is not found, appIcon stays null and the image view is
                    // cleared.
                    try {
                        appIcon = getContext().getPackageManager().getApplicationIcon(getContext().getPackageName());
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            appIconView.setImageDrawable(appIcon);
        }
        if (!displayAppTitle) {
            appTitleView.setVisibility(GONE);
        } else {
            if (appTitle == null) {
                if (isInEditMode()) {
                    appTitle = "Apptitel";
                } else {
                    // loadLabel returns a CharSequence, which is turned into a String for the
                    // field.
                    appTitle = String.valueOf(getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()));
                }
            }
            appTitleView.setText(appTitle);

        }
        if (!displayScreenTitle) {
            screenTitleView.setVisibility(GONE);
        } else {
            if (screenTitle == null) {
                if (isInEditMode()) {
                    screenTitle = "Bildschirmtitel";
                } else {
                    // Casts the context to Activity, so the view must be created with an Activity
                    // context whenever the screen title is shown without one being set.
                    screenTitle = getScreenName((Activity) getContext());
                }
            }
            screenTitleView.setText(screenTitle);
        }
        // The arrow is only ever hidden here; when shown, it keeps the visibility the layout gave
        // it.
        if (!displayArrow) {
            arrowView.setVisibility(GONE);
        }
    }

    void applyAttributes(AttributeSet attrs) {
        // Reads only attributes set on the tag and in the theme, with no default style. Absent
        // string or drawable entries come back null, which triggers the fallbacks in afterViews.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.AsinaBreadcrumbs, 0, 0);
        try {
            appTitle = a.getString(R.styleable.AsinaBreadcrumbs_appTitle);
            appIcon = a.getDrawable(R.styleable.AsinaBreadcrumbs_appIcon);
            screenTitle = a.getString(R.styleable.AsinaBreadcrumbs_screenTitle);
            displayAppIcon = a.getBoolean(R.styleable.AsinaBreadcrumbs_displayAppIcon, getResources().getBoolean(R.bool.displayAppIconByDefault));
            displayAppTitle = a.getBoolean(R.styleable.AsinaBreadcrumbs_displayAppTitle, getResources().getBoolean(R.bool.displayAppTitleByDefault));
            displayArrow = a.getBoolean(R.styleable.AsinaBreadcrumbs_displayArrow, getResources().getBoolean(R.bool.displayArrowByDefault));
            displayScreenTitle = a.getBoolean(R.styleable.AsinaBreadcrumbs_displayScreenTitle, getResources().getBoolean(R.bool.displayScreenTitleByDefault));
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    /**
     * Changes only the image, not its visibility; use setDisplayAppIcon for that.
     */
    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
        appIconView.setImageDrawable(appIcon);
    }

    public boolean isDisplayArrow() {
        return displayArrow;
    }

    public void setDisplayArrow(boolean displayArrow) {
        this.displayArrow = displayArrow;
        arrowView.setVisibility(displayArrow ? VISIBLE : GONE);
    }

    public boolean isDisplayScreenTitle() {
        return displayScreenTitle;
    }

    public void setDisplayScreenTitle(boolean displayScreenTitle) {
        this.displayScreenTitle = displayScreenTitle;
        screenTitleView.setVisibility(displayScreenTitle ? VISIBLE : GONE);
    }

    public boolean isDisplayAppTitle() {
        return displayAppTitle;
    }

    public void setDisplayAppTitle(boolean displayAppTitle) {
        this.displayAppTitle = displayAppTitle;
        appTitleView.setVisibility(displayAppTitle ? VISIBLE : GONE);
    }

    public String getScreenTitle() {
        return screenTitle;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
        screenTitleView.setText(screenTitle);
    }

    public boolean isDisplayAppIcon() {
        return displayAppIcon;
    }

    public void setDisplayAppIcon(boolean displayAppIcon) {
        this.displayAppIcon = displayAppIcon;
        appIconView.setVisibility(displayAppIcon ? VISIBLE : GONE);
    }

    public String getAppTitle() {
        return appTitle;
    }

    /**
     * A null title is shown as-is and is not re-derived as in afterViews.
     */
    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
        this.appTitleView.setText(appTitle);
    }

    /**
     * If reading the title throws, the error is logged and this view's own class name is used in
     * place of a screen name.
     */
    String getScreenName(Activity activity) {
        try {
            return String.valueOf(activity.getTitle());
        } catch (Exception e) {
            Log.e(TAG, "no screen name set for " + getClass().getSimpleName());
            return getClass().getSimpleName();
        }
    }

}
