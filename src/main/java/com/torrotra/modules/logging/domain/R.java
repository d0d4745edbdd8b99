package com.torrotra.modules.logging.domain;

public final class R {
}
