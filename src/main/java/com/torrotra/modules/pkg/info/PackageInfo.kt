package com.torrotra.modules.pkg.info

import com.torrotra.modules.dependency.injection.DependencyContainer

/**
 * Each read forwards to the registered implementation; nothing is cached here.
 */
object PackageInfo : DependencyContainer.Single<PackageInfoInterface>(), PackageInfoInterface {

  /**
   * Returns true if the app has not been updated since it was installed
   */
  override val isFreshInstall: Boolean get() = get().isFreshInstall
}
