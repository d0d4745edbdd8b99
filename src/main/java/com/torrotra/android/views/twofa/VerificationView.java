/*
 * Builds six single-character cells from a binding and wires each one. A length filter keeps one
 * character per cell, a text watcher moves focus to the next cell after input, and an
 * ActionHandler given the view, the cell and its index is set as the cell's listener. getCode
 * joins the cells' text in list order, so the code is only as long as the cells that are filled.
 */
package com.torrotra.android.views.twofa;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.databinding.TwoFaVerifyCellsBinding;
import com.torrotra.android.views.tokenedittext.KeyCodesEditText;

import java.util.Arrays;
import java.util.List;

import app.tasks.ActionHandler;

/**
 * Entry for a two-factor code: one cell a digit. A digit typed in a cell moves on to the next one,
 * and backspace in an empty cell clears the previous one and moves back to it.
 */
public class VerificationView extends LinearLayout {

  public static final int CELL_COUNT = 6;

  @NonNull
  public final List<KeyCodesEditText> mCells;

  public VerificationView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    final TwoFaVerifyCellsBinding binding = TwoFaVerifyCellsBinding.inflate(LayoutInflater.from(context), this);
    // This order is the one that focus, focus moves and getCode follow. It must hold CELL_COUNT
    // cells, or the loop's get fails.
    mCells = Arrays.asList(binding.twofaCell0, binding.twofaCell1, binding.twofaCell2,
        binding.twofaCell3, binding.twofaCell4, binding.twofaCell5);
    for (int i = 0; i < CELL_COUNT; i++) {
      final KeyCodesEditText cell = mCells.get(i);
      final int next = i + 1;
      // LengthFilter(1) truncates input, so pasting "123456" into a cell keeps only "1".
      cell.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1)});
      cell.setListener(new ActionHandler(this, cell, i));
      cell.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          // The last cell (next == 6) keeps focus. Emptying a cell moves nothing here.
          if (s.length() > 0 && next < CELL_COUNT) {
            mCells.get(next).requestFocus();
          }
        }
      });
    }
  }

  public void focus() {
    mCells.get(0).requestFocus();
  }

  /**
   * The digits of all cells, in order.
   */
  @NonNull
  public String getCode() {
    final StringBuilder code = new StringBuilder();
    for (KeyCodesEditText cell : mCells) {
      // Empty cells add nothing: with only the first two cells holding 1 and 2 the code is "12",
      // not padded to six.
      code.append(cell.getText());
    }
    return code.toString();
  }
}
