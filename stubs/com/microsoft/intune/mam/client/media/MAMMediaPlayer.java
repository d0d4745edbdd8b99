// Stand-in for the Intune MAM SDK's MAMMediaPlayer (not served): the platform's MediaPlayer.
package com.microsoft.intune.mam.client.media;

import android.media.MediaPlayer;

public class MAMMediaPlayer extends MediaPlayer {
}
