/*
 * An edit field that keeps the soft keyboard and the selection toolbar out of the way, and reports
 * when the back key is released before the input method handles it. At construction, init() picks
 * key handling from the declared input type. Decimal fields under a Germany default locale get a
 * digit listener that accepts the locale's decimal separator. Fields without the decimal flag lose
 * their key listener. getDoubleValue parses the current text and falls back to zero.
 */
package com.norlelor.asina.core.ui.view;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.norlelor.asina.core.util.StringUtil;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A text view that does not display a keyboard automatically
 */
public class AsinaEditText extends EditText {
    static final String TAG = AsinaEditText.class.getSimpleName();

    private OnKeyboardBackPressedListener onKeyboardBackPressedListener;

    /**
     * Notifies that the back key was pressed and keyboard was closed
     */
    public interface OnKeyboardBackPressedListener{
        /**
         * Callback for the event when keyboard is closed
         */
        void onKeyboardBackPressed();
    }
	
	public AsinaEditText(Context context) {
		super(context);
        init();
	}

	public AsinaEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
        init();
	}

	public AsinaEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init();
	}

    void init() {
        // The decimal flag comes from the inputType already applied by the super constructor.
        // decimalKeyListener is set by the time this runs, because field initialisers execute
        // right after super returns and before init() is called.
        if ((getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) > 0) {
            if (Locale.getDefault().equals(Locale.GERMANY)) {
                setKeyListener(decimalKeyListener);
            }
        } else {
            // With no key listener, Android gives the field a null input type, so focusing it does
            // not bring up the soft keyboard.
            setKeyListener(null);
        }
        // Returning false from onCreateActionMode stops the text selection action mode from
        // starting, so no cut, copy or paste bar appears.
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });
    }


    /**
     * Get the callback for the keyboard back pressed event
     * @return Currently used {@link AsinaEditText.OnKeyboardBackPressedListener}.
     */
    public OnKeyboardBackPressedListener getOnKeyboardBackPressedListener() {
        return onKeyboardBackPressedListener;
    }

    /**
     * Set a callback for keyboard back pressed event
     *
     * @param onKeyboardBackPressedListener a new {@link AsinaEditText.OnKeyboardBackPressedListener} used
     *                                      when trying to close the keyboard.
     */
    public void setOnKeyboardBackPressedListener(OnKeyboardBackPressedListener onKeyboardBackPressedListener) {
        this.onKeyboardBackPressedListener = onKeyboardBackPressedListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back triggers the callback, so one press notifies once. The event is
        // still passed to super, so normal back handling continues.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (onKeyboardBackPressedListener != null) {
                onKeyboardBackPressedListener.onKeyboardBackPressed();
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public double getDoubleValue() {
        // Stays 0 if parsing throws NumberFormatException, and only that exception is caught here.
        double amount = 0d;

        try {
            amount = StringUtil.localizedStringToDouble(getText().toString());
        } catch (NumberFormatException e) {
            Log.e(TAG, getText() + " is not a valid double value");
        }

        return amount;
    }

    DigitsKeyListener decimalKeyListener = new DigitsKeyListener() {
        // Accepts digits, the minus sign and the default locale's decimal separator. For example,
        // with ',' as the separator, "3,5" can be typed.
        private final char[] acceptedCharacters = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', (new DecimalFormatSymbols()).getDecimalSeparator()};

        @Override
        protected char[]  getAcceptedChars()
        {
            return this.acceptedCharacters;
        }

        // Reports a phone-class input type, which asks for a numeric-style keypad; the accepted
        // characters above still decide which characters are kept.
        public  int  getInputType() {
            return InputType.TYPE_CLASS_PHONE;
        }
    };
}
