/*
 * build adds the view to the WindowManager and keeps a Window under its tag in one static map,
 * which get and destroy share. Each update method changes the same params object and then calls
 * updateViewLayout. setsoftstate picks the soft-input mode by index, shifted by one above SDK 26,
 * so choice 1 there gives SOFT_INPUT_ADJUST_RESIZE.
 */
package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the float window library (not served by any registry), over the platform's
 * WindowManager: each built view is an overlay window, not focusable, kept under its tag.
 * x and y count from the top left; a window built with setsoftstate is anchored bottom centre,
 * y counting up from the bottom edge, with the soft-input mode of that soft-key choice.
 */
public class FloatWindow {

    private static final Map<String, IFloatWindow> windows = new HashMap<>();

    /**
     * Soft-input modes for the soft-key choices: hidden by the keyboard, kept in place, on top of
     * the keyboard. Above SDK 26 the choice list has no "hidden" entry.
     */
    private static final int[] SOFT_INPUT_MODES = {WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED,
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE};

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static IFloatWindow get(String tag) {
        return windows.get(tag);
    }

    public static void destroy(String tag) {
        IFloatWindow window = windows.remove(tag);
        if (window != null) {
            ((Window) window).windowManager.removeView(window.getView());
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        private String tag;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        Builder(Context context) {
            this.context = context;
            params.gravity = Gravity.TOP | Gravity.START;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setX(int x) {
            params.x = x;
            return this;
        }

        public Builder setY(int y) {
            params.y = y;
            return this;
        }

        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            params.height = height;
            return this;
        }

        /**
         * The windows stay where they are put: no dragging.
         */
        public Builder setMoveType(int moveType) {
            return this;
        }

        /**
         * Overlay windows show over the launcher too.
         */
        public Builder setDesktopShow(boolean show) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setsoftstate(int state) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.softInputMode = SOFT_INPUT_MODES[Build.VERSION.SDK_INT > 26 ? state + 1 : state];
            return this;
        }

        public void build() {
            // Building under a tag that is already in use removes the old window first and
            // replaces it, whereas the float window library refuses a tag that is already taken.
            destroy(tag);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(view, params);
            windows.put(tag, new Window(windowManager, view, params));
        }
    }

    private static class Window implements IFloatWindow {
        final WindowManager windowManager;
        final View view;
        final WindowManager.LayoutParams params;

        Window(WindowManager windowManager, View view, WindowManager.LayoutParams params) {
            this.windowManager = windowManager;
            this.view = view;
            this.params = params;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void updateX(int x) {
            params.x = x;
            windowManager.updateViewLayout(view, params);
        }

        @Override
        public void updateY(int y) {
            params.y = y;
            windowManager.updateViewLayout(view, params);
        }

        @Override
        public void updateWidth(int width) {
            params.width = width;
            windowManager.updateViewLayout(view, params);
        }

        @Override
        public void updateHeight(int height) {
            params.height = height;
            windowManager.updateViewLayout(view, params);
        }

        @Override
        public void updateflags(int flags) {
            params.flags = flags;
            windowManager.updateViewLayout(view, params);
        }
    }
}
