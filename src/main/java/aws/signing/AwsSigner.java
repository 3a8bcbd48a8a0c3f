/*
 * Serializable base for signers that sign a URI into a map and expose the resulting signature.
 */
package aws.signing;

import com.google.android.gms.internal.ads.CredentialsProvider;

import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.util.Map;

public abstract class AwsSigner implements Serializable
{
	/**
	 * The map argument is not stored.
	 */
	public AwsSigner(Map queryParams){}

	public abstract void reset();
	public abstract Map signUri(URI uri) throws IOException;
	public abstract void finish() throws IOException;
	public abstract AwsSigner withCredentialsProvider(CredentialsProvider credentialsProvider);
	public abstract Object getSignature();
}
