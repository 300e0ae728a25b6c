/*
 * Marks the selected option in a radio group by giving its radio button a semibold font and every
 * other radio button a regular font, applied through Calligraphy with font paths read from string
 * resources.
 */
package com.norlelor.asina.core.util;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norlelor.asina.core.R;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

public abstract class Typography {
    /**
     * Highlight selected alignment in a radio group
     * @param alignments Radio group with alignment buttons
     * @param selectedId RadioButton id number of selection
     */
    public static void highlightRadioButton(RadioGroup alignments, int selectedId) {
        String thinFont = alignments.getResources().getString(R.string.fontPathRegular);
        String boldFont = alignments.getResources().getString(R.string.fontPathSemibold);
        String fontToSet;

        final int count = alignments.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = alignments.getChildAt(i);
            // Children that are not RadioButtons are skipped and keep their font.
            if (child instanceof RadioButton) {
                // An id that matches no child, such as -1 for no selection, leaves every radio
                // button in the regular font.
                fontToSet = child.getId() == selectedId ? boldFont : thinFont;
                CalligraphyUtils.applyFontToTextView(alignments.getContext(), (RadioButton) child, fontToSet);
            }
        }
    }
}
