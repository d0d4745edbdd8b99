/*
 * Registers CryptolibBombe as the BombeInterface implementation, passed together with Bombe to the
 * shared DependencyProvider constructor.
 */
package com.torrotra.modules.bombe.cryptolib

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.bombe.BombeInterface
import com.torrotra.modules.dependency.injection.DependencyProvider

class CryptolibBombeProvider : DependencyProvider<BombeInterface>(
    CryptolibBombe,
    Bombe,
)
