/*
 * Holds one contact's profile, counters and entitlement flags. A contact is built either from a
 * JSON map by jsonToContact or field by field through its setters, and it is passed between
 * Android components as a Parcelable. generateObjectId combines userId and threadId into objectId,
 * so it must run after both are set, and jsonToContact calls it last. Entitlement checks look up
 * the enum's key strings in the entitlements map and ask DataServer for the pod type. isFollowed
 * and isCurrentUser compare userId against DataServer's current user, while equals and hashCode
 * cover the same nine identity and display fields.
 */
package com.torrotra.android.core.api.coreObjects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.torrotra.android.conversations.details.DetailsCallbackDispatcher;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.Image;
import com.torrotra.android.core.api.converters.ImageConverter;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.CloningBooth;
import com.torrotra.android.utils.MapParser;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.modules.entitlement.domain.UserEntitlement;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import com.google.common.base.Predicate;

/**
 * Object that represents a user contact.
 */
public class Contact implements Parcelable, Serializable, IGenericItem
{

    /**
     * Shared cloner for contacts, taken from DetailsCallbackDispatcher rather than defined in this
     * class.
     */
    public static final CloningBooth<Contact> CLONING_BOOTH = DetailsCallbackDispatcher.CLONE_CONTACT;

    /**
     * Last segment of getSubHeader, after company and department.
     */
    private String title;

    private String screenName;

    private String imageUrl;

    private String imageUrl50;

    private String imageUrl150;

    private String imageUrl500;

    private String userId;

    /**
     * Appended after userId by generateObjectId when non-empty, so one user can carry different
     * objectIds in different threads.
     */
    private String threadId;

    private String email;

    private String prettyName;

    /**
     * Starts as false; writeToParcel and the ownership comparator unbox it, so it must not be set
     * to null.
     */
    private Boolean owner = false;
    /**
     * companyName and deptName form the first two segments of getSubHeader, in that order.
     */
    private String companyName;
    private String deptName;

    /**
     * the post stream ID.
     */
    private String postStreamId;

    /**
     * number of followers, 0 by default.
     */
    private int followers;

    /**
     * active followers
     */
    private int activeFollowers;

    /**
     * True if this is a cross pod user.
     */
    private boolean crossPod;

    /**
     * number of users followed, 0 by default.
     */
    private int following;

    /**
     * number of rooms
     */
    private int roomCount;

    /**
     * identifier built by generateObjectId()
     */
    private String objectId;

    /**
     * The entitlements keys and their values.
     */
    private HashMap<String, Boolean> entitlements;

    /**
     * location of the contact
     */
    private String location;

    /**
     * username
     */
    private String username;

    /**
     * Contact's phone numbers
     */
    private String mobilePhoneNumber;
    private String workPhoneNumber;

    /**
     * Each constant's string is the key getEntitlement looks up in the entitlements map, so
     * changing a string changes which stored flag is read.
     */
    public enum Entitlement
    {
        POST_READ_ENABLED("postReadEnabled"),
        IS_WEB_RTC_ENABLED("isWebRtcEnabled"),
        IM_WRITE_ENABLED("imWriteEnabled"),
        IS_EXTERNAL_ROOM_ENABLED("isExternalRoomEnabled"),
        ROOM_READ_ENABLED("roomReadEnabled"),
        SEND_FILES_ENABLED("sendFilesEnabled"),
        ROOM_WRITE_ENABLED("roomWriteEnabled"),
        CAN_CREATE_PUBLIC_ROOM("canCreatePublicRoom"),
        CAN_UPDATE_AVATAR("canUpdateAvatar"),
        DELEGATES_ENABLED("delegatesEnabled"),
        IM_READ_ENABLED("imReadEnabled"),
        IS_EXTERNAL_IM_ENABLED("isExternalIMEnabled"),
        CAN_SHARE_FILES_EXTERNALLY("canShareFilesExternally"),
        POST_WRITE_ENABLED("postWriteEnabled"),
        CAN_USE_DIAL_IN("canUseDialIn"),
        CAN_FETCH_MEETING_LINKS("canFetchMeetingLinks");

