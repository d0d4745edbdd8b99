package com.torrotra.android.channels;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Loads of the messages of a list of channels. */
@RunWith(host.HostRunner.class)
public class ChannelMessagesManagerTest {
    /** A full load while no channels are set yet leaves the manager free for the load once they are. */
    @Test
    public void loadWithoutChannelsEnds() {
        ChannelMessagesManager manager = new ChannelMessagesManager();
        manager.load();
        assertFalse(manager.loading);
    }
}
