package com.torrotra.modules.entitlement.domain
