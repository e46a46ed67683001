package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * Stand-in for the nice spinner library (not served by any registry), handing on to the
 * platform's Spinner. The listener hears a choice that differs from the one set in code.
 */
public class NiceSpinner extends Spinner {

    private int selectedIndex;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void attachDataSource(List<T> dataset) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, dataset));
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        setSelection(position);
    }

    public void setOnSpinnerItemSelectedListener(final OnSpinnerItemSelectedListener listener) {
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The platform Spinner also reports code-made selections and its first layout
                // pick, so only a position differing from the last recorded one reaches the
                // listener.
                if (position != selectedIndex) {
                    selectedIndex = position;
                    listener.onItemSelected(NiceSpinner.this, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
