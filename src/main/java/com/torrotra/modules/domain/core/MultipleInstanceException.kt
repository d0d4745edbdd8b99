/*
 * Defines the exception that SingleInstanceIdEntity.setId throws when it gets any id other than
 * its fixed one.
 */
package com.torrotra.modules.domain.core

class MultipleInstanceException :
    Exception("Only a single value can persisted for this class")
