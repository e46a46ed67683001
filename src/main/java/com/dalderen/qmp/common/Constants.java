/*
 * Holds the WeChat app id that MyViewHolder.tiaoPengQ registers and shares with.
 */
package com.dalderen.qmp.common;

public class Constants {
    /**
     * The WeChat open platform id; a placeholder like the code's other keys.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
