// Stand-in for the chat SDK's message: a body plus string attributes, parcelled so it can travel as an Intent extra.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMMessage implements Parcelable {
	private final MessageBody body;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	public EMMessage(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/** @throws EaseMobException (code -1) when the message has no such attribute */
	public String getStringAttribute(String name) throws EaseMobException {
		if (!attributes.containsKey(name))
			throw new EaseMobException(-1, "attribute " + name + " not found");
		return attributes.get(name);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the body's class name, which tells the two body kinds apart
		dest.writeParcelable(body, flags);
		dest.writeInt(attributes.size());
		for (Map.Entry<String, String> e : attributes.entrySet()) {
			dest.writeString(e.getKey());
			dest.writeString(e.getValue());
		}
	}

	public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
		public EMMessage createFromParcel(Parcel in) {
			EMMessage m = new EMMessage((MessageBody) in.readParcelable(MessageBody.class.getClassLoader()));
			for (int n = in.readInt(); n > 0; n--)
				m.attributes.put(in.readString(), in.readString());
			return m;
		}

		public EMMessage[] newArray(int size) {
			return new EMMessage[size];
		}
	};
}
