/*
 * Supplies DependencyProvider with a factory that builds a StandardFilingCabinet from a Context,
 * along with the FilingCabinet container.
 */
package com.torrotra.modules.filing.cabinet.standard

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.filing.cabinet.FilingCabinet
import com.torrotra.modules.filing.cabinet.FilingCabinetInterface

class StandardFilingCabinetProvider : DependencyProvider<FilingCabinetInterface>(
    { context -> StandardFilingCabinet(context = context) },
    FilingCabinet
)
