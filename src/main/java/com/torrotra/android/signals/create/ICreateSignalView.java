/*
 * Declares the callbacks the signal creation screen receives from its presenter, covering loading,
 * profanity and emoji violations, contact search results, tag changes, the create button state and
 * create or update outcomes. The nested Proxy, which the presenter is constructed with, implements
 * each callback by passing the base proxy's invoke either a predefined view action or a small
 * dispatcher object that holds the arguments.
 */
package com.torrotra.android.signals.create;

import android.text.Spanned;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BooleanViewSetter;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.conversations.create.ContactListDispatcher;
import com.torrotra.android.posts.ProfanityViolationProxy;

import app.work.ResultHandler;

import java.util.List;

import viewactions.ViewActionMethod;

/**
 * View interface for creating a signal.
 */
public interface ICreateSignalView extends IBaseView {

	void showLoading();

	void hideProfanityViolationView();

	void showSignalNameProfanityViolation(Spanned messageDisplay, String messageData, int violation);

	void showCurrentTagProfanityViolation(Spanned messageDisplay, String messageData, int violation);

	void showEmojiBanViolationDialog();

	void onContactsFound(@NonNull List<Contact> contacts);
	
 	void setCreateEnabled(boolean isEnabled);
	
	void clearCurrentTagInput();
	
	void onAddTag(String display);
	
	void onAddTagError();
	
	void onSignalCreated(Channel channel);
	
	void onSignalCreateError(int statusCode, String errMsg);
	
	void onSignalUpdated(Channel channel);

	void onSignalUpdateError(int statusCode, String errMsg);

	/**
	 * Calls that carry arguments wrap them in objects such as ProfanityViolationProxy or
	 * SignalChannelCallback, whose trailing integer is passed through as given. Calls without
	 * arguments use ViewActionMethod constants.
	 */
	final class Proxy extends IBaseView.Proxy<ICreateSignalView> implements ICreateSignalView {

		@NonNull @Override
		public ICreateSignalView returnThis() {
			// Returns the proxy itself as the view type the base proxy requires.
			return this;
		}
		
		@Override
		public void onContactsFound(@NonNull List<Contact> contacts) {
			invoke(new ContactListDispatcher(contacts, 20));
		}
		
		@Override public void showLoading() {
			invoke(ViewActionMethod.SHOW_LOADING);
		}

		@Override public void hideProfanityViolationView() {
			invoke(ViewActionMethod.HIDE_PROFANITY_VIOLATION_VIEW);
		}

		/**
		 * Unlike the other calls, this passes a shared static action from FunctionDispatcher
		 * instead of a new object.
		 */
		@Override public void showEmojiBanViolationDialog() {
			invoke(FunctionDispatcher.emojiBanDialogAction);
		}

		@Override public void showSignalNameProfanityViolation(Spanned messageDisplay, String messageData, int violation) {
			invoke(new ProfanityViolationProxy(messageDisplay, messageData, violation, 3));
		}

		@Override public void showCurrentTagProfanityViolation(Spanned messageDisplay, String messageData, int violation) {
			invoke(new ProfanityViolationProxy(messageDisplay, messageData, violation, 4));
		}
		
		@Override public void setCreateEnabled(boolean isEnabled) {
			invoke(new BooleanViewSetter(isEnabled, 18));
		}
		
		@Override public void clearCurrentTagInput() {
			invoke(ViewActionMethod.CLEAR_CURRENT_TAG_INPUT);
		}
		
		@Override public void onAddTag(String display) {
			invoke(new ResultHandler(display, 18));
		}
		
		@Override public void onAddTagError() {
			invoke(ViewActionMethod.ON_ADD_TAG_ERROR);
		}
		
		/**
		 * Created and updated outcomes use the same callback types and differ only in the integer
		 * passed: 0 here and 1 for updates.
		 */
		@Override public void onSignalCreated(Channel channel) {
			invoke(new SignalChannelCallback(channel, 0));
		}
		
		@Override public void onSignalCreateError(int statusCode, String errMsg) {
			invoke(new SignalErrorCallback(statusCode, errMsg, 0));
		}
		
		@Override public void onSignalUpdated(Channel channel) {
			invoke(new SignalChannelCallback(channel, 1));
		}

		@Override public void onSignalUpdateError(int statusCode, String errMsg) {
			invoke(new SignalErrorCallback(statusCode, errMsg, 1));
		}
	}
}
