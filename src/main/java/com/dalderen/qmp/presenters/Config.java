/*
 * Shared constants that link FloatWindowHelper, the touch views and the settings screens. A
 * gesture key stores one of the int action codes, the tags name the float windows, and the string
 * values are the literal SharedPreferences keys. Changing a string value therefore loses the
 * setting that was saved under it.
 */
package com.dalderen.qmp.presenters;

/**
 * SharedPre keys, float window tags and the action codes a gesture stores under WHICHTOUCH.
 * Codes of 0 and above are handed to performGlobalAction (0 hides the bottom bar); the negative
 * ones are handled by RecentsService itself.
 */
public class Config {
    // action codes
    public static final int DISAPPEAR = 0;
    public static final int BACK = 1;
    public static final int HOME = 2;
    public static final int recents = 3;
    public static final int NOTIFICATION = 4;
    /**
     * FloatWindowHelper.initSide compares an edge strip's stored action with this value: a strip
     * set to it starts GONE.
     */
    public static final int WU = -1;
    public static final int SUOPING = -2;
    public static final int swichAPP = -3;

    // float window tags; LEFT and RIGHT also key the edge strips' actions
    public static final String BOTTOM = "bottom";
    /**
     * initSide reads a strip's action under its tag with BACK as the default, so a strip that was
     * never set shows and acts as back.
     */
    public static final String LEFT = "left";
    public static final String RIGHT = "right";

    // gesture actions
    public static final String BARUP = "BARUP";
    public static final String BARLEFT = "BARLEFT";
    public static final String BARIGHT = "BARIGHT";
    public static final String BARDOWN = "BARDOWN";
    public static final String TWOCLICK = "TWOCLICK";
    public static final String LONGCLICK = "LONGCLICK";
    public static final String upStop = "upStop";
    public static final String WHICHTOUCH = "WHICHTOUCH";

    // settings
    public static final String ALLSWICH = "ALLSWICH";
    public static final String SOFTKEYSTATE = "SOFTKEYSTATE";
    public static final String vibrate = "vibrate";
    public static final String vibrateLiDu = "vibrateLiDu";
    public static final String orientation = "orientation";
    /**
     * True by default; initBar then adds FLAG_ALT_FOCUSABLE_IM to the bottom bar's window flags.
     */
    public static final String isoUpftkey = "isoUpftkey";
    public static final String isRecents = "isRecents";
    public static final String isupStop = "isupStop";
    public static final String BARCOLOR = "BARCOLOR";
    public static final String HEIGHT = "HEIGHT";
    public static final String WIDTH = "WIDTH";
    /**
     * Read by initBar to place the bar's line inside its touch window.
     */
    public static final String PROGRESS = "PROGRESS";
    public static final String TouchHeight = "TouchHeight";
    public static final String BOTTOMY = "BOTTOMY";
    public static final String BROADSIDE = "BROADSIDE";

    // state
    public static final String isGuide = "isGuide";
    public static final String isVIP = "isVIP";
    public static final String ISNOTIF = "ISNOTIF";
    public static final String isService = "isService";
}
