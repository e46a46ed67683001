package com.dalderen.qmp;

import com.dalderen.qmp.presenters.Config;
import com.yhao.floatwindow.FloatWindow;

/**
 * The float windows outlive a test's application: each test that builds them removes them.
 */
public class Bars {
    public static void destroyAll() {
        for (String tag : new String[]{Config.BOTTOM, Config.LEFT, Config.RIGHT, "arrow1", "arrow2"}) {
            FloatWindow.destroy(tag);
        }
    }
}
