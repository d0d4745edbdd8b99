package com.torrotra.modules.logging.domain

enum class Priority {
    Verbose,
    Debug,
    Info,
    Warn,
    Error,
    Fatal
}
