package com.norlelor.asina.core.util;

public class StringUtil {

    /**
     * convert a double to a localized string which change the '.' in normalized String into a ','
     */
    public static String floatToLocalizedString(double doubleValue) {
        // For example, 1234.5 gives "1234,5". Values shown in exponent form keep it, so 1.0E7
        // gives "1,0E7".
        String numberClearString = String.valueOf(doubleValue);
        return numberClearString.replace(".", ",");
    }

    /**
     * get localized string representation of float string
     *
     * @param floatStringValue float string representation, e.g. "12.12"
     * @return localized string representation, e.g. "12,12"
     */
    public static String floatStringToLocalizedString(String floatStringValue) {
        if (floatStringValue == null) {
            return null;
        }
        String floatStringLocalized = floatStringValue;
        // Every '.' is replaced, e.g. "1.234.5" becomes "1,234,5".
        floatStringLocalized = floatStringLocalized.replace(".", ",");

        return floatStringLocalized;
    }

    /**
     * transform the string into double value
     *
     * @return the parsed value, the first ',' is treated as decimal separator and further ',' are removed;
     * 0.0 for null or unparsable input
     */
    public static double localizedStringToDouble(String localizedString) {
        if (localizedString == null) {
            return 0.0;
        }
        double doubleValue = 0.0;
        try {
            // For example, "1,234,5" becomes "1.2345". A dot already present is kept, so "1.5"
            // still parses as 1.5.
            String newLocalizedString = localizedString.replaceFirst(",", ".");
            newLocalizedString = newLocalizedString.replace(",", "");
            doubleValue = Double.valueOf(newLocalizedString);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return doubleValue;
    }

}
