/*
 * Keeps "..." plus the last four characters, so "1234567" gives "...4567"; a string shorter than
 * five characters is returned unchanged.
 */
package com.syleren.android.client.util;

public class StringEllipsis {

    public static String tailMask( String origin ){
        String maskStr = "";
        if ( origin.length() >=5  ) {
            maskStr = "..." + origin.substring(origin.length() - 4, origin.length());
        }else{

            maskStr = origin;
        }
        return maskStr;

    }
}
