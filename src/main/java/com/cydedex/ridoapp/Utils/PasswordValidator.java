package com.cydedex.ridoapp.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validates a password that is exactly 8 characters long and contains at least 1 small letter and 1 number.
 * <p/>
 * (?=.*\\d)- number
 * (?=.*[a-z])-small letter
 * .{8,8} -minimum 8-maximum 8
 */
public class PasswordValidator {
    private static Pattern pattern = Pattern.compile(PasswordValidator.PASSWORD_PATTERN);
    private static Matcher matcher;
    private static final String PASSWORD_PATTERN ="((?=.*\\d)(?=.*[a-z]).{8,8})";//digit and lower case letter, exactly 8 characters
    public PasswordValidator(){
        pattern = Pattern.compile(PASSWORD_PATTERN);
    }
    public static boolean validate(final String password){
        matcher = pattern.matcher(password);
        return matcher.matches();
    }

}
