// Stand-in for MSAL's MsalIntuneAppProtectionPolicyRequiredException (not served): the account
// that an app protection policy must cover before it gets a token.
package com.microsoft.identity.client.exception;

public class MsalIntuneAppProtectionPolicyRequiredException extends MsalException {

    private final String accountUpn;
    private final String accountUserId;
    private final String tenantId;
    private final String authorityUrl;

    public MsalIntuneAppProtectionPolicyRequiredException(String message, String accountUpn, String accountUserId,
                                                          String tenantId, String authorityUrl) {
        super("protection_policy_required", message);
        this.accountUpn = accountUpn;
        this.accountUserId = accountUserId;
        this.tenantId = tenantId;
        this.authorityUrl = authorityUrl;
    }

    public String getAccountUpn() {
        return accountUpn;
    }

    public String getAccountUserId() {
        return accountUserId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getAuthorityUrl() {
        return authorityUrl;
    }
}
