package com.torrotra.android.search;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.request.UserInfoRequest;
import com.torrotra.android.core.api.response.DataResponse;

import java.util.List;

/**
 * Requests fresh contact info and reports the outcome to every registered listener at once.
 */
public class ContactInfoUpdateManager extends NonObservingBaseManager<ContactInfoUpdateManager.IContactsUpdateInfoListener>
{
	public ContactInfoUpdateManager()
	{
		super(IContactsUpdateInfoListener.class);
	}
	
	/**
	 * Transport failures end in the same callback as an error response, so listeners need only one
	 * failure path.
	 */
	public void onUserInfoRequestError(@NonNull final Throwable throwable)
	{
		allListeners().onContactsUpdateFailed();
	}
	
	public void receiveUserInfoRequest(@NonNull final DataResponse response)
	{
		if (!response.isError())
		{
            List<Contact> contacts = (List<Contact>) response.get("contacts");
			
			// A successful but empty result notifies nobody: neither success nor failure is
			// reported.
			if (contacts.size() > 0)
				allListeners().onContactsUpdateSuccess(contacts);
		}
		else
		{
			allListeners().onContactsUpdateFailed();
		}
	}
	
	/**
	 * Request an update to contacts' info for a given set of user IDs.
	 */
	public void updateContactInfo(@NonNull final List<String> userIds)
	{
		final UserInfoRequest request = new UserInfoRequest(userIds);
		// Responses go to receiveUserInfoRequest and thrown errors go to onUserInfoRequestError.
		DataServer.instance()
			.execute(request)
			.subscribe(dataResponse -> receiveUserInfoRequest(dataResponse), throwable -> onUserInfoRequestError(throwable));
	}
	
	/**
	 * Listener for contact update info requests
	 */
	public interface IContactsUpdateInfoListener
	{
		/**
		 * Called once a list of updated contact information objects is received from a requested
		 * update.
		 */
		void onContactsUpdateSuccess(@NonNull List<Contact> contacts);
		
		/**
		 * Called if a contacts update request fails.
		 */
		void onContactsUpdateFailed();
	}
}
