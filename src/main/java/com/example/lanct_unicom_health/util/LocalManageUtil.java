/*
 * getRealdisplayLanguageStr reads the language a context currently shows. setLocal returns a new
 * context fixed to Simplified Chinese, which takes effect only for the component that uses it as
 * its base.
 */
package com.example.lanct_unicom_health.util;

import android.content.Context;
import android.content.res.Configuration;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * The app's display language. The app is written in Simplified Chinese, which setLocal applies to
 * a context whatever the phone's language is.
 */
public class LocalManageUtil {

    private static final int LANGUAGE_CHINESE = 1;
    private static final int LANGUAGE_ENGLISH = 2;

    /**
     * The language the context displays: 1 (Chinese) for any zh locale, else 2 (English).
     */
    public static int getRealdisplayLanguageStr(Context context) {
        Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        // Only the first, preferred locale counts: zh_TW also gives 1, and an empty locale list
        // gives 2.
        return locale != null && "zh".equals(locale.getLanguage()) ? LANGUAGE_CHINESE : LANGUAGE_ENGLISH;
    }

    /**
     * A context that shows the app's language; for attachBaseContext.
     */
    public static Context setLocal(Context context) {
        // Works on a copy, so the configuration shared by the app's resources is left unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
        return context.createConfigurationContext(configuration);
    }
}
