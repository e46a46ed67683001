/*
 * Binds the seven arrow and text fields of GuideDialog to views of an inflated layout, and clears
 * them again. bind looks up each id in the source through the finder and casts the view to the
 * field's type. unbind sets every field back to null, so a later GuideDialog.updateUI call returns
 * at its first check.
 */
package com.dalderen.qmp.views.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderen.qmp.R;
import com.dalderen.qmp.views.myview.FreeArrowView;

public class GuideDialog$$ViewBinder<T extends com.dalderen.qmp.views.dialog.GuideDialog>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when this id is
    // missing from the layout or its view has another type.
    view = finder.findRequiredView(source, R.id.jiantou1, "field 'jiantou1'");
    target.jiantou1 = (FreeArrowView) finder.castView(view, R.id.jiantou1, "field 'jiantou1'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = (TextView) finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.jiantou2, "field 'jiantou2'");
    target.jiantou2 = (FreeArrowView) finder.castView(view, R.id.jiantou2, "field 'jiantou2'");
    view = finder.findRequiredView(source, R.id.jiantou3, "field 'jiantou3'");
    target.jiantou3 = (FreeArrowView) finder.castView(view, R.id.jiantou3, "field 'jiantou3'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = (TextView) finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.jiantou4, "field 'jiantou4'");
    target.jiantou4 = (FreeArrowView) finder.castView(view, R.id.jiantou4, "field 'jiantou4'");
    view = finder.findRequiredView(source, R.id.jiantou5, "field 'jiantou5'");
    target.jiantou5 = (FreeArrowView) finder.castView(view, R.id.jiantou5, "field 'jiantou5'");
  }

  @Override public void unbind(T target) {
    target.jiantou1 = null;
    target.text1 = null;
    target.jiantou2 = null;
    target.jiantou3 = null;
    target.text2 = null;
    target.jiantou4 = null;
    target.jiantou5 = null;
  }
}
