package com.torrotra.modules.semantic.versioning;

public final class R {
}
