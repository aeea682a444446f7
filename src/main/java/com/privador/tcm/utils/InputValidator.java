/*
 * Static checks for form fields. Each one trims the text and clears any previous error. On
 * failure, most of them set an error message, move focus to the field and return false. The email
 * and phone checks delegate to validateWithPattern, which first calls validateTextNotEmpty when
 * the field is required. The two pin checks differ: validatePinCode accepts six or more
 * characters, while validatePinLength accepts exactly six.
 */
package com.privador.tcm.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.regex.Pattern;

public class InputValidator {

    public static boolean validateRequired(EditText editText) {
        String text = editText.getText().toString().trim();
        editText.setError(null);

        if (text.length() == 0) {
            editText.setError("required");
            editText.requestFocus();
            return false;
        }
        return true;
    }


    public static boolean validateEmailFormat(EditText editText, String message) {
        String text = editText.getText().toString().trim();
        editText.setError(null);

        String emailCheckRegex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        if (!Pattern.matches(emailCheckRegex, text)) {
            editText.requestFocus();
            editText.setError("Invalid email");
            return false;
        }
        return true;
    }


    /**
     * When required is false, the text is not checked at all and true is returned. When required,
     * empty text fails through validateTextNotEmpty, which sets no error text. Text that does not
     * match the whole pattern gets errorMsg.
     */
    public static boolean validateWithPattern(EditText editText, String pattern, String errorMsg, boolean required, Context context, String message) {
        String text = editText.getText().toString().trim();
        editText.setError(null);

        if (required && !validateTextNotEmpty(editText, context, message)) {
            return false;
        }
        if (required && !Pattern.matches(pattern, text)) {

            editText.setError(errorMsg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                return false;

            }

        }
        return true;
    }

    public static boolean validateEmail(EditText editText, boolean required, Context context, String message) {
        return validateWithPattern(editText, "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", "invalid email", required, context, message);
    }

    /**
     * Fails only when nothing is selected, for example with an empty adapter. It focuses the
     * spinner but sets no error text.
     */
    public static boolean validateSpinner(Spinner spinner) {
        boolean isSelected = true;

        if (spinner.getSelectedItem() == null) {
            isSelected = false;
            spinner.requestFocus();

            DebugLog.log("isSelected ", spinner + " error");

        } else
            DebugLog.log("isSelected ", "ok");
        return isSelected;

    }


    /**
     * On empty or whitespace-only text this clears the error and only moves focus; it never sets
     * an error message.
     */
    public static boolean validateTextNotEmpty(TextView textView, Context context, String message) {

        String text = textView.getText().toString().trim();
        textView.setError(null);

        if (text.length() == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                textView.requestFocus();

            }
            return false;
        }
        return true;
    }

    public static boolean validatePinCode(EditText editText) {
        String text = editText.getText().toString().trim();
        editText.setError(null);

        // Only the length is checked, so any six or more characters pass. For example, 12345 fails
        // and 1234567 passes.
        if (text.length() < 6) {
            editText.setError("Invalid Pin Code");
            editText.requestFocus();
            return false;
        }

        return true;

    }

    public static boolean validatePinLength(EditText editText, String msg) {
        String text = editText.getText().toString().trim();
        editText.setError(null);
        // The two length bounds together require exactly six characters, and the empty check
        // rejects blank input first.
        if (!TextUtils.isEmpty(text) && text != null && text.length() >= 6 && text.length() <= 6) {
            return true;
        }
        editText.requestFocus();
        editText.setError(msg);
        return false;
    }


    public static boolean validatePhone(EditText editText, boolean required, Context context, String message) {
        // A required number must be exactly ten digits, such as 9876543210; 98765-43210 fails. The
        // error text shows a format hint.
        return validateWithPattern(editText, "\\d{10}", "###-#######", required, context, message);
    }
}
