package com.norlelor.asina.tools.authenticator.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class ClickableTextView extends AppCompatTextView {

    public ClickableTextView(Context context) {
        super(context);
    }

    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Sets almost anyone difference parts of text clickable
     * @param fullText text that will be wroten inside TextView
     * @param listOfClickableWord words that will be clickable with specific action
     */
    public void setTextWithClickableWords(String fullText, List<ClickableWord> listOfClickableWord) {
        // Without LinkMovementMethod the spans are drawn but touches never reach their
        // ClickableSpan callbacks.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        // Each click target has to be a span on the text. A plain String cannot carry spans, so
        // the text is built as a spannable first.
        SpannableStringBuilder spanTxt = addClickablePart(fullText, listOfClickableWord);
        this.setText(spanTxt, BufferType.SPANNABLE);
    }

    /**
     * Add clickable wards to the string
     ** @param stringWithClickableWords string that will be wroten inside TextView
     * @param listOfClickableWord words that will be clickable with specific action
     */
    private SpannableStringBuilder addClickablePart(String stringWithClickableWords, List<ClickableWord> listOfClickableWord) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(stringWithClickableWords);
        for (ClickableWord clickableWord : listOfClickableWord) {
            int indexofWord = stringWithClickableWords.indexOf(clickableWord.getWord());
            // A span object marks one range only, so each occurrence gets its own span that
            // clicks and draws as the word's span does.
            final ClickableSpan wordSpan = clickableWord.getClickableSpan();
            while (indexofWord != -1) {
                ClickableSpan clp = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        wordSpan.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        wordSpan.updateDrawState(ds);
                    }
                };

                int wordLen = clickableWord.getWord().length();
                ssb.setSpan(clp, indexofWord, indexofWord + wordLen, 0);
                // The search resumes after the end of the last match, so matches never overlap.
                // For example, "aa" in "aaaa" matches at 0 and 2, not at 1.
                indexofWord = stringWithClickableWords
                        .indexOf(clickableWord.getWord(), indexofWord + wordLen);
            }
        }
        return ssb;
    }

    /**
     * used for clickable part inside text
     */
    public static class ClickableWord{
        private String word;
        private ClickableSpan clickableSpan;

        public ClickableWord(String word, ClickableSpan clickableSpan) {
            this.word = word;
            this.clickableSpan = clickableSpan;
        }

        public String getWord() {
            return word;
        }

        public ClickableSpan getClickableSpan() {
            return clickableSpan;
        }
    }
}
