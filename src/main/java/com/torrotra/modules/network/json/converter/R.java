package com.torrotra.modules.network.json.converter;

public final class R {
}
