/*
 * Starts an upgrade check in UpgradeService and relays the result to a listener through EventBus.
 * The constructor registers the agent at once, so the listener must be set before the UpgradeEvent
 * arrives. Once an event reaches a listener the agent unregisters itself, which makes each
 * instance single-use.
 */
package com.melrilio.CarMaid.upgrade;

import android.content.Context;
import android.content.Intent;

import com.calbedor.ahkit.bean.BaseEvent;
import com.melrilio.CarMaid.upgrade.event.UpgradeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UpgradeAgent
{
	private Context mContext;
	private UpgradeListener mListener;

	public interface UpgradeListener
	{
		void onSuccess(UpgradeEvent event);
		void onFailure();
	}

	public void setUpgradeListener(UpgradeListener listener)
	{
		mListener = listener;
	}

	public UpgradeAgent(Context context)
	{
		mContext = context;
		EventBus.getDefault().register(this);
	}

    public void startCheck(boolean isAutoCheck)
    {
        Intent intent = new Intent(mContext,UpgradeService.class);
        intent.putExtra("key_data_auto_check", isAutoCheck);
        mContext.startService(intent);
    }

	@Subscribe
    public void onEventMainThread(BaseEvent event)
	{
        // An event that arrives with no listener set is ignored, and the agent stays registered; a
        // null UpgradeBean in the event counts as failure.
        if(event!=null && event instanceof UpgradeEvent)
        {
			UpgradeEvent updateEvent = (UpgradeEvent)event;
			if (mListener != null)
			{
				if (updateEvent.getUpgradeBean() != null)
					mListener.onSuccess(updateEvent);
				else
					mListener.onFailure();
				EventBus.getDefault().unregister(this);
			}
        }
    }
}
