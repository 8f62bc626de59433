/*
 * Returns the current default locale's language code, for example "en".
 */
package com.yd.chopper.utils;

import java.util.Locale;

public class LocaleHelper {
    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }
}
