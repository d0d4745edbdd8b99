/*
 * Checks how a plain Moshi instance reads the pod information body into PodInformation: the nested
 * data object gives the key manager URL and the flags, the unknown key extra is skipped, and keys
 * that are absent come back as null instead of failing the parse.
 */
package com.torrotra.modules.network.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.Moshi;
import org.junit.Test;

/** The pod's podInfo body, read through the adapter Moshi finds for the domain class. */
public class PodInformationJsonTest {
    private final Moshi moshi = new Moshi.Builder().build();

    @Test
    public void readsKeyManagerUrlAndFlags() throws Exception {
        PodInformation info = moshi.adapter(PodInformation.class).fromJson(
                "{\"data\":{\"keyManagerUrl\":\"https://127.0.0.1:8443/relay\",\"publicPod\":true,\"extra\":1}}");
        assertEquals("https://127.0.0.1:8443/relay", info.getData().getKeyManagerUrl());
        assertTrue(info.getData().isPublicPod());
        // cepPod is not in the body, so its getter returns null rather than false, which means the
        // flag is held as a nullable value.
        assertNull(info.getData().isCepPod());
    }

    @Test
    public void bodyWithoutDataGivesNoData() throws Exception {
        // An empty object parses without error and only leaves data null, so callers must check
        // getData before reading through it.
        assertNull(moshi.adapter(PodInformation.class).fromJson("{}").getData());
    }
}
