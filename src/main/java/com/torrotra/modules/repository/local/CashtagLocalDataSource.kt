/*
 * Cashtag store that only fixes the element type of TagLocalDataSource.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.Cashtag

interface CashtagLocalDataSource : TagLocalDataSource<Cashtag>
