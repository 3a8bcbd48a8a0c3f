/*
 * Unchecked wrapper for an InvalidKeyException raised while computing a signature, with
 * value-based equality.
 */
package aws.signing;

import java.security.InvalidKeyException;
import java.util.Objects;

public final class SignatureKeyException extends RuntimeException
{
	public SignatureKeyException(InvalidKeyException exception)
	{
		super("Invalid key used when calculating the AWS V4 Signature", exception);
	}

	@Override
	public final boolean equals(Object obj)
	{
		boolean isEqual;

		if (obj == this)
			isEqual = true;
		else if (!(obj instanceof SignatureKeyException))
		{
			isEqual = false;
		}
		else
		{
			SignatureKeyException other = (SignatureKeyException)obj;
			// Two instances are equal when both their cause and their message match, compared
			// null-safely.
			isEqual = (Objects.equals(this.getCause(), other.getCause()) && Objects.equals(this.getMessage(), other.getMessage()));
		}

		return isEqual;
	};

	@Override
	public final int hashCode()
	{
		// Hashes the same two fields that equals compares, so equal exceptions share a hash code.
		return Objects.hash(
			new Object[] {
				this.getMessage(),
				this.getCause()
			}
		);
	}
};
