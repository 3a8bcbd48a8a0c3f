package app.ui;

/**
 * Wraps the controller so it can be stored as the form's dismiss listener.
 */
public final class ConsentCallbacksHolder
{

	public final ConsentDialogController callbacks;

	public ConsentCallbacksHolder( ConsentDialogController callbacks )
	{
		this.callbacks = callbacks;
	}

}
