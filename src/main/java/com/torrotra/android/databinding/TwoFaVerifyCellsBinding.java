/*
 * Binds the six KeyCodesEditText cells, twofa_cell_0 through twofa_cell_5, of the
 * two_fa_verify_cells layout. The layout is inflated straight into a caller-supplied parent, and
 * that parent becomes rootView. As a result, getRoot returns the container rather than a view
 * created from the layout. bind then finds each cell beneath that container in index order.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.tokenedittext.KeyCodesEditText;

public final class TwoFaVerifyCellsBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or whichever view was given to bind, not a view created
   * from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final KeyCodesEditText twofaCell0;

  @NonNull
  public final KeyCodesEditText twofaCell1;

  @NonNull
  public final KeyCodesEditText twofaCell2;

  @NonNull
  public final KeyCodesEditText twofaCell3;

  @NonNull
  public final KeyCodesEditText twofaCell4;

  @NonNull
  public final KeyCodesEditText twofaCell5;

  public TwoFaVerifyCellsBinding(@NonNull View rootView, @NonNull KeyCodesEditText twofaCell0,
      @NonNull KeyCodesEditText twofaCell1, @NonNull KeyCodesEditText twofaCell2,
      @NonNull KeyCodesEditText twofaCell3, @NonNull KeyCodesEditText twofaCell4,
      @NonNull KeyCodesEditText twofaCell5) {
    this.rootView = rootView;
    this.twofaCell0 = twofaCell0;
    this.twofaCell1 = twofaCell1;
    this.twofaCell2 = twofaCell2;
    this.twofaCell3 = twofaCell3;
    this.twofaCell4 = twofaCell4;
    this.twofaCell5 = twofaCell5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFaVerifyCellsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated into parent and parent then serves as the root, so a null is rejected
    // here with the argument named.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent right away, which is why bind
    // receives parent rather than a returned root.
    inflater.inflate(R.layout.two_fa_verify_cells, parent);
    return bind(parent);
  }

  @NonNull
  public static TwoFaVerifyCellsBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Cells are checked 0 to 5; if cells 0 to 2 exist and 3 does not, the message names
    // twofa_cell_3 and cells 4 and 5 are never looked up.
    missingId: {
      id = R.id.twofa_cell_0;
      KeyCodesEditText twofaCell0 = ViewBindings.findChildViewById(rootView, id);
      if (twofaCell0 == null) {
        break missingId;
      }

      id = R.id.twofa_cell_1;
      KeyCodesEditText twofaCell1 = ViewBindings.findChildViewById(rootView, id);
      if (twofaCell1 == null) {
        break missingId;
      }

      id = R.id.twofa_cell_2;
      KeyCodesEditText twofaCell2 = ViewBindings.findChildViewById(rootView, id);
      if (twofaCell2 == null) {
        break missingId;
      }

      id = R.id.twofa_cell_3;
      KeyCodesEditText twofaCell3 = ViewBindings.findChildViewById(rootView, id);
      if (twofaCell3 == null) {
        break missingId;
      }

      id = R.id.twofa_cell_4;
      KeyCodesEditText twofaCell4 = ViewBindings.findChildViewById(rootView, id);
      if (twofaCell4 == null) {
        break missingId;
      }

      id = R.id.twofa_cell_5;
      KeyCodesEditText twofaCell5 = ViewBindings.findChildViewById(rootView, id);
      if (twofaCell5 == null) {
        break missingId;
      }

      // rootView is stored with no cast, so any View containing the six cells can be bound.
      return new TwoFaVerifyCellsBinding(rootView, twofaCell0, twofaCell1, twofaCell2, twofaCell3,
          twofaCell4, twofaCell5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
