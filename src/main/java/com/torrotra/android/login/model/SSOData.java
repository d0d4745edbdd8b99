/*
 * Carries SSO session values between activities as a Parcelable, which lets LoginStartFragment
 * read it from a result intent.
 */
package com.torrotra.android.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class SSOData implements Parcelable {

	public String host;
	public String skey;
	public String antiCsrf;
	public String kmSession;
	public String kmAntiCsrf;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must read the fields in the same order writeToParcel writes them, or values land in the
	 * wrong fields.
	 */
	private SSOData(Parcel in){
		host = in.readString();
		skey = in.readString();
		antiCsrf = in.readString();
		kmSession = in.readString();
		kmAntiCsrf = in.readString();
	}

	public SSOData () {

	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags) {
		dest.writeString(host);
		dest.writeString(skey);
		dest.writeString(antiCsrf);
		dest.writeString(kmSession);
		dest.writeString(kmAntiCsrf);
	}

	/**
	 * Android rebuilds SSOData from a parcel through this static field.
	 */
	public static final Creator<SSOData> CREATOR = new Creator<SSOData>() {

		@Override
		public SSOData createFromParcel(@NonNull Parcel in) {
			return new SSOData(in);
		}

		@Override
		public SSOData[] newArray(int size) {
			return new SSOData[size];
		}
	};
}
