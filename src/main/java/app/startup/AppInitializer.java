/*
 * Process-wide startup runner that scans a meta-data Bundle for keys whose value equals the
 * androidx_startup string and keeps those that name Initializer classes. It then builds each one,
 * first building that class's declared dependencies recursively. Every result is cached by class
 * in initialized, so each class is created once, and the classes currently being built are tracked
 * to catch dependency cycles. Each build runs inside a trace section named after the class.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import com.tcc.android.sampdorianews.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer
{
	public static final Object lock = new Object();
	public final Context context;
	public final HashSet discovered;
	public final HashMap initialized;

	public static volatile AppInitializer instance;

	/**
	 * Double-checked locking on the volatile field; the context from the first call wins, and
	 * later arguments are ignored.
	 */
	public static AppInitializer getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new AppInitializer(context);
				}
			}
		}
		return instance;
	}

	public AppInitializer(Context context)
	{
		// Only the application context is kept, not the component that was passed in.
		this.context = context.getApplicationContext();
		this.discovered = new HashSet();
		this.initialized = new HashMap();
	}

	public final void discoverInitializers(Bundle metaData)
	{
		String providerTag = context.getString(R.string.androidx_startup);
		if (metaData != null)
		{
			try {
				HashSet discoveredInitializers = new HashSet();
				Iterator keys = metaData.keySet().iterator();
				while (true)
				{
					if (!keys.hasNext())
					{
						// Initialization runs only after every key is scanned, covers every class
						// discovered so far and shares one in-progress set.
						Iterator discoveredItObj = discovered.iterator();
						while (discoveredItObj.hasNext())
						{
							initialize((Class)discoveredItObj.next(), discoveredInitializers);
						}
						return;
					}
					String current = (String) keys.next();
					// Only meta-data entries tagged with the startup marker name initializer classes
					if (providerTag.equals(metaData.getString(current, null)))
					{
						Class<Initializer> loadedClass = Initializer.class;
						Class<?> clazz = Class.forName(current);
						if (loadedClass.isAssignableFrom(clazz))
						{
							discovered.add(clazz);
						}
					}
				}
			} catch (ClassNotFoundException exception) {
				throw new StartupException(exception);
			}
		}
	}

	public final Object initialize(Class initializerClass, HashSet initializingSet)
	{
        Object obj;
		boolean isTracing = Trace.isEnabled();
		try {
			if (isTracing)
			{
				Trace.beginSection(initializerClass.getSimpleName());
			}
			// A class already in the in-progress set means the chain led back to it: if A lists B
			// and B lists A, building A adds A, building B adds B, and the check on A then throws.
			if (!initializingSet.contains(initializerClass))
			{
				if (!initialized.containsKey(initializerClass))
				{
					initializingSet.add(initializerClass);
					try {
						Initializer initializerObj = (Initializer)initializerClass.getDeclaredConstructor().newInstance();
                        List<Class<? extends Initializer>> deps = initializerObj.dependencies();
						if (!deps.isEmpty())
						{
							Iterator depsIt = deps.iterator();
							while (depsIt.hasNext())
							{
								Class<? extends Initializer> next = (Class<? extends Initializer>) depsIt.next();
								if (!initialized.containsKey(next))
								{
									initialize(next, initializingSet);
								}
							}
						}
						obj = initializerObj.create(context);
						initializingSet.remove(initializerClass);
						initialized.put(initializerClass, obj);
					} catch (Throwable th) {
						// Failures from the no-argument constructor, from create or from any
						// nested dependency, including a cycle error, reach the caller wrapped in
						// StartupException.
						throw new StartupException(th);
					}
				}
				else
				{
					obj = initialized.get(initializerClass);
				}
				return obj;
			}
			throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", new Object[]{initializerClass.getName()}));
		} finally {
			Trace.endSection();
		}
	}
}
