/*
 * Shows a month as its full name and year in one text view. It keeps its own calendar, which
 * setDisplayedMonth replaces and onPreviousMonth and onNextMonth step by one month; each change
 * rewrites the text.
 */
package com.norlelor.asina.core.ui.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "asina_date_picker_pagination_indicator")
public class AsinaDatePickerMonthIndicatorView extends LinearLayout
{

    /**
     * Pattern for android.text.format.DateFormat: full month name, then the four-digit year.
     */
    private static final String DATE_FORMAT = "MMMM yyyy";

    @ViewById(resName = "asinaDatePickerPaginationIndicatorText")
    TextView presentDateDescription;
    Calendar calendar = Calendar.getInstance();

    public AsinaDatePickerMonthIndicatorView(Context context)
    {
        super(context);
    }

    public void onPreviousMonth()
    {
        calendar.add(Calendar.MONTH, -1);
        updateText();
    }

    public void onNextMonth()
    {
        calendar.add(Calendar.MONTH, 1);
        updateText();
    }

    /**
     * Needs presentDateDescription bound, which happens when the view is inflated.
     */
    void updateText()
    {
        presentDateDescription.setText(DateFormat.format(DATE_FORMAT, calendar.getTime()).toString());
    }

    public void setDisplayedMonth(Calendar calendar)
    {
        // A copy of its own: a page turn must not move the caller's date, nor a picked date the label.
        this.calendar = (Calendar) calendar.clone();
        updateText();
    }
}
