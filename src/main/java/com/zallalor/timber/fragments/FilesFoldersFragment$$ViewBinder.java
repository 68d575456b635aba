/*
 * Binds the recycler view and fast scroller from the fragment's inflated layout onto its fields,
 * and clears both fields on unbind. findRequiredView fails with an error naming the field if an id
 * is absent, and castView converts each view to the field's type.
 */
package com.zallalor.timber.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zallalor.timber.R;

public class FilesFoldersFragment$$ViewBinder<T extends com.zallalor.timber.fragments.FilesFoldersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.fastscroller, "field 'fastscroller'");
    target.fastscroller = finder.castView(view, R.id.fastscroller, "field 'fastscroller'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerview = null;
    target.fastscroller = null;
  }
}
