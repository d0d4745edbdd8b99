package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.contentprovider.LocalContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Invite users request
 */
public class InviteUsersRequest extends DataRequest {

    public InviteUsersRequest(@NonNull List<LocalContact> users) {
        super(RequestType.INVITE_USERS);

        List<Map<String, Object>> inviteUsers = new ArrayList<>();
        for (LocalContact user : users) {
            // There are at most three keys per user.
            Map<String, Object> userMap = new HashMap<>(3);
            // Null or empty names are left out. The email is always included, even when null.
            if (StringUtils.isNotEmpty(user.getFirstName())) {
                userMap.put("firstName", user.getFirstName());
            }
            if (StringUtils.isNotEmpty(user.getLastName())) {
                userMap.put("lastName", user.getLastName());
            }
            userMap.put("emailAddress", user.getEmail());
            inviteUsers.add(userMap);
        }
        addParameter("data", inviteUsers);
        // Every invite is sent as neither a room creation nor a team invite.
        addParameter("roomCreation", Boolean.FALSE);
        addParameter("isTeamInvite", Boolean.FALSE);
    }

    @Override
    @NonNull
    public String getApiPath() {
        return "v2/invitations";
    }
}
