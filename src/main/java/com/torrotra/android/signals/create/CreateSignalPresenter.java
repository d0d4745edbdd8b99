/*
 * Holds the state of a signal being created or edited (its name, its tag rules and the searchable
 * and match-all flags) and turns it into a Channel for SignalsManager. Tags come from typed
 * keywords that pass the emoji and profanity check, from contacts picked out of
 * ContactSearchManager results, or from an existing rule group when editing. Every change to the
 * name or the rules recomputes whether create is enabled. Create and edit clicks check the name
 * first and run their callback only if it passes, and the managers' results are forwarded to the
 * view.
 */
package com.torrotra.android.signals.create;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.DispatchRunnable;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.CompositeAction;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.ChannelRule;
import com.torrotra.android.core.api.coreObjects.ChannelRuleGroup;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.profanity.EmojiAndProfanityHelper;
import com.torrotra.android.profanity.OnProfanityCheckListener;
import com.torrotra.android.profanity.ProfanityCheckerData;
import com.torrotra.android.profanity.ProfanityCheckerType;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.android.signals.SignalsManager;
import com.torrotra.android.utils.StringUtils;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import rx.functions.Action0;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Presenter to handle creating a signal.
 */
public class CreateSignalPresenter extends BasePresenter<ICreateSignalView> implements SignalsManager.ISignalsListener,
		ContactSearchManager.IContactSearchListener {
	public String signalName;
	/**
	 * Rules added as tags, in insertion order. Keyword rules stay in plain text here and are
	 * encrypted only when a channel is built.
	 */
	public ArrayList<ChannelRule> rules = new ArrayList<>();
	public boolean searchable = false;
	public boolean matchAll = false;
	
	public SignalsManager signalsManager;
	public ContactSearchManager contactSearchManager;
	/**
	 * Compiled on first use by addKeywordTag and then shared by every presenter instance.
	 */
	public static Pattern tagPattern;
	
	/**
	 * Registers itself with both managers so their results come back through the listener methods
	 * below.
	 */
	public CreateSignalPresenter() {
		super(new ICreateSignalView.Proxy());
		signalsManager = new SignalsManager();
		signalsManager.addListener(this);
		contactSearchManager = new ContactSearchManager();
		contactSearchManager.addListener(this);
	}
	
	
	/**
	 * Text without a leading '$' or '#' gets '#' prepended, so "news" becomes "#news" while "$ABC"
	 * is kept. The result must then be one prefix followed only by letters, digits or underscores,
	 * so "#my tag" or an empty input reports onAddTagError and adds nothing.
	 */
	public final void addKeywordTag(@Nullable String text) {
		String keyword = StringUtils.nullToEmpty(text);
		
		if(keyword.length() > 0 && (keyword.charAt(0) != '$' && keyword.charAt(0) != '#'))
			keyword = "#" + keyword;
		
		if (tagPattern == null) {
			tagPattern = Pattern.compile("^[#$][\\p{L}0-9_]+$");
		}
		
		Matcher matcher = tagPattern.matcher(keyword);
		boolean isKeyword = matcher.find() && keyword.equals(matcher.group());
		
		if(!isKeyword) {
			getView().onAddTagError();
			return;
		}
		
		// if tag already exists
		if (hasTag(keyword)) {
			// A duplicate is ignored silently, with neither an error nor a view update.
			return;
		}
		
		rules.add(new ChannelRule(ChannelRule.ChannelConnectorType.LC, ChannelRule.ChannelDefinitionType.KEYWORD,
				new Date().getTime(), keyword, keyword));
		updateCreateEnabled();
		
		getView().onAddTag(keyword);
	}
	
	/**
	 * Adds a follow rule for the contact's user id, labelled with the pretty name. The view gets
	 * the name with an '@' prefix, which hasTag and removeTag strip again.
	 */
	public void addTag(@NonNull Contact contact) {
		String prettyName = contact.getPrettyName();
		if (hasTag(prettyName)) {
			return;
		}
		
		ChannelRule rule = new ChannelRule(ChannelRule.ChannelConnectorType.LC, ChannelRule.ChannelDefinitionType.USER_FOLLOW,
				new Date().getTime(), contact.getUserId(), prettyName);
		rules.add(rule);
		updateCreateEnabled();
		
		getView().onAddTag("@" + prettyName);
	}
	
	public void addTags(@NonNull ChannelRuleGroup channelRuleGroup) {
		for (ChannelRule rule : channelRuleGroup.getAllRules()) {
			// Keyword rules go back through addKeywordTag, so they are validated again and may
			// report onAddTagError. Rules of any other definition type than the two handled here
			// are dropped.
			if(rule.getDefinitionType() == ChannelRule.ChannelDefinitionType.KEYWORD) {
				addKeywordTag(rule.getDisplayText());
			}
			
			else if (rule.getDefinitionType() == ChannelRule.ChannelDefinitionType.USER_FOLLOW) {
				Contact contact = DataServer.instance().getContact(rule.getIdentifier());
				
				//if it wasn't in the db, add a tag for sake of losing nothing...
				if (contact == null) {
					// Without a local contact, the stored rule itself is kept and shown by its
					// display text, without the '@' prefix.
					rules.add(rule);
					updateCreateEnabled();
					getView().onAddTag(rule.getDisplayText());
				}
				
				else {
					addTag(contact);
				}
			}
		}
	}
	
	
	/**
	 * Creating is allowed once the signal has a name and at least one rule
	 */
	public final void updateCreateEnabled() {
		// A name made only of whitespace counts as blank, so "  " keeps create disabled even when
		// rules are present.
		getView().setCreateEnabled(rules.size() > 0 && !org.apache.commons.lang.StringUtils.isBlank(signalName));
	}
	
	public void createSignal(boolean isManualSignal) {
		signalsManager.createChannel(buildChannel(), isManualSignal);
	}
	
	public void setSignalName(String text) {
		signalName = text;
		updateCreateEnabled();
	}
	
	/**
	 * Returns a copy of the rule with its text encrypted.
	 */
	public final ChannelRule encryptRule(ChannelRule rule) {
		// Both text fields of the copy get the encrypted value. Connector, type and creation date
		// carry over unchanged.
		String encryptedText = CryptoHelper.encryptEntity(rule.getText());
		return new ChannelRule(rule.getConnector(), rule.getDefinitionType(), 
				rule.getCreationDate(), encryptedText, encryptedText);
	}
	
	public final Channel buildChannel() {
		ArrayList<ChannelRule> encryptedRules = new ArrayList<>();
		
		for(ChannelRule rule : rules) {
			// encrypting only the KEYWORD rules
			if(rule.getDefinitionType() == ChannelRule.ChannelDefinitionType.KEYWORD)
				encryptedRules.add(encryptRule(rule));
			else
				encryptedRules.add(rule);
		}
		
		// matchAll selects the ALL operator, and otherwise ANY. The channel has a null id, a zero
		// creation date and a null creator name, is owned by the current user and is marked
		// editable.
		ChannelRuleGroup ruleGroup = new ChannelRuleGroup(matchAll ? ChannelRuleGroup.ChannelOperator.ALL : ChannelRuleGroup.ChannelOperator.ANY,
				encryptedRules);
		return new Channel(null, 0L, signalName, null, DataServer.instance().getUserId(), ruleGroup, true, searchable);
	}
	
	/**
	 * Builds the whole channel from the current state, so the check sees the name and rules as
	 * they are now, with keyword rules already encrypted.
	 */
	@NonNull public final ProfanityCheckerData buildProfanityCheckerData() {
		Channel channel = buildChannel();
		
		return ProfanityCheckerData.builder()
				.type(ProfanityCheckerType.SIGNAL)
				.channel(channel)
				.streamId(channel.getChannelId())
				.build();
	}
	
	public final boolean hasTag(@NonNull String tag) {
		// Expects a non-empty tag, since the first character is read. A leading '@' from a view
		// label is stripped so that it matches the stored text.
		if (tag.charAt(0) == '@') {
			tag = tag.substring(1);
		}
		
		ChannelRule tagItem = null;
		for(ChannelRule rule : rules) {
			// The comparison is exact and case sensitive, so "#News" and "#news" count as
			// different tags.
			if(rule.getText().equals(tag)) {
				tagItem = rule;
				break;
			}
		}
		
		return tagItem != null;
	}
	
	public void getContactsFilteredByPrettyName(@NonNull String filter) {
		contactSearchManager.peopleSearchV2(filter, false, false);
	}
	
	@Override public void onSearchFinished(@NonNull String filter, @NonNull List<Contact> contacts, @Nullable ExecutionTrace trace) {
		getView().onContactsFound(contacts);
	}
	
	@Override public void onSignalsLoaded(@NonNull List<Channel> channels, boolean isManualOrSystem) {
		// Intentionally left blank
	}
	
	@Override public void onSignalsLoadFailed() {
		// Intentionally left blank
	}
	
	@Override public void onSignalCreated(@NonNull Channel channel) {
		getView().onSignalCreated(channel);
	}
	
	@Override public void onSignalCreateError(int statusCode, @Nullable String errorMessage) {
		getView().onSignalCreateError(statusCode, errorMessage);
	}
	
	@Override public void onSignalUpdated(@NonNull Channel channel) {
		getView().onSignalUpdated(channel);
	}
	
	@Override public void onSignalUpdateError(int statusCode, @Nullable String errorMessage) {
		getView().onSignalUpdateError(statusCode, errorMessage);
	}
	
	public void onCreateSignalClicked() {
		checkSignalNameThen(signalName, new DispatchRunnable(CreateSignalPresenter.this));
	}
	
	public void onEditSignalClicked(@NonNull String channelId) {
		checkSignalNameThen(signalName, new CompositeAction(CreateSignalPresenter.this, channelId));
	}
	
	/**
	 * Runs the emoji and profanity check on the given name along with data for the whole channel.
	 * On success it hides the violation view and shows loading before running the callback. On
	 * failure it only shows the violation, so the callback never runs and loading never starts.
	 */
	public final void checkSignalNameThen(String signal, @NonNull Action0 callback) {
		EmojiAndProfanityHelper.builder()
				.checkEmojiShortNames(false)
				.onEmojiCheckListener(new EmojiBanListener(this, 1))
				.onProfanityCheckListener(new OnProfanityCheckListener() {
					@Override public void onProfanityCheckSuccess() {
						getView().hideProfanityViolationView();
						getView().showLoading();
						callback.call();
					}
					
					@Override
					public void onProfanityCheckFail(@NonNull Spanned messageDisplay, @NonNull String messageData, int violation) {
						getView().showSignalNameProfanityViolation(messageDisplay, messageData, violation);
					}
				})
				.build()
				.check(BaseApp.getContext(), signal, buildProfanityCheckerData());
		
	}

	public void onTagInputted(@Nullable String text) {
		// Null or empty input just clears the field and skips the check.
		if(org.apache.commons.lang.StringUtils.isEmpty(text)) {
			getView().clearCurrentTagInput();
			return;
		}

		EmojiAndProfanityHelper.builder()
				.checkEmojiShortNames(false)
				.onEmojiCheckListener(new EmojiBanListener(this, 0))
				.onProfanityCheckListener(new OnProfanityCheckListener() {
					// The field is cleared only on success. On failure the text stays in place
					// while the violation is shown.
					@Override public void onProfanityCheckSuccess() {
						getView().hideProfanityViolationView();
						addKeywordTag(text);
						getView().clearCurrentTagInput();
					}
					
					@Override
					public void onProfanityCheckFail(@NonNull Spanned messageDisplay, @NonNull String messageData, int violation) {
						getView().showCurrentTagProfanityViolation(messageDisplay, messageData, violation);
						
					}
				})
				.build()
				.check(BaseApp.getContext(), text, buildProfanityCheckerData());
	}
	
	public void removeTag(@NonNull String tag) {
		if (tag.charAt(0) == '@') {
			tag = tag.substring(1);
		}
		
		ChannelRule tagItem = null;
		for(ChannelRule ruleEntry : rules) {
			if(ruleEntry.getText().equals(tag)) {
				tagItem = ruleEntry;
				break;
			}
		}
		
		// If no rule matches, tagItem is null and removing it leaves the list unchanged, but
		// create enablement is still recomputed.
		rules.remove(tagItem);
		updateCreateEnabled();
	}
	
	public void setSearchable(boolean isSearchable) {
		this.searchable = isSearchable;
	}
	
	public void setMatchAll(boolean matchAll) {
		this.matchAll = matchAll;
	}
	
	/**
	 * Keeps the stored channel's creator id, creator name, creation date and editable flag. It
	 * replaces only the name, rules, match mode and searchable flag with the current state, and
	 * encrypts keyword rules exactly as buildChannel does.
	 */
	public void updateSignal(@NonNull String signalId, boolean isManualOrSystem) {
		Channel channel = DataServer.instance().getChannelForId(signalId);
		
		ArrayList<ChannelRule> encryptedRules = new ArrayList<>();
		for(ChannelRule rule : rules) {
			//encrypt the KEYWORD rules
			if(rule.getDefinitionType() == ChannelRule.ChannelDefinitionType.KEYWORD)
				encryptedRules.add(encryptRule(rule));
			else
				encryptedRules.add(rule);
		}
		ChannelRuleGroup ruleGroup = new ChannelRuleGroup(matchAll ? ChannelRuleGroup.ChannelOperator.ALL : ChannelRuleGroup.ChannelOperator.ANY,
				encryptedRules);
		
		String creatorId = channel.getCreatorId();
		String creatorName = channel.getCreatorName();
		long creationDate = channel.getCreationDate();
		
		channel = new Channel(signalId, creationDate, signalName, creatorName, creatorId, ruleGroup, channel.isEditable(), searchable);
		
		signalsManager.updateChannel(channel, isManualOrSystem);
	}
}
