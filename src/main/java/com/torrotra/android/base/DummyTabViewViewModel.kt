/*
 * Concrete tab view model with no behaviour beyond the empty base.
 */
package com.torrotra.android.base

class DummyTabViewViewModel : BaseTabViewViewModel()
