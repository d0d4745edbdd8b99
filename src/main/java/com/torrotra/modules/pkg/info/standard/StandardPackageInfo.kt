/*
 * Reads the running app's package record through the Intune MAM wrapper and treats equal
 * first-install and last-update times as a fresh install.
 */
package com.torrotra.modules.pkg.info.standard

import android.content.Context

import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement
import com.torrotra.modules.pkg.info.PackageInfoInterface

class StandardPackageInfo(private val context: Context) : PackageInfoInterface {

  override val isFreshInstall: Boolean get() {
    val packageInfo = MAMPackageManagement.getPackageInfo(context.packageManager, context.packageName, 0)
    return packageInfo.firstInstallTime == packageInfo.lastUpdateTime
  }
}
