package com.torrotra.modules.biometric.prompt.androidx

import com.torrotra.modules.biometric.prompt.BiometricPrompt
import com.torrotra.modules.biometric.prompt.BiometricPromptInterface
import com.torrotra.modules.dependency.injection.DependencyProvider

/** Chain of provision of the biometric prompt with the [AndroidX][BiometricPromptAndroidX] implementation. */
class BiometricPromptProvider :
    DependencyProvider<BiometricPromptInterface>({ BiometricPromptAndroidX() }, BiometricPrompt)
