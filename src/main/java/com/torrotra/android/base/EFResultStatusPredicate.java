/*
 * Guava predicate that checks whether a result carries a given status, with kind choosing the
 * result type. Kinds 0 and 3 cast the input to EFResultV3, and all other kinds cast it to
 * EFPolicyResult. Kind 3 and the default branch return false for null input, while kinds 0 to 2
 * dereference it.
 */
package com.torrotra.android.base;

import com.torrotra.android.core.api.coreObjects.EFPolicyResult;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.EFResultV3;

import com.google.common.base.Predicate;

public final class EFResultStatusPredicate implements Predicate {

  public final int kind;
  public final EFResultStatus status;

  /**
   * Each branch stores status unchanged, so kind affects only apply.
   */
  public EFResultStatusPredicate(final EFResultStatus status, final int kind) {
    this.kind = kind;

    switch (kind) {
      case 0: {
        this.status = status;
        break;
      }
      case 1: {
        this.status = status;
        break;
      }
      case 2: {
        this.status = status;
        break;
      }
      case 3: {
        this.status = status;
        break;
      }
      default: {
        this.status = status;
        break;
      }
    }
  }

  /**
   * Statuses are compared with != and so by reference. An input of the wrong class throws
   * ClassCastException. Example: kind 3 with null gives false, while kind 0 with null throws
   * NullPointerException.
   */
  @Override
  public final boolean apply(final Object result) {
    switch (kind) {
      case 0: {
        final EFResultStatus status = this.status;
        final EFResultV3 resultV3 = (EFResultV3) result;

        return !(resultV3.getStatus() != status);
      }
      case 1: {
        final EFResultStatus status = this.status;
        final EFPolicyResult policyResult = (EFPolicyResult) result;

        return !(policyResult.getStatus() != status);
      }
      case 2: {
        final EFResultStatus status = this.status;
        final EFPolicyResult policyResult = (EFPolicyResult) result;

        return !(policyResult.getStatus() != status);
      }
      case 3: {
        final EFResultStatus status = this.status;
        final EFResultV3 resultV3 = (EFResultV3) result;

        return !(resultV3 == null || resultV3.getStatus() != status);
      }
      default: {
        final EFResultStatus status = this.status;
        final EFPolicyResult policyResult = (EFPolicyResult) result;

        return !(policyResult == null || policyResult.getStatus() != status);
      }
    }
  }
}
