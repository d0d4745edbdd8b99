// Stand-in for MSAL's Prompt (not served).
package com.microsoft.identity.client;

public enum Prompt {
    SELECT_ACCOUNT
}
