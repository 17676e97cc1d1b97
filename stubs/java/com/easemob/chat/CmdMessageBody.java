// Stand-in for the chat SDK's command message body: just the action text.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class CmdMessageBody extends MessageBody {
	public String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(action);
	}

	public static final Parcelable.Creator<CmdMessageBody> CREATOR = new Parcelable.Creator<CmdMessageBody>() {
		public CmdMessageBody createFromParcel(Parcel in) {
			return new CmdMessageBody(in.readString());
		}

		public CmdMessageBody[] newArray(int size) {
			return new CmdMessageBody[size];
		}
	};
}
