/*
 * Full text-field contract: the overridable hooks plus the methods forwarded unchanged.
 */
package com.torrotra.android.views.edittext;

public interface IEditText extends IEditTextOverrides, IEditTextFinalMethods {
}
