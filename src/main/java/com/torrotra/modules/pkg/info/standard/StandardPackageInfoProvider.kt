/*
 * Supplies StandardPackageInfo, built from the Context the factory receives, to DependencyProvider
 * together with the PackageInfo container.
 */
package com.torrotra.modules.pkg.info.standard

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.pkg.info.PackageInfo
import com.torrotra.modules.pkg.info.PackageInfoInterface

class StandardPackageInfoProvider : DependencyProvider<PackageInfoInterface>({
  StandardPackageInfo(it)
}, PackageInfo)
