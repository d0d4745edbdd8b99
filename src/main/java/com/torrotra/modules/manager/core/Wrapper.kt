package com.torrotra.modules.manager.core

/**
 * Wrapper class to allow null-ability on generics, so that a cached null value can be told apart from no cached
 * value at all.
 */
class Wrapper<Entity>(val value: Entity) {
    companion object {
        /**
         * A wrapper holding null still returns null; the default is used only when the wrapper
         * itself is absent.
         */
        fun <Wrapped : Return, Default : Return, Return> getOrDefault(wrapper: Wrapper<Wrapped>?, default: Default): Return =
            if (wrapper != null) wrapper.value else default
    }
}
