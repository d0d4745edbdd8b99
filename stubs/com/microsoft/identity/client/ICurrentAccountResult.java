// Stand-in for MSAL's ICurrentAccountResult (not served).
package com.microsoft.identity.client;

public interface ICurrentAccountResult {

    IAccount getCurrentAccount();
}
