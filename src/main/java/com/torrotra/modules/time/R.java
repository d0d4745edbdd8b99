package com.torrotra.modules.time;

public final class R {
  public static final class string {
    public static final int conversation_meeting_started = 2131886191;

    public static final int error_message_decryption = 2131886213;

    public static final int error_message_suppressed = 2131886214;

    public static final int external_abbreviated = 2131886268;

    public static final int generic_token_and = 2131886288;

    public static final int generic_token_colon = 2131886289;

    public static final int generic_token_comma = 2131886290;

    public static final int generic_token_yesterday = 2131886291;

    public static final int message_preview_prefix = 2131886338;

    public static final int symphony = 2131887119;
  }

  public static final class plurals {
    public static final int conversation_meeting_ongoing = 2131755011;
  }
}
