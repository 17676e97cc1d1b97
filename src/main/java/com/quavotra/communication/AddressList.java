/*
 * Screen that provides the activity_addresslist layout through the setView override of
 * BaseActvitiy and adds no other behavior.
 */
package com.quavotra.communication;

import com.bririzo.ecloundmome_st.R;
import com.selrerex.util.activity.BaseActvitiy;

public class AddressList extends BaseActvitiy {

	@Override
	public void setView() {
		setContentView(R.layout.activity_addresslist);
	}

}
