/*
 * Groups settings, a provider, an Android Context and a clock. The two task fields stay null until
 * assigned after construction.
 */
package unnamed;

import android.content.Context;

public final class ComponentHolder
{
	public final ComponentSettings settings;
	public final ComponentProvider provider;
	public final Context context;
	public final ClockSource clock;
	public PendingTask primaryTask;
	public PendingTask secondaryTask;
	public ComponentHolder(ComponentSettings settings, ComponentProvider provider, Context ctx, ClockSource clock)
	{
		this.settings = settings;
		this.provider = provider;
		this.context = ctx;
		this.clock = clock;
	}
}
