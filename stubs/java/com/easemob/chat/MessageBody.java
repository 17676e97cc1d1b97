// Stand-in for the chat SDK's message body base: each body kind parcels itself with its own CREATOR.
package com.easemob.chat;

import android.os.Parcelable;

public abstract class MessageBody implements Parcelable {
	@Override
	public int describeContents() {
		return 0;
	}
}
