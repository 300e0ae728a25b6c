package com.norlelor.asina.tools.authenticator.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn in the given colour and without the link underline.
 */
public abstract class NoUnderlineClickableSpan extends ClickableSpan {

    private final int color;

    public NoUnderlineClickableSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(color);
        textPaint.setUnderlineText(false);
    }
}