        private String value;

        Entitlement(String val)
        {
            value = val;
        }

        public String getValue()
        {
            return value;
        }
    }

    /**
     * Parse a contact object from JSON.
     *
     * @param contactMap JSON object
     * @return  Contact object
     */
    public static Contact jsonToContact(Map contactMap)
    {
        final MapParser parser = new MapParser(contactMap);
        Contact contact = new Contact();

        // All four image URLs come from ImageConverter reading the same map, not from the
        // MapParser.
        Image image = ImageConverter.convertFromContactJSON(contactMap);
        contact.setImageUrl(image.getImageUrl());
        contact.setImageUrl50(image.getImageUrl50());
        contact.setImageUrl150(image.getImageUrl150());
        contact.setImageUrl500(image.getImageUrl500());
        // The id is read as a long and stored as its decimal string, the same form
        // setUserId(Double) produces.
        contact.setUserId(String.valueOf(parser.getLongValue("userId")));
        contact.setPrettyName(parser.getStringValue("userPrettyName"));
        contact.setThreadId(parser.getStringValue("threadId"));
        contact.setIsOwner(parser.getBoolValue("userIsOwner"));

        // Runs last because it reads the userId and threadId set above; calling it earlier would
        // leave objectId built from nulls.
        contact.generateObjectId();

        return contact;
    }

    /**
     * Builds a Guava predicate matching contacts whose userId equals the given one. equals is
     * called on the argument, so a contact with a null userId simply fails to match.
     */
    public static Predicate<Contact> userIdFilterPredicate(@NonNull final String userId)
    {
        return new Predicate<Contact>()
        {
            @Override
            public boolean apply(Contact contact)
            {
                return userId.equals(contact.getUserId());
            }
        };
    }

    /**
     * When called, will use the user id + the thread id (when present) to set this contact's objectId.
     */
    public void generateObjectId()
    {
        String myType = this.userId;
        String threadId = this.threadId;

        // With userId "123" and threadId "456", objectId becomes "123-456"; with a null or empty
        // threadId it is just "123". No setter calls this, so objectId goes stale if userId or
        // threadId change afterwards.
        if (threadId != null && !StringUtils.isEmpty(threadId))
        {
            objectId = myType + "-" + threadId;
        }
        else
        {
            objectId = myType;
        }
    }

    @Override
    public int describeContents()
    {
        // Zero means the parcelled data carries no file descriptors.
        return 0;
    }

