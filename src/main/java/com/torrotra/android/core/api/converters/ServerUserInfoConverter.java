/*
 * Builds a Contact from a user-info payload in which profile fields sit under a "person" map and
 * follower counts sit at the top level. Fields are copied one by one, with fallbacks between
 * alternative keys, and generateObjectId runs last; convertFromJSON reuses the same path for a
 * bare user map by wrapping it under "person".
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.converterObjects.Image;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.NumberUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ServerUserInfoConverter {

    public static Contact convertUserInfoResponse(@NonNull Map itemData, String threadId) {

        Map userData = (Map)itemData.get("person");
        Contact contact = new Contact();

        Image contactImage = ImageConverter.convertFromContactJSON(userData);
        ConverterUtils.setImageUrl(contact, contactImage);
        // The numeric ID arrives as a Double and is stored as a whole-number string, so 12345.0
        // becomes "12345"; a missing id throws NullPointerException.
        contact.setUserId(Long.toString(((Double)userData.get("id")).longValue()));
        contact.setThreadId(threadId);
        contact.setPrettyName((String)userData.get("prettyName"));
        contact.setScreenName((String)userData.get("screenName"));

        // "company" is read when present, otherwise "companyName".
        String companyKey =
                userData.get("company") == null ? "companyName"
                        : "company";
        contact.setCompanyName((String)userData.get(companyKey));
        contact.setDeptName((String)userData.get("deptName"));
        contact.setEmail((String)userData.get("emailAddress"));
        contact.setTitle((String)userData.get("title"));

        contact.setLocation((String)userData.get("location"));

        contact.setWorkPhoneNumber((String)userData.get("workPhone"));
        contact.setMobilePhoneNumber((String)userData.get("mobileNumber"));
        Object usernameNormalized = userData.get("usernameNormalized");

        // The normalized username is preferred and lowercased; the plain username is used as is
        // only when no normalized one exists.
        if (usernameNormalized != null) {
            contact.setUsername(usernameNormalized.toString().toLowerCase());

        } else {
            Object username = userData.get("username");

            if (username != null) {
                contact.setUsername(username.toString());
            }
        }

        Double followers = (Double)itemData.get("followerCount");

        if (followers != null) {
            contact.setFollowers(followers.intValue());
        }

        Double activeFollowers = (Double)itemData.get("activeFollowerCount");
        if (activeFollowers != null) {
            contact.setActiveFollowers(activeFollowers.intValue());
        }

        contact.setPostStreamId((String)userData.get("myCurrentThreadId"));

        Boolean crossPod = (Boolean)userData.get("isCrossPodUser");
        // The flag is only ever turned on here; a false or missing value leaves the contact's
        // cross-pod setting as it was.
        if (BooleanUtils.nullToFalse(crossPod)) {
            contact.setCrossPod(true);
        }

        List<Map> entitlements = (List)userData.get("entitlement");

        if (entitlements != null) {
            HashMap<String, Boolean> userEntitlements = new HashMap<String, Boolean>();
            for (Map entitlement: entitlements) {
                Object name = entitlement.get("name");
                Object value = entitlement.get("value");
                // Entries without a String name and a Boolean value are dropped, and entitlements
                // stay unset when the payload has no list.
                if (name instanceof String && value instanceof Boolean) {
                    userEntitlements.put((String)name, (Boolean)value);
                }
            }
            contact.setEntitlements(userEntitlements);
        }

        Object followings = itemData.get("followeeCount");
        // The followee count comes either as a number or as a string whose last ':'-separated part is the count
        if (followings instanceof Double) {
            contact.setFollowing(((Double)followings).intValue());
        }
        else {
            String followeeString = (String)followings;
            if (StringUtils.isNotEmpty(followeeString)) {
                String[] helper = StringUtils.splitByWholeSeparator(followeeString, ":");
                // For "a:b:42" the last piece, "42", becomes the following count; a string without
                // ':' is parsed whole.
                int following = NumberUtils.parseIntSafely(helper[helper.length - 1]);
                contact.setFollowing(following);
            }
        }

        contact.generateObjectId();
        return contact;
    }

    public static Contact convertFromJSON(Map userData) {
        Map userInfo = new HashMap();

        // Wrapping the bare map under "person" lets it reuse convertUserInfoResponse; follower
        // counts are then absent and the thread ID is null.
        userInfo.put("person", userData);

        return convertUserInfoResponse(userInfo, null);
    }
}
