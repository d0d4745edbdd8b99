package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

/**
 * This class defines contact level settings. This class is a container to store the current thread id, the
 * current pod id, the current user id, the contact and its following and mentions channels.
 */
public class ContactSettings
{

    public String myCurrentThreadId;

    public Integer podId;

    public String userId;

    public Contact contact;

    @Nullable public Channel followingChannel = null;

    @Nullable public Channel mentionsChannel = null;

    public String getMyCurrentThreadId()
    {
        return myCurrentThreadId;
    }

    public void setMyCurrentThreadId(String myCurrentThreadId)
    {
        this.myCurrentThreadId = myCurrentThreadId;
    }

    public Integer getPodId()
    {
        return podId;
    }

    public void setPodId(Integer podId)
    {
        this.podId = podId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * Returns the same value as getUserId.
     */
    public String getUserIdAsString()
    {
        return userId;
    }

    public Contact getContact()
    {
        return contact;
    }

    public void setContact(Contact contact)
    {
        this.contact = contact;
    }

    public @Nullable Channel getFollowingChannel()
    {
        return followingChannel;
    }

    public void setFollowingChannel(@Nullable Channel followingChannel)
    {
        this.followingChannel = followingChannel;
    }

    public @Nullable Channel getMentionsChannel()
    {
        return mentionsChannel;
    }

    public void setMentionsChannel(@Nullable Channel mentionsChannel)
    {
        this.mentionsChannel = mentionsChannel;
    }

    @Override
    public boolean equals(Object o)
    {
        // A null argument fails the instanceof check and returns false.
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof ContactSettings))
        {
            return false;
        }

        ContactSettings rhs = (ContactSettings) o;

        // Settings are equal when their userIds match; the other fields are ignored. Two null
        // userIds match.
        return Objects.equals(this.getUserId(), rhs.getUserId());
    }

    @Override
    public int hashCode()
    {
        // Hashes only userId so it agrees with equals; a null userId still hashes.
        return Arrays.hashCode(new Object[]{getUserIdAsString()});
    }
}
