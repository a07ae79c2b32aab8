package com.ixvoto.tieren.health;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a decimal field to at most two places after the point; a leading point gets a 0.
 */
public class MoneyTextWatcher implements TextWatcher {

    private static final int DIGITS = 2;

    /**
     * target is the field this watcher is added to; the text is corrected in place.
     */
    public MoneyTextWatcher(EditText target) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int point = s.toString().indexOf('.');
        if (point == 0) {
            s.insert(0, "0");
        } else if (point > 0 && s.length() > point + 1 + DIGITS) {
            s.delete(point + 1 + DIGITS, s.length());
        }
    }
}
