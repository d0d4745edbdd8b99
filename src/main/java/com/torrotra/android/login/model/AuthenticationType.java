/*
 * Enumerates authentication types by their string value. fromString maps a possibly null string to
 * a constant, passing UNDEFINED as the fallback for values with no match.
 */
package com.torrotra.android.login.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.IEnumStringBasedType;

public enum  AuthenticationType implements IEnumStringBasedType {
	UNDEFINED("UNDEFINED"),
	SSO ("SSO")
	;

	@NonNull
	private final String value;

	AuthenticationType(@NonNull final String value) {
		this.value = value;
	}

	@Override
	@NonNull
	public String getValue () {
		return value;
	}

	@NonNull
	public static AuthenticationType fromString(@Nullable final String value) {
		return IEnumStringBasedType.fromString(AuthenticationType.class, values(), value, UNDEFINED);
	}
}
