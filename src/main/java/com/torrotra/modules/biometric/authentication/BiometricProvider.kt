/*
 * Registers a factory that builds BiometricImpl for the Biometric container.
 */
package com.torrotra.modules.biometric.authentication

import com.torrotra.modules.dependency.injection.DependencyProvider

class BiometricProvider : DependencyProvider<BiometricInterface>({ BiometricImpl() }, Biometric)
