package com.torrotra.modules.network.paging

/**
 * A selection which lets you select a range of items defined by an [offset] and [count].
 */
abstract class BasePage(offset: Int, count: Int) : Selection
