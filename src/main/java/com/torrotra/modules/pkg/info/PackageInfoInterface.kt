/*
 * Contract for reporting whether the app is still on its first install.
 */
package com.torrotra.modules.pkg.info

interface PackageInfoInterface {
  val isFreshInstall: Boolean
}
