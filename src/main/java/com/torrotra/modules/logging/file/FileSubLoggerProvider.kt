/*
 * Supplies a factory that builds a default FileSubLogger, paired with the Log container.
 */
package com.torrotra.modules.logging.file

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.SubLogger

class FileSubLoggerProvider : DependencyProvider<SubLogger>({ FileSubLogger() }, Log)
