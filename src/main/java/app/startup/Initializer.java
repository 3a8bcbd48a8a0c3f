/*
 * Startup step contract: the listed dependencies are created before create builds this step's
 * result.
 */
package app.startup;

import android.content.Context;

import java.util.List;

public interface Initializer
{
	Object create(Context context);

	List<Class<? extends Initializer>> dependencies();
}
