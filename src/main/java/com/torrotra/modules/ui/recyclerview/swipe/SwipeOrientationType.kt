/*
 * Source-retained marker annotation declaring no parameters or target restrictions.
 */
package com.torrotra.modules.ui.recyclerview.swipe

@Retention(AnnotationRetention.SOURCE)
annotation class SwipeOrientationType