    public boolean isFollowed()
    {
        // Scans the current user's following list from DataServer linearly, matching on userId;
        // every listed contact needs a non-null userId, since equals is called on it.
        for (Contact contact : DataServer.instance().getFollowing(DataServer.instance().getUserId()))
        {
            if (contact.getUserId().equals(this.userId))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getHeader()
    {
        // Supplies the list row's main text through IGenericItem.
        return getPrettyName();
    }

    @Override
    public String getSubHeader()
    {
        // Joins company, department and title with " | ", skipping empty parts and adding a
        // separator only when text already precedes it. For example, an empty company, department
        // "Sales" and title "Lead" give "Sales | Lead"; all three empty give "".
        StringBuilder sb = new StringBuilder();

        if (StringUtils.isNotEmpty(getCompanyName()))
        {
            sb.append(getCompanyName());
        }

        if (StringUtils.isNotEmpty(getDeptName()))
        {
            if (StringUtils.isNotEmpty(sb.toString()))
            {
                sb.append(" | ");
            }

            sb.append(getDeptName());
        }

        if (StringUtils.isNotEmpty(getTitle()))
        {
            if (StringUtils.isNotEmpty(sb.toString()))
            {
                sb.append(" | ");
            }

            sb.append(getTitle());
        }

        return sb.toString();
    }

    @Override
    public String getThumbnail()
    {
        // Uses the unsized imageUrl rather than one of the sized variants.
        return getImageUrl();
    }

    public boolean isCurrentUser()
    {

        String userId = DataServer.instance().getUserId();

        // Compares with DataServer's current user id; this contact's userId must be non-null,
        // because equals is called on it.
        if (this.userId.equals(userId))
        {
            return true;
        }

        return false;

    }


    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getScreenName()
    {
        return screenName;
    }

    public void setScreenName(String screenName)
    {
        this.screenName = screenName;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl50()
    {
        return imageUrl50;
    }

    public void setImageUrl50(String imageUrl50)
    {
        this.imageUrl50 = imageUrl50;
    }

    public String getImageUrl150()
    {
        return imageUrl150;
    }

    public void setImageUrl150(String imageUrl150)
    {
        this.imageUrl150 = imageUrl150;
    }

    public String getImageUrl500()
    {
        return imageUrl500;
    }

    public void setImageUrl500(String imageUrl500)
    {
        this.imageUrl500 = imageUrl500;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(Double userId)
    {
        // longValue truncates toward zero, so 42.0 and 42.9 both become "42", matching the string
        // form jsonToContact stores.
        this.userId = String.valueOf(new Double(userId).longValue());
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getThreadId()
    {
        return threadId;
    }

    public void setThreadId(String threadId)
    {
        this.threadId = threadId;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getPrettyName()
    {
        return prettyName;
    }

    public void setPrettyName(String prettyName)
    {
        this.prettyName = prettyName;
    }

    /**
     * Returns the boxed value as stored, so it is null if setIsOwner was given null.
     */
    public Boolean isOwner()
    {
        return owner;
    }

    public void setIsOwner(Boolean isOwner)
    {
        this.owner = isOwner;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public String getDeptName()
    {
        return deptName;
    }

    public void setDeptName(String deptName)
    {
        this.deptName = deptName;
    }

    public String getPostStreamId()
    {
        return postStreamId;
    }

    public void setPostStreamId(String postStreamId)
    {
        this.postStreamId = postStreamId;
    }

    public int getFollowers()
    {
        return followers;
    }

    public void setFollowers(int followers)
    {
        this.followers = followers;
    }

    public int getActiveFollowers()
    {
        return activeFollowers;
    }

    public void setActiveFollowers(int activeFollowers)
    {
        this.activeFollowers = activeFollowers;
    }

    @Override
    public boolean getCrossPod()
    {
        return crossPod;
    }

    public void setCrossPod(boolean crossPod)
    {
        this.crossPod = crossPod;
    }

    public int getFollowing()
    {
        return following;
    }

    public void setFollowing(int following)
    {
        this.following = following;
    }

    public int getRoomCount()
    {
        return roomCount;
    }

    public void setRoomCount(int roomCount)
    {
        this.roomCount = roomCount;
    }

    /**
     * There is no setter; the value comes only from generateObjectId, the copy constructor or a
     * parcel.
     */
    public String getObjectId()
    {
        return objectId;
    }

    public HashMap<String, Boolean> getEntitlements()
    {
        // Returns the stored map itself, so a caller's changes affect later getEntitlement
        // results.
        return entitlements;
    }

    public void setEntitlements(HashMap<String, Boolean> entitlements)
    {
        this.entitlements = entitlements;
    }

    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getMobilePhoneNumber()
    {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber)
    {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public String getWorkPhoneNumber()
    {
        return workPhoneNumber;
    }

    public void setWorkPhoneNumber(String workPhoneNumber)
    {
        this.workPhoneNumber = workPhoneNumber;
    }


    public Contact() {}

    /**
     * Copies every field of the source, including the ones writeToParcel leaves out. Strings,
     * primitives and owner are assigned directly, while entitlements goes through
     * CloningBooth.clone with the string booth for keys and the boolean booth for values.
     */
    public Contact(@NonNull Contact contact)
    {
        this.userId = contact.userId;
        this.threadId = contact.threadId;
        this.prettyName = contact.prettyName;
        this.screenName = contact.screenName;
        this.imageUrl = contact.imageUrl;
        this.imageUrl50 = contact.imageUrl50;
        this.imageUrl150 = contact.imageUrl150;
        this.imageUrl500 = contact.imageUrl500;
        this.email = contact.email;
        this.owner = contact.owner;
        this.companyName = contact.companyName;
        this.deptName = contact.deptName;
        this.title = contact.title;
        this.postStreamId = contact.postStreamId;
        this.followers = contact.followers;
        this.activeFollowers = contact.activeFollowers;
        this.crossPod = contact.crossPod;
        this.following = contact.following;
        this.roomCount = contact.roomCount;
        this.objectId = contact.objectId;
        this.entitlements = CloningBooth.clone(contact.entitlements,
                CloningBooth.STRING_CLONING_BOOTH, CloningBooth.BOOLEAN_CLONING_BOOTH);
        this.location = contact.location;
        this.username = contact.username;
        this.mobilePhoneNumber = contact.mobilePhoneNumber;
        this.workPhoneNumber = contact.workPhoneNumber;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel has no field names, so
     * any mismatch shifts every later read. owner and crossPod arrive as ints, where 1 means true.
     * activeFollowers, location, username and both phone numbers are not in the parcel and keep
     * their defaults.
     */
    public Contact(Parcel in)
    {
        this.userId = in.readString();
        this.threadId = in.readString();
        this.prettyName = in.readString();
        this.screenName = in.readString();
        this.imageUrl = in.readString();
        this.imageUrl50 = in.readString();
        this.imageUrl150 = in.readString();
        this.imageUrl500 = in.readString();
        this.email = in.readString();
        this.owner = (in.readInt() == 1);
        this.companyName = in.readString();
        this.deptName = in.readString();
        this.title = in.readString();
        this.postStreamId = in.readString();
        this.followers = in.readInt();
        this.crossPod = (in.readInt() == 1);
        this.following = in.readInt();
        this.roomCount = in.readInt();
        this.objectId = in.readString();
        // The cast is unchecked; this position must hold the map written by writeSerializable.
        this.entitlements = (HashMap<String, Boolean>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This sequence defines the parcel layout that Contact(Parcel) reads back, so a new field
        // must be added at the same position in both.
        dest.writeString(this.userId);
        dest.writeString(this.threadId);
        dest.writeString(this.prettyName);
        dest.writeString(this.screenName);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageUrl50);
        dest.writeString(this.imageUrl150);
        dest.writeString(this.imageUrl500);
        dest.writeString(this.email);
        // Booleans travel as 1 or 0, and unboxing owner requires it to be non-null.
        dest.writeInt(this.owner ? 1 : 0);
        dest.writeString(this.companyName);
        dest.writeString(this.deptName);
        dest.writeString(this.title);
        dest.writeString(this.postStreamId);
        dest.writeInt(this.followers);
        dest.writeInt(this.crossPod ? 1 : 0);
        dest.writeInt(this.following);
        dest.writeInt(this.roomCount);
        dest.writeString(this.objectId);
        dest.writeSerializable(this.entitlements);
    }

    /**
     * Android finds this static field by name to rebuild contacts from a Parcel; newArray lets it
     * create typed arrays.
     */
    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>()
    {
        @Override
        public Contact createFromParcel(Parcel in)
        {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size)
        {
            return new Contact[size];
        }
    };

    /**
     * Helper method to retrieve appropriate entitlement boolean based on specified pod type.
     * -For public pods, if an specific entitlement isn't found, default to true.
     * -For non-public pods, if an specific entitlement isn't found, default to false
     *
     * @param entitlement The specific entitlement you want
     * @return the entitlement value, false when no entitlements are set
     */
    public boolean getEntitlement(@NonNull Entitlement entitlement)
    {
        // A missing map means no entitlements were loaded, so every check returns false whatever
        // the pod type.
        if (entitlements == null)
        {
            return false;
        }

        Boolean entitlementValue = entitlements.get(entitlement.getValue());

        // A stored value is used when present; only a missing key falls back to the pod-dependent
        // default. For example, with no canUseDialIn key, canUseDialIn() returns true on a public
        // pod and false otherwise.
        return DataServer.instance().isPublicPod() ? BooleanUtils.nullToTrue(entitlementValue)
                : BooleanUtils.nullToFalse(entitlementValue);
    }

    public boolean isExternalIMEnabled()
    {
        return getEntitlement(Entitlement.IS_EXTERNAL_IM_ENABLED);
    }

    public boolean isExternalRoomEnabled()
    {
        return getEntitlement(Entitlement.IS_EXTERNAL_ROOM_ENABLED);
    }

    public boolean canUseDialIn()
    {
        return getEntitlement(Entitlement.CAN_USE_DIAL_IN);
    }

    public boolean canFetchMeetingLinks()
    {
        return getEntitlement(Entitlement.CAN_FETCH_MEETING_LINKS);
    }

    public boolean canUpdateAvatar()
    {
        // The user entitlement is fetched even when the contact flag turns out false, but its
        // share-internal-file flag is read only when the contact flag is true. Both must be true
        // to allow an avatar update.
        UserEntitlement userEntitlement = EntitlementProviderBridge.getUserEntitlement();
        return (getEntitlement(Entitlement.CAN_UPDATE_AVATAR) && userEntitlement.getHasShareInternalFileEnabled());
    }

    public boolean canReadPosts()
    {
        return getEntitlement(Entitlement.POST_READ_ENABLED);
    }

    public boolean canWritePosts()
    {
        return getEntitlement(Entitlement.POST_WRITE_ENABLED);
    }

    /**
     * Orders owners first, then by prettyName ignoring case. Boolean.compareTo ranks true above
     * false, so comparing c2 to c1 reverses that: with c1 an owner and c2 not,
     * false.compareTo(true) is negative and c1 sorts first. Both owner and prettyName must be
     * non-null.
     */
    public static class SortByPrettyNameAndOwnershipComparator implements Comparator<Contact>
    {
        @Override
        public int compare(Contact c1, Contact c2)
        {
            // Move the owner to the top of the list.
            int result = c2.isOwner().compareTo(c1.isOwner());

            if (result != 0)
            {
                return result;
            }

            // Then sort the rest by their pretty name.
            return c1.getPrettyName().compareToIgnoreCase(c2.getPrettyName());
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        if (this == o)
        {
            return true;
        }

        if (!(o instanceof Contact))
        {
            return false;
        }

        Contact rhs = (Contact)o;

        // Compares nine identity and display fields in turn, with nulls ordered first, so two
        // nulls count as equal. owner, the counters, entitlements, objectId and the remaining
        // fields are ignored. A result of 0 means every pair matched, because String.compareTo
        // returns 0 only for equal strings.
        return ComparisonChain.start().compare(this.getUserId(), rhs.getUserId(), Ordering.natural().nullsFirst())
                .compare(this.getThreadId(), rhs.getThreadId(), Ordering.natural().nullsFirst())
                .compare(this.getPrettyName(), rhs.getPrettyName(), Ordering.natural().nullsFirst())
                .compare(this.getScreenName(), rhs.getScreenName(), Ordering.natural().nullsFirst())
                .compare(this.getImageUrl(), rhs.getImageUrl(), Ordering.natural().nullsFirst())
                .compare(this.getImageUrl50(), rhs.getImageUrl50(), Ordering.natural().nullsFirst())
                .compare(this.getImageUrl150(), rhs.getImageUrl150(), Ordering.natural().nullsFirst())
                .compare(this.getImageUrl500(), rhs.getImageUrl500(), Ordering.natural().nullsFirst())
                .compare(this.getEmail(), rhs.getEmail(), Ordering.natural().nullsFirst())
                .result() == 0;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same nine fields that equals compares, so equal contacts get equal hashes; a
        // field added to one must be added to the other.
        return Arrays.hashCode(new Object[]{getUserId(), getThreadId(), getPrettyName(), getScreenName(),
                getImageUrl(), getImageUrl50(), getImageUrl150(), getImageUrl500(), getEmail()});
    }
}
