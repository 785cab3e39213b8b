/*
 * Numeric code field capped at six characters. It calls the listener with the whole code each time
 * the text reaches full length, so the caller can submit without a button. getCodeText returns the
 * text, or an empty string when there is none. clearCode empties the field for another try.
 */
package com.zendevan.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框：输满 CODE_LENGTH 位时通知 OnInputListener
 */
public class VerifyCodeEditView extends AppCompatEditText {
    private static final int CODE_LENGTH = 6;
    private OnInputListener onInputListener;

    public interface OnInputListener {
        void onInput(CharSequence code);
    }

    public VerifyCodeEditView(Context context) {
        this(context, null);
    }

    public VerifyCodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps the text from ever going past CODE_LENGTH, so the check below
        // sees exactly six only when the code is complete.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every edit that leaves six characters, so deleting a digit and
                // typing it again fires a second time. A listener set later misses a code that is
                // already complete.
                if (s.length() == CODE_LENGTH && onInputListener != null) {
                    onInputListener.onInput(s.toString());
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public CharSequence getCodeText() {
        Editable text = getText();
        return text == null ? "" : text.toString();
    }

    public void clearCode() {
        // Emptying the field leaves zero characters, so it never triggers the listener.
        setText("");
    }
}
