package org.angmarch.views;

import android.view.View;

/**
 * Stand-in for the nice spinner library (not served by any registry): hears a choice the user
 * makes.
 */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
