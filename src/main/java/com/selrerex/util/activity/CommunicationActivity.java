/*
 * Screen whose setView inflates the communication layout and makes its two rows start other
 * screens: the address row opens AddressList and the set row opens SetActivity.
 */
package com.selrerex.util.activity;

import android.content.Intent;
import android.view.View;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.communication.AddressList;
import com.quavotra.communication.SetActivity;

/**
 * 沟通Activity
 * 
 */
public class CommunicationActivity extends BaseActvitiy implements View.OnClickListener {

	@Override
	public void setView() {
		setContentView(R.layout.activity_communication);
		findViewById(R.id.rl_address).setOnClickListener(this);
		findViewById(R.id.rl_set).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The two checks are independent, but a view has only one id, so at most one screen starts
		// per click.
		if (v.getId() == R.id.rl_address) {
			startActivity(new Intent(this, AddressList.class));
		}
		if (v.getId() == R.id.rl_set) {
			startActivity(new Intent(this, SetActivity.class));
		}
	}
}
