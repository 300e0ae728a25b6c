/*
 * Pluggable page indicator that supplies the view to display and receives each new page index.
 */
package com.norlelor.asina.core.ui.pagination;

import android.view.View;

public abstract class PagesIndicatorAdapter {

    public abstract void onPageChanged(int pageIndex);

    public abstract View getView();

}
