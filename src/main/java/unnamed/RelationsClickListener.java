/*
 * Routes a click to one of two static handlers on RelationsAllFragment: kind 0 calls
 * onPrimaryClick and any other kind calls onSecondaryClick, each with the stored fragment and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.main.pages.feature.relationsall.RelationsAllFragment;

public final class RelationsClickListener implements View.OnClickListener
{
	//~~// Fields
	public final int kind;
	public final RelationsAllFragment fragment;
	
	public RelationsClickListener(RelationsAllFragment fragment1, int kind)
	{
		this.kind = kind;
		this.fragment = fragment1;
	}

	@Override public void onClick(View v) 
	{
		switch (this.kind)
		{
		case 0:
			RelationsAllFragment.onPrimaryClick(this.fragment, v);return;
		default:
			RelationsAllFragment.onSecondaryClick(this.fragment, v);return;
		}
	}
}
