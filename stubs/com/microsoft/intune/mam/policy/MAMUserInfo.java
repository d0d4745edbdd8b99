// Stand-in for the Intune MAM SDK's MAMUserInfo (not served): the primary user is the account
// enrolled for MAM, if any (see MAMEnrollmentManager).
package com.microsoft.intune.mam.policy;

public class MAMUserInfo {

    private final MAMEnrollmentManager enrollment;

    public MAMUserInfo(MAMEnrollmentManager enrollment) {
        this.enrollment = enrollment;
    }

    public String getPrimaryUser() {
        return enrollment.enrolledAccount();
    }
}
