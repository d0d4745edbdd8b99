package com.torrotra.modules.domain.core
