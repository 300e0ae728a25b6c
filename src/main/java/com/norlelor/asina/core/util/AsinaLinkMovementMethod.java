/*
 * A link movement method whose taps on URL spans open through AsinaIntentBuilder, which can
 * redirect the view intent to a matching Asina activity. A touch down on a link selects its text
 * span, and a touch up starts the activity. Touches elsewhere clear the selection and then fall
 * back to LinkMovementMethod.
 */
package com.norlelor.asina.core.util;

import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class AsinaLinkMovementMethod extends LinkMovementMethod
{
    /**
     * Created on first use and shared by every caller of getInstance.
     */
    private static LinkMovementMethod sInstance;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new AsinaLinkMovementMethod();
        }

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point into layout coordinates. For example, x 120 with 16 px of
            // total left padding and a scrollX of 0 becomes 104, which getOffsetForHorizontal maps
            // to a character offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

            // When several spans cover the offset, only the first is used. Returning true consumes
            // the event.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link[0].getURL()));
                    widget.getContext().startActivity(AsinaIntentBuilder.with(widget.getContext()).setSourceIntent(intent).makeIntentOpenWithAsinaAppIfPossible().get());
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
