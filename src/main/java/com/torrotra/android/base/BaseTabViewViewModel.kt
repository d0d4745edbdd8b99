/*
 * Empty abstract ViewModel base that tab view models inherit from.
 */
package com.torrotra.android.base

import androidx.lifecycle.ViewModel

abstract class BaseTabViewViewModel: ViewModel()
